/*
 * Gson-mapped wrapper for the single html_style string in the response.
 */
package com.belvarel.network.responses;

import com.google.gson.annotations.SerializedName;

public class HtmlStyleResponce {
    @SerializedName("html_style")
    private String htmlStyle;

    public String getHtmlStyle() {
        return htmlStyle;
    }
}
