/*
 * Declares a Retrofit API in which each method maps to one HTTP endpoint and returns an unexecuted
 * Call, which the caller runs with execute or enqueue. Most paths are scoped by an app id
 * substituted into the {app_id} segment. Response bodies are converted into the listed model
 * types, or into a raw JsonObject for the image upload.
 */
package com.belvarel.network.services;

import com.belvarel.medical.contactus.PhoneDirectory;
import com.belvarel.medical.location.BranchLocation;
import com.belvarel.medical.models.ContactItemResponse;
import com.belvarel.medical.models.NewsArticle;
import com.belvarel.medical.physician.Physician;
import com.belvarel.medical.physician.PhysicianSummary;
import com.belvarel.network.responses.ContactUsResponse;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlatesService {
    @GET("service/{app_id}/directory")
    Call<ArrayList<PhoneDirectory>> getDirectory(@Path("app_id") String appId);

    @GET("service/{app_id}/contact")
    Call<ArrayList<ContactItemResponse>> getContactInfo(@Path("app_id") String appId);

    @GET("service/{app_id}/client_news")
    Call<ArrayList<NewsArticle>> getClientNews(@Path("app_id") String appId);

    @GET("service/{app_id}/config")
    Call<ContactUsResponse> getContactInfoForHospital(@Path("app_id") String appId);

    /**
     * Passes the hospital name as a query parameter; Retrofit leaves out a query parameter whose
     * value is null, so a null name sends no hospital_name at all.
     */
    @GET("service/{app_id}/locations")
    Call<ArrayList<BranchLocation>> fetchLocations(@Path("app_id") String appId, @Query("hospital_name") String hospitalName);

    /**
     * Overload that adds a category filter; both overloads hit the same path and differ only in
     * which query parameters are appended.
     */
    @GET("service/{app_id}/locations")
    Call<ArrayList<BranchLocation>> fetchLocations(@Path("app_id") String appId, @Query("category") String category, @Query("hospital_name") String hospitalName);

    @GET("service/{app_id}/physicians")
    Call<ArrayList<PhysicianSummary>> getPhysicians(@Path("app_id") String appId, @Query("hospital_name") String hospitalName);

    /**
     * Unlike the other lookups, this path has no app id segment, so the physician id alone selects
     * the record.
     */
    @GET("service/physicians/{physician_id}")
    Call<Physician> getPhysicianById(@Path("physician_id") String physicianId);

    /**
     * A fixed path with its own version prefix and no parameters.
     */
    @GET("v3/service/atlantic_anywhere/facebook_client_news")
    Call<ArrayList<NewsArticle>> getFacebookNews();

    /**
     * Sent as multipart form data: the caller builds the image part, and the access token goes in
     * a request header rather than the path.
     */
    @Multipart
    @POST("service/image")
    Call<JsonObject> uploadImage(@Header("access-token") String token, @Part MultipartBody.Part imageFormData);

}
