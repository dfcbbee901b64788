/*
 * Retrofit API for health library content, where the provider name is the first path segment and
 * is followed by either an article segment or the search endpoint.
 */
package com.belvarel.network.services;

import com.belvarel.medical.models.HealthLibraryArticleContainer;
import com.belvarel.medical.models.HealthLibrarySearchContainer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SushioService {

    @GET("{provider}/{article}")
    Call<HealthLibraryArticleContainer> getHealthLibArticles(@Path("provider") String provider,
                                                             @Path("article") String article);

    /**
     * Paging is by offset, passed as a string, so the value named page is sent under the offset
     * query key.
     */
    @GET("{provider}/search")
    Call<HealthLibrarySearchContainer> healthLibSearch(@Path("provider") String provider,
                                                       @Query("query") String query,
                                                       @Query("offset") String page);
}
