/*
 * Gson-mapped holder for a block status reply that reads the error, message, current_version and
 * url keys into package-private fields, with getters for the message, the error text and the url.
 */
package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

public class BlockStatusResponse {
    @SerializedName("error")
    String errorMessage;

    @SerializedName("message")
    String message;

    @SerializedName("current_version")
    String currentVersion;

    @SerializedName("url")
    String url;

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUrl() {
        return url;
    }
}
