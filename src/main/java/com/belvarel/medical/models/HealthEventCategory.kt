package com.belvarel.medical.models

import com.belvarel.medical.R
import com.google.gson.annotations.SerializedName

/**
 * The constructor arguments are plain parameters, and the init block copies them into the
 * properties.
 */
class HealthEventCategory(name: String = "",
						  exp: String = "",
						  displayName: String = "",
						  addDocTitle: String = "Add Document",
						  hasEndDate: Boolean = false) : Categorizable {

	override var isSelected = false

	override val isAHealthEvent: Boolean
		get() = true

	override val isACondition: Boolean
		get() = false

	override val isAGoal: Boolean
		get() = false

	override var name = ""

	/** Name of this category as displayed  */
	@field:SerializedName("display_name")
	override var displayName = ""

	//Title for Button to add doc to category
	@SerializedName("add_document_button_label")
	var addDocButtonLabel = "Add Document"

	override val iconResource: Int
		get() {
			var res = R.drawable.event_lifestyle

			// The match is case-sensitive, and unknown names fall back to the lifestyle icon.
			when (name) {
				"cholesterol" -> res = R.drawable.event_cholesterol
				"immunization" -> res = R.drawable.event_immunization
				"illness" -> res = R.drawable.event_illness
				"injury" -> res = R.drawable.event_injury
				"travel" -> res = R.drawable.event_travel
				"lifestyle" -> res = R.drawable.event_lifestyle
			}
			return res
		}

	/** Return the icon used to represent an ON state of the drawable.  */
	val onIconResource: Int
		get() {
			// This uses the same fallback as iconResource, so both states stay a matching pair.
			var res = R.drawable.event_lifestyle_on

			when (name) {
				"cholesterol" -> res = R.drawable.event_cholesterol_on
				"immunization" -> res = R.drawable.event_immunization_on
				"illness" -> res = R.drawable.event_illness_on
				"injury" -> res = R.drawable.event_injury_on
				"travel" -> res = R.drawable.event_travel_on
				"lifestyle" -> res = R.drawable.event_lifestyle_on
			}
			return res
		}

	/** Longer explanation for this event category  */
	var explanation = ""

	/** True if the event is expected to have an ending date  */
	@SerializedName("has_end_date")
	var hasEndDate = false

	/**
	 * This runs after the property initializers above, so constructor arguments replace those
	 * defaults.
	 */
	init {
		this.name = name
		explanation = exp
		this.displayName = displayName
		addDocButtonLabel = addDocTitle
		this.hasEndDate = hasEndDate
	}
}
