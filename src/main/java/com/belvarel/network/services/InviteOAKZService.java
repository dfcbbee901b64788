/*
 * Retrofit interface for the invitation signup requests, all sent as POSTs under 2fa/invitation
 * paths. signUp takes the invited user's details and sends no header. Every v2 call sends an
 * access-token header, so a token must already be held before those calls are made.
 */
package com.belvarel.network.services;

import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.medical.models.FillProfileResponse;
import com.belvarel.medical.models.LoginResponse;
import com.belvarel.medical.models.SignUpResponse;
import com.belvarel.network.requests.InvitedUser;
import com.belvarel.network.requests.PasscodeRequest;
import com.belvarel.network.requests.PatientIdRequest;
import com.belvarel.network.requests.VerificationCode;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface InviteOAKZService {

    /**
     * This is the only call here that sends no access-token header.
     */
    @POST("2fa/invitation/signup")
    Call<SignUpResponse> signUp(@Body InvitedUser details);

    /**
     * Returns a LoginResponse rather than the basic response type used by the other v2 calls.
     */
    @POST("v2/2fa/invitation/signup/set_passcode")
    Call<LoginResponse> setPasscode(@Header("access-token") String accessToken, @Body PasscodeRequest body);

    @POST("v2/2fa/invitation/signup/verify_phone_number")
    Call<BasicHttpsResponse> verifyPhone(@Header("access-token") String accessToken, @Body VerificationCode body);

    /**
     * Sends no body, so the access-token header is the only input.
     */
    @POST("v2/2fa/invitation/signup/fill_profile")
    Call<FillProfileResponse> fillProfile(@Header("access-token") String accessToken);

    @POST("v2/2fa/invitation/signup/set_pid")
    Call<BasicHttpsResponse> setPatientId(@Header("access-token") String accessToken, @Body PatientIdRequest details);

    /**
     * Sends no body and returns only the basic response type.
     */
    @POST("v2/2fa/invitation/signup/send_verification_code_again")
    Call<BasicHttpsResponse> sendAgain(@Header("access-token") String accessToken);

}
