/*
 * Gson body carrying one int id, which is 0 until setId is called.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class ReadMessageStatusRequest {
    @SerializedName("id")
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
