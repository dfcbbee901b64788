/*
 * Builds one Retrofit client per fixed backend during construction and hands the clients out
 * through getters. It can also build a client on demand for any URL. Base URLs and the logging
 * switch are read from Android resources through the Context kept at construction, so the
 * Context's resources must be usable when the constructor runs. Each fixed-backend client parses
 * JSON with Gson. When the show_log resource is true, each fixed-backend client also gets its own
 * OkHttpClient that logs full request and response bodies.
 */
package com.belvarel.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.belvarel.medical.R;
import com.belvarel.network.services.CDNService;
import com.belvarel.network.services.CustomURLService;
import com.belvarel.network.services.InviteOAKZService;
import com.belvarel.network.services.OAKZService;
import com.belvarel.network.services.PlatesService;
import com.belvarel.network.services.SushioService;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceManager {
    private CDNService cdnService;
    private OAKZService oakzService;
    private InviteOAKZService inviteOAKZService;
    private PlatesService platesService;
    private SushioService sushioService;
    private Context context;

    /**
     * The context is stored before any init call because every init reads resources through it.
     * Each init builds an independent Retrofit instance, so the order of the five calls has no
     * effect on the result.
     */
    public ServiceManager(Context context) {
        this.context = context;
        initCDNService();
        initOAKZService();
        initInviteOAKZService();
        initPlatesService();
        initSushioService();
    }

    private void initSushioService(){
        Retrofit retrofit = buildRetrofitService(getStringURL(R.string.sushio_base_url));
        sushioService = retrofit.create(SushioService.class);
    }

    private void initPlatesService(){
        Retrofit retrofit = buildRetrofitService(getStringURL(R.string.plates_base_url));
        platesService = retrofit.create(PlatesService.class);
    }

    /**
     * Uses the same oakz_base_url as initOAKZService, but builds a separate Retrofit instance for
     * a different interface.
     */
    private void initInviteOAKZService(){
        Retrofit retrofit = buildRetrofitService(getStringURL(R.string.oakz_base_url));
        inviteOAKZService = retrofit.create(InviteOAKZService.class);
    }

    private void initOAKZService() {
        Retrofit retrofit = buildRetrofitService(getStringURL(R.string.oakz_base_url));
        oakzService = retrofit.create(OAKZService.class);
    }

    private void initCDNService() {
        Retrofit retrofit = buildRetrofitService(getStringURL(R.string.cdn_base_url));
        cdnService = retrofit.create(CDNService.class);
    }

    public InviteOAKZService getInviteOAKZService() {
        return inviteOAKZService;
    }

    public CDNService getCDNService() {
        return cdnService;
    }

    public OAKZService getOAKZService() {
        return oakzService;
    }

    public PlatesService getPlatesService() {
        return platesService;
    }

    public SushioService getSushioService() {
        return sushioService;
    }

    /**
     * Built fresh on every call and never gets the logging client. isJson picks Gson; otherwise
     * scalar converters handle plain bodies such as String. The base is the url's folder, so the
     * url of a file also serves, for calls that take it whole.
     */
    public CustomURLService getCustomService(String url, boolean isJson) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("./"))
                .addConverterFactory(isJson ? GsonConverterFactory.create() : ScalarsConverterFactory.create())
                .build();
        return retrofit.create(CustomURLService.class);
    }

    /**
     * Not cached: it is read once for each buildRetrofitService call, so five times during
     * construction.
     */
    private boolean isShowLog() {
        return context.getResources().getBoolean(R.bool.show_log);
    }

    /**
     * The string is returned as stored. Retrofit's baseUrl rejects it unless it is a valid http(s)
     * URL whose path ends in a slash.
     */
    private String getStringURL(int id) {
        return context.getResources().getString(id);
    }

    @NonNull
    private Retrofit buildRetrofitService(String baseURL) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create());
        // Only the logging branch sets a client. Otherwise Retrofit creates its own default
        // OkHttpClient when build is called.
        if (isShowLog()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY logs headers and full bodies of every request and response.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(logging);
            OkHttpClient client = httpClient.build();
            builder.client(client);
        }
        return builder.build();
    }
}
