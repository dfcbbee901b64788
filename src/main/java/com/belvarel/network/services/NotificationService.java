/*
 * Retrofit interface that fetches one push notification message.
 */
package com.belvarel.network.services;

import com.belvarel.notification.entity.NotificationMessage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NotificationService {

    /**
     * Both the access token and the message id are placed in the URL path, not in a header.
     */
    @GET("user/{accessToken}/pushnotifications/{messageId}")
    Call<NotificationMessage> getNotificationMessage(@Path("accessToken") String accessToken, @Path("messageId") String messageId);

}
