/*
 * Retrofit interface that fetches XML files under the /app path as raw response bodies, leaving
 * parsing to the caller. Each method only fills URL path segments from its string arguments.
 */
package com.belvarel.network.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CDNService {

    //Get list of pages within an Article library
    @GET("/app/{libraryProvider}/{selectionId}.xml")
    Call<ResponseBody> getMenuItemByIndex(@Path("libraryProvider") String libraryProvider, @Path("selectionId") String menuId);

    /**
     * The leading slash makes this path absolute, so Retrofit resolves it against the host root
     * rather than any path in the base URL.
     */
    @GET("/app/{selectionId}.xml")
    Call<ResponseBody> getMenuItemList(@Path("selectionId") String selectionId);

    //Get article within an Article library
    @GET("/app/{libraryProvider}/{menuId}/{selectionId}.xml")
    Call<ResponseBody> getMenuItemByArticle(@Path("libraryProvider") String libraryProvider, @Path("menuId") String menuId, @Path("selectionId") String selectionId);

}
