package com.belvarel.medical.models

/**
 *
 * This is how anything that is selectable without being concerned about being a condition or alert
 * can represent itself to be generically displayed
 *
 */

interface Categorizable {
	/**
	 * The flags below let generic lists tell health events, conditions and goals apart.
	 */
	val name: String
	val displayName: String
	var isSelected: Boolean

	val iconResource: Int
	val isAHealthEvent: Boolean
	val isACondition: Boolean
	val isAGoal: Boolean

}
