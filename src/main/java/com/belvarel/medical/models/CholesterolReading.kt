/*
 * Gson fills tri, hdl and ldl from the keys TRI, HDL and LDL, and total from its own name.
 */
package com.belvarel.medical.models

import com.google.gson.annotations.SerializedName

class CholesterolReading(
		@field:SerializedName("TRI")
		var tri: Int = 90,
		@field:SerializedName("HDL")
		var hdl: Int = 90,
		@field:SerializedName("LDL")
		var ldl: Int = 90,
		var total: Int = 190)
