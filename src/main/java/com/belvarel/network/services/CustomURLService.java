/*
 * Retrofit interface for three GET requests: a JSON array from any full URL, an HTML page for an
 * app bundle, and a wait-time result.
 */
package com.belvarel.network.services;

import com.belvarel.medical.models.WaitTimeResult;
import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CustomURLService {

    // Retrofit gets the json file result
    @GET
    Call<JsonArray> getJSONBody(@Url String url);

    /**
     * This path has no leading slash, so it is appended to the base URL's path, and format is sent
     * as a query parameter.
     */
    @GET("app/{app_bundle}/patient_portal")
    Call<String> getHtmlBody(@Path("app_bundle") String app_bundle, @Query("format") String format);

    @GET("umbraco/api/waittime/index/")
    Call<WaitTimeResult> getWaitTime();

}
