/*
 * Gson-mapped payer whose id comes from payer_id and whose name is matched by field name.
 */
package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

public class PayersResponse {

    @SerializedName("payer_id")
    private String payersID;
    private String name;

    public String getPayersID() {
        return payersID;
    }

    public String getName() {
        return name;
    }
}
