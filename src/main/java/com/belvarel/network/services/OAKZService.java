/*
 * Declares one backend's HTTP endpoints as a Retrofit interface, and Retrofit builds the
 * implementation at runtime. Each method returns a Call that sends nothing until the caller runs
 * execute() or enqueue(). A Call can run only once, so a retry needs clone(). Most methods take
 * the session token as an argument that becomes the "access-token" header, so the caller passes it
 * on every call. Paths without a leading slash resolve under the base URL's path, while paths
 * starting with a slash resolve from the host root. Several methods share one URL and differ only
 * in body, query parameter or the type the reply is parsed into.
 */
package com.belvarel.network.services;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.contactus.PhoneDirectory;
import com.belvarel.medical.location.BranchLocation;
import com.belvarel.medical.models.Activity;
import com.belvarel.medical.models.AuthenticateResponse;
import com.belvarel.medical.models.BaseTokenResponse;
import com.belvarel.medical.models.BasicDeviceTokenResponse;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.medical.models.Cardio;
import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.models.CholesterolHealthEvent;
import com.belvarel.medical.models.Contact;
import com.belvarel.medical.models.FillProfileResponse;
import com.belvarel.medical.models.Glucose;
import com.belvarel.medical.models.Headache;
import com.belvarel.medical.models.HealthEvent;
import com.belvarel.medical.models.HealthEventCategory;
import com.belvarel.medical.models.LoginResponse;
import com.belvarel.medical.models.Med;
import com.belvarel.medical.models.Mood;
import com.belvarel.medical.models.NewsArticle;
import com.belvarel.medical.models.SignInResponse;
import com.belvarel.medical.models.SignUpResponse;
import com.belvarel.medical.models.Sleep;
import com.belvarel.medical.models.ValidicApps;
import com.belvarel.medical.models.Weight;
import com.belvarel.medical.models.WeightGoal;
import com.belvarel.medical.physician.Physician;
import com.belvarel.medical.tracker.medication.MedicationSchedule;
import com.belvarel.network.requests.AuthenticateRequest;
import com.belvarel.network.requests.CreateEnrollRq;
import com.belvarel.network.requests.CurrentPasscodeRequest;
import com.belvarel.network.requests.EnrollRq;
import com.belvarel.network.requests.FillProfileRequest;
import com.belvarel.network.requests.ManualActivityRq;
import com.belvarel.network.requests.PasscodeRequest;
import com.belvarel.network.requests.PatientIdRequest;
import com.belvarel.network.requests.PhoneNumberRequest;
import com.belvarel.network.requests.PhoneRequest;
import com.belvarel.network.requests.PushDeviceRequest;
import com.belvarel.network.requests.ReadMessageStatusRequest;
import com.belvarel.network.requests.RecoveryRequest;
import com.belvarel.network.requests.SignInRequest;
import com.belvarel.network.requests.SignUpRequest;
import com.belvarel.network.requests.UpdateGoalInterestRequest;
import com.belvarel.network.requests.VerificationCode;
import com.belvarel.network.requests.WeightGoalRequest;
import com.belvarel.network.responses.ActivityDurationsResponse;
import com.belvarel.network.responses.ActivityStartDateResponse;
import com.belvarel.network.responses.AddCareTeamMemberResponse;
import com.belvarel.network.responses.BlockStatusResponse;
import com.belvarel.network.responses.CommunityResponse;
import com.belvarel.network.responses.ContactTypeResponse;
import com.belvarel.network.responses.ContactUsResponse;
import com.belvarel.network.responses.ContactsResponse;
import com.belvarel.network.responses.DeleteTrackerResponse;
import com.belvarel.network.responses.EnrollResponse;
import com.belvarel.network.responses.ExplicitProviderResponse;
import com.belvarel.network.responses.GoalsResponse;
import com.belvarel.network.responses.HtmlStyleResponce;
import com.belvarel.network.responses.InterestsResponse;
import com.belvarel.network.responses.ManualActivityResponse;
import com.belvarel.network.responses.MedicationsResponse;
import com.belvarel.network.responses.MeetProvidersResponse;
import com.belvarel.network.responses.NeighborhoodResponse;
import com.belvarel.network.responses.NotificationsCountResponse;
import com.belvarel.network.responses.PayersInfoResponse;
import com.belvarel.network.responses.PayersResponse;
import com.belvarel.network.responses.PreferredSpecialistResponce;
import com.belvarel.network.responses.ProviderResponse;
import com.belvarel.network.responses.SNFResponse;
import com.belvarel.notification.entity.NotificationMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Methods with no token argument (authenticate, signUp, recoveryPasscodeRequest,
 * signInWithPasscode, twoFactorSetup, pushDeviceId, getOrganizations, getInterest, getGoals, the
 * news, wait-time, category, medication-search, portal-view and version-check calls) can be built
 * and sent before the caller holds any token.
 */
public interface OAKZService {

    /**
     * The request object is serialized by the configured converter as the body. The same
     * AuthenticateRequest type also feeds twoFactorSetup, which posts to another path and parses a
     * BaseTokenResponse instead.
     */
    @POST("2fa/signin/authenticate")
    Call<AuthenticateResponse> authenticate(@Body AuthenticateRequest request);

    @POST("2fa/signup")
    Call<SignUpResponse> signUp(@Body SignUpRequest request);

    /**
     * The passcode methods all send a PasscodeRequest but parse different replies: LoginResponse
     * here and in changeRecoveryPasscode and completeTwoFactorSwitch, and BasicHttpsResponse in
     * changeRecoveryAuthorizedPasscode and changePasscode.
     */
    @POST("v2/2fa/signup/set_passcode")
    Call<LoginResponse> setPasscode(@Header("access-token") String access_token, @Body PasscodeRequest passcodeRequest);

    @POST("v2/2fa/signup/fill_profile")
    Call<FillProfileResponse> fillProfile(@Header("access-token") String access_token, @Body FillProfileRequest request);

    /**
     * Retrofit substitutes registration_type as a single percent-encoded path segment, so a slash
     * in the value becomes %2F rather than an extra segment. A null value makes Retrofit throw
     * when the request is built.
     */
    @POST("v2/2fa/{registration_type}/verify_phone_number")
    Call<BasicHttpsResponse> verifyPhoneNumber(@Header("access-token") String access_token, @Path("registration_type") String registration_type, @Body VerificationCode verificationCode);

    @PATCH("v2/2fa/signin/add_phone_number")
    Call<BasicHttpsResponse> addPhoneNumber(@Header("access-token") String access_token, @Body PhoneRequest phoneRequest);

    /**
     * No body is declared, so Retrofit sends this POST with an empty body. The from segment
     * follows the same encoding and non-null rule as registration_type.
     */
    @POST("v2/2fa/{from}/send_verification_code_again")
    Call<BasicHttpsResponse> sendAgain(@Header("access-token") String access_token, @Path("from") String from);

    /**
     * The leading slash makes this path resolve from the host root and drop any path the base URL
     * carries, unlike the relative v2/2fa paths around it.
     */
    @POST("/v2/2fa/{from}/verify_identity")
    Call<BasicHttpsResponse> verifyIndentity(@Header("access-token") String access_token, @Path("from") String from, @Body VerificationCode verificationCode);

    /**
     * Takes no token and parses a BaseTokenResponse. The matching change_passcode call under the
     * same passcode_reset prefix takes a token header instead.
     */
    @POST("2fa/passcode_reset/request")
    Call<BaseTokenResponse> recoveryPasscodeRequest(@Body RecoveryRequest recoveryRequest);

    @PATCH("v2/2fa/passcode_reset/change_passcode")
    Call<LoginResponse> changeRecoveryPasscode(@Header("access-token") String access_token, @Body PasscodeRequest passcodeRequest);

    /**
     * The authorized reset repeats the request/change pair of the unauthorized one, but both of
     * its steps send the token header. Its change step parses a plain BasicHttpsResponse rather
     * than a LoginResponse.
     */
    @POST("v2/2fa/passcode_reset_authorized/request")
    Call<BaseTokenResponse> recoveryAuthorizedPasscodeRequest(@Header("access-token") String access_token, @Body RecoveryRequest recoveryRequest);

    @PATCH("v2/2fa/passcode_reset_authorized/change_passcode")
    Call<BasicHttpsResponse> changeRecoveryAuthorizedPasscode(@Header("access-token") String access_token, @Body PasscodeRequest passcodeRequest);

    @PATCH("v2/2fa/signin/complete_2fa_switch")
    Call<LoginResponse> completeTwoFactorSwitch(@Header("access-token") String access_token, @Body PasscodeRequest passcodeRequest);

    @POST("v2/2fa/change_passcode/request")
    Call<BasicHttpsResponse> changePasscodeRequest(@Header("access-token") String access_token, @Body CurrentPasscodeRequest body);

    @PATCH("v2/2fa/change_passcode/change_passcode")
    Call<BasicHttpsResponse> changePasscode(@Header("access-token") String access_token, @Body PasscodeRequest passcodeRequest);

    @POST("v2/2fa/change_phone_number/request")
    Call<BasicHttpsResponse> changePhoneNumber(@Header("access-token") String access_token, @Body PhoneNumberRequest body);

    @PATCH("v2/2fa/change_phone_number/verify")
    Call<BasicHttpsResponse> verifyPhoneNumberChanged(@Header("access-token") String access_token, @Body VerificationCode verificationCode);

    @POST("v2/2fa/signin/sign_in_with_passcode")
    Call<SignInResponse> signInWithPasscode(@Body SignInRequest request);

    /**
     * Only this 2fa call parses a BasicDeviceTokenResponse. Its body reuses the VerificationCode
     * type sent by the phone-verification calls.
     */
    @POST("v2/2fa/signin/auth_device")
    Call<BasicDeviceTokenResponse> authenticateDevice( @Header("access-token") String access_token,@Body VerificationCode verificationCode);

    /**
     * Sends only the token header with an empty POST body.
     */
    @POST("v2/2fa/signin/resend_code_for_auth_device")
    Call<BasicHttpsResponse> resendCode(@Header("access-token") String access_token);

    @POST("v2/2fa/signin/two_factors_setup")
    Call<BaseTokenResponse> twoFactorSetup(@Body AuthenticateRequest request);

    @POST("v2/2fa/signup/set_pid")
    Call<BasicHttpsResponse> addPatientId(@Header("access-token") String access_token, @Body PatientIdRequest patientIdRequest);

    /**
     * The reply stays an untyped Gson JsonObject, so callers read any fields they need by name.
     */
    @POST("push/device")
    Call<JsonObject> pushDeviceId(@Body PushDeviceRequest deviceRequest);

    @GET("organizations")
    Call<EnrollResponse> getOrganizations();

    /**
     * The reply must be a JSON array to deserialize into the ArrayList. A top-level object fails
     * conversion, which reaches onFailure for enqueue() and throws from execute().
     */
    @GET("aco_go/payers")
    Call<ArrayList<PayersResponse>> getAllPayers(@Header("access-token") String access_token);

    @GET("aco_go/payers/{payer_id}")
    Call<PayersInfoResponse> getCurrentPayers(@Header("access-token") String access_token,
                                              @Path("payer_id") String payer_id);

    /**
     * The same v2/user/profile path is read here, written with POST by updateProfile, and written
     * with PATCH by updateWeightGoal. Each verb uses a different body and reply type.
     */
    @GET("v2/user/profile")
    Call<UserInfo> getUserProfileFromNetwork(@Header("access-token") String access_token);

    /**
     * The free-form JsonObject body leaves the choice of profile fields to the caller. The reply
     * is also untyped.
     */
    @POST("v2/user/profile")
    Call<JsonObject> updateProfile(@Header("access-token") String access_token, @Body JsonObject json);

    @PATCH("v2/user/profile")
    Call<BasicHttpsResponse> updateWeightGoal(@Header("access-token") String access_token, @Body WeightGoalRequest json);

    /**
     * The type segment picks the list under v2/user/interests. getUserGoals and getUserInterests
     * read the same prefix back under goal and condition.
     */
    @POST("v2/user/interests/{type}")
    Call<BasicHttpsResponse> updateInterestsOrGoals(@Header("access-token") String access_token, @Path("type") String type, @Body UpdateGoalInterestRequest updateGoalInterestRequest);

    @GET("v2/user/pushnotifications/{message_id}")
    Call<NotificationMessage> getNotifications(@Header("access-token") String access_token, @Path("message_id") String message_id);

    /**
     * Returns a raw JsonArray because entries may differ in shape, so the caller inspects each
     * element itself.
     */
    @GET("v2/user/all")
    Call<JsonArray> getAllHealthJournal(@Header("access-token") String access_token);

    /**
     * Retrofit omits a query parameter whose value is null, so a null timezone sends the request
     * with no timezone at all.
     */
    @GET("v2/user/today")
    Call<JsonArray> getToday(@Header("access-token") String access_token, @Query("timezone") String timezone);

    /**
     * These public lists take no token, while getUserInterests and getUserGoals read the user's
     * own selections under v2/user/interests.
     */
    @GET("interests/condition")
    Call<ArrayList<InterestsResponse>> getInterest();

    @GET("interests/goal")
    Call<ArrayList<GoalsResponse>> getGoals();

    /**
     * Each tracker posts one model object and parses the same type back, and its GET returns the
     * whole history as a list. Sleep and activity have only GET methods here; manual activity goes
     * through setManualActivity.
     */
    @POST("v2/user/cardio")
    Call<Cardio> addCardio(@Header("access-token") String access_token, @Body Cardio body);

    @GET("v2/user/cardio")
    Call<ArrayList<Cardio>> getCardioHistory(@Header("access-token") String access_token);

    @POST("v2/user/glucose")
    Call<Glucose> addGlucose(@Header("access-token") String access_token, @Body Glucose body);

    @GET("v2/user/glucose")
    Call<ArrayList<Glucose>> getGlucoseHistory(@Header("access-token") String access_token);

    @POST("v2/user/mood")
    Call<Mood> addMood(@Header("access-token") String access_token, @Body Mood body);

    @GET("v2/user/mood")
    Call<ArrayList<Mood>> getMoodHistory(@Header("access-token") String access_token);

    @POST("v2/user/weight")
    Call<Weight> addWeight(@Header("access-token") String access_token, @Body Weight body);

    @GET("v2/user/weight")
    Call<ArrayList<Weight>> getWeightHistory(@Header("access-token") String access_token);

    /**
     * Weight goals follow the tracker pattern: a list from GET and a single WeightGoal from POST.
     */
    @GET("v2/user/weight_goal")
    Call<ArrayList<WeightGoal>> getWeightGoals(@Header("access-token") String access_token);

    @POST("v2/user/weight_goal")
    Call<WeightGoal> addWeightGoal(@Header("access-token") String access_token, @Body WeightGoal body);

    @POST("v2/user/headache")
    Call<Headache> addHeadache(@Header("access-token") String access_token, @Body Headache body);

    @GET("v2/user/headache")
    Call<ArrayList<Headache>> getHeadacheHistory(@Header("access-token") String access_token);

    @GET("v2/user/sleep")
    Call<ArrayList<Sleep>> getSleepHistory(@Header("access-token") String access_token);

    @GET("v2/user/activity")
    Call<ArrayList<Activity>> getActivityHistory(@Header("access-token") String access_token);

    /**
     * Three methods share v2/user/health_events. addHealthEvents posts a HealthEvent typed both
     * ways, and postCholesterolEvent posts a CholesterolHealthEvent with an untyped reply.
     * getHealthEvents reads the list as a raw JsonArray.
     */
    @POST("v2/user/health_events")
    Call<HealthEvent> addHealthEvents(@Header("access-token") String access_token, @Body HealthEvent body);

    @GET("v2/user/health_events")
    Call<JsonArray> getHealthEvents(@Header("access-token") String access_token);

    @POST("v2/user/health_events")
    Call<JsonObject> postCholesterolEvent(@Header("access-token") String access_token, @Body CholesterolHealthEvent body);

    @GET("v2/user/medications")
    Call<ArrayList<Med>> getUserMeds(@Header("access-token") String access_token);

    /**
     * oakz_id is one percent-encoded path segment shared by the get, update and delete calls.
     */
    @GET("v2/user/medications/{oakz_id}")
    Call<Med> getMedication(@Header("access-token") String access_token, @Path("oakz_id") String oakz_id);

    @PUT("v2/user/medications/{oakz_id}")
    Call<Med> updateMedication(@Header("access-token") String access_token, @Path("oakz_id") String oakz_id, @Body Med med);

    /**
     * The DELETE reply is parsed as a JSON array of BasicHttpsResponse, not a single object.
     */
    @DELETE("v2/user/medications/{oakz_id}")
    Call<ArrayList<BasicHttpsResponse>> deleteMedication(@Header("access-token") String access_token, @Path("oakz_id") String oakz_id);

    /**
     * PUTs a MedicationSchedule to medication_schedules/{oakz_id} but parses the reply as a Med.
     * postNewMed posts a whole Med to the medication_schedules collection and parses a
     * MedicationsResponse.
     */
    @PUT("v2/user/medication_schedules/{oakz_id}")
    Call<Med> updateMedSchedule(@Header("access-token") String access_token, @Path("oakz_id") String oakz_id, @Body MedicationSchedule medicationSchedule);

    /**
     * Retrofit binds by annotation name, so the notification_id placeholder is filled from the
     * message_id argument.
     */
    @PUT("v2/user/pushnotifications/{notification_id}/read")
    Call<JsonObject> readNotification(@Header("access-token") String access_token, @Path("notification_id") String message_id);

    @POST("v2/user/manual_activity")
    Call<ManualActivityResponse> setManualActivity(@Header("access-token") String access_token, @Body ManualActivityRq manualActivityRq);

    /**
     * startDate and endDate are sent as given. A null either one is left out of the query string.
     */
    @GET("v2/user/activities_duration")
    Call<ArrayList<ActivityDurationsResponse>> getActivityDurations(@Header("access-token") String access_token, @Query("start_date") String startDate, @Query("end_date") String endDate);

    @GET("v2/user/get_activities_first_date")
    Call<ActivityStartDateResponse> getActivityStartDate(@Header("access-token") String access_token);

    /**
     * The token goes out as the access_token query parameter rather than the access-token header
     * the other calls use. Changing the annotation therefore changes what the server receives.
     */
    @POST("logout")
    Call<BasicHttpsResponse> logout(@Query("access_token") String access_token);

    /**
     * sendEmail and getPdfAndSendEmail issue the same GET. sendEmail parses JSON into a
     * JsonObject, while getPdfAndSendEmail keeps the raw ResponseBody.
     */
    @GET("v2/user/{tracker_type}")
    Call<JsonObject> sendEmail(@Header("access-token") String access_token, @Path("tracker_type") String trackerType, @Query("type") String type);

    @GET("v2/user/{tracker_type}")
    Call<ResponseBody> getPdfAndSendEmail(@Header("access-token") String access_token, @Path("tracker_type") String trackerType, @Query("type") String type);

    @GET("v2/user/validic_sync")
    Call<ArrayList<ValidicApps>> getValidicApps(@Header("access-token") String access_token);

    /**
     * alias_name is filled from the hospital_name argument.
     */
    @GET("hospital_contacts/{alias_name}")
    Call<ArrayList<ContactUsResponse>> getContactUs(@Header("access-token") String access_token, @Path("alias_name") String hospital_name);

    /**
     * Like the other leading-slash paths, this resolves from the host root. It takes no token.
     */
    @GET("/health_news")
    Call<ArrayList<NewsArticle>> getHealthNews();

    @GET("/ed_wait_time")
    Call<JsonObject> getEDWaitTime();

    /**
     * bundle_id must be non-null for the path, and a null language drops the lang query.
     * getPortalView reaches the same app/{bundle_id} prefix without the leading slash.
     */
    @GET("/app/{bundle_id}/health_event_categories")
    Call<ArrayList<HealthEventCategory>> getHealthEventCategory(@Path("bundle_id") String bundle_id, @Query("lang") String language);

    /**
     * The search term is the only input. A null term sends the request with no term parameter.
     */
    @GET("medication/search")
    Call<ArrayList<Med>> getMedSuggestion(@Query("term") String term);

    @POST("v2/user/medication_schedules")
    Call<MedicationsResponse> postNewMed(@Header("access-token") String access_token, @Body Med med);

    /**
     * The care-team list, add and remove calls share one collection path. Removal takes member_id
     * as a path segment and parses an untyped JsonObject.
     */
    @GET("v2/user/care_team_members")
    Call<ArrayList<CareTeamMember>> getCareTeamList(@Header("access-token") String access_token);

    @POST("v2/user/care_team_members")
    Call<AddCareTeamMemberResponse> postCareTeamMember(@Header("access-token") String access_token, @Body CareTeamMember body);

    @DELETE("v2/user/care_team_members/{member_id}")
    Call<JsonObject> removeCareTeamMember(@Header("access-token") String access_token, @Path("member_id") String member_id);

    /**
     * This path starts with a slash and resolves from the host root, while the providers list
     * below uses a relative path with the same prefix.
     */
    @GET("/lumeris/{alias_name}/preferred_providers")
    Call<ArrayList<PreferredSpecialistResponce>> getPreferredProvidersList(@Header("access-token") String access_token, @Path("alias_name") String hospital_name);

    @GET("lumeris/{alias_name}/providers")
    Call<ArrayList<MeetProvidersResponse>> getMeetProviderList(@Header("access-token") String access_token, @Path("alias_name") String hospital_name);

    @GET("physicians/{id}")
    Call<Physician> getPhysicianById(@Header("access-token") String access_token, @Path("id") String id);

    /**
     * The arguments come in id, hospital_name order but the path uses hospital_name then id.
     * Binding is by annotation name, so the order of parameters does not matter.
     */
    @GET("lumeris/{hospital_name}/preferred_providers/{id}")
    Call<PreferredSpecialistResponce> getPreferredSpecialist(@Header("access-token")String access_token, @Path("id") String id, @Path("hospital_name") String hospital_name);

    @GET("lumeris/{alias_name}/providers/{id}")
    Call<MeetProvidersResponse> getMeetProvider(@Header("access-token") String access_token, @Path("alias_name") String hospital_name, @Path("id") String id);

    /**
     * services, contacts and locations are each read by a string id from their own top-level path,
     * each with the token header.
     */
    @GET("services/{id}")
    Call<PhoneDirectory> getService(@Header("access-token") String access_token, @Path("id") String id);

    @GET("contacts/{id}")
    Call<Contact> getContact(@Header("access-token") String access_token, @Path("id") String id);

    @GET("locations/{id}")
    Call<BranchLocation> getLocation(@Header("access-token") String access_token, @Path("id") String id);

    @GET("aco_go/contacts")
    Call<ArrayList<ContactsResponse>> getAllContacts(@Header("access-token") String access_token);

    @GET("aco_go/contacts/{type}")
    Call<ArrayList<ContactTypeResponse>> getContactListByType(@Header("access-token") String access_token, @Path("type") String type);

    /**
     * The int page is always sent. Null search, aco_type or specialty values are omitted, so the
     * request simply lacks those filters.
     */
    @GET("aco_go/providers")
    Call<ArrayList<ProviderResponse>> getProviders(@Header("access-token") String access_token, @Query("page") int page, @Query("search") String search, @Query("aco_type") String type, @Query("specialty") String specialty);

    @GET("aco_go/providers/aco_types")
    Call<ArrayList<String>> getProviderAcoFilters(@Header("access-token") String access_token);

    /**
     * The specialty list takes an aco_type query, so a null type sends the request without it.
     */
    @GET("aco_go/providers/specialties")
    Call<ArrayList<String>> getProviderSpecialitiesFilters(@Header("access-token") String access_token, @Query("aco_type") String type);

    /**
     * user_id and page are primitives and always appear in the query, while null aco_type or
     * specialty values are dropped.
     */
    @GET("aco_go/all_neighborhood")
    Call<ArrayList<NeighborhoodResponse>> getMyNeighborhoodList(@Header("access-token") String access_token, @Query("user_id") int user_id,
                                                                @Query("page") int page, @Query("aco_type") String type,  @Query("specialty") String specialty);

    @GET("aco_go/users_for_neighborhood")
    Call<ArrayList<NeighborhoodResponse>> getOtherNeighborhoodList(@Header("access-token") String access_token, @Query("page") int page,
                                                                   @Query("provider_name_search") String search);

    @GET("aco_go/all_neighborhood/aco_types")
    Call<ArrayList<String>> getNeighborhoodAcoFilters(@Header("access-token") String access_token);

    @GET("aco_go/all_neighborhood/specialties")
    Call<ArrayList<String>> getNeighborhoodSpecialitiesFilters(@Header("access-token") String access_token, @Query("aco_type") String type);

    /**
     * An int path value is converted with String.valueOf, so provider 42 requests
     * aco_go/providers/42.
     */
    @GET("aco_go/providers/{provider_id}")
    Call<ExplicitProviderResponse> getProviderById(@Header("access-token") String access_token, @Path("provider_id") int provider_id);

    /**
     * Adding a provider and adding an SNF POST to the same aco_go/add_neighborhood URL with no
     * body. They differ only in the query name, provider_id or skilled_nurse_facility_id.
     */
    @POST("aco_go/add_neighborhood")
    Call<BasicHttpsResponse> addProviderToNeighborhood(@Header("access-token") String access_token, @Query("provider_id") int provider_id);

    @POST("aco_go/add_neighborhood")
    Call<BasicHttpsResponse> addSnfToNeighborhood(@Header("access-token") String access_token, @Query("skilled_nurse_facility_id") int skilled_nurse_facility_id);

    /**
     * Removal mirrors the add pair: one DELETE URL, with the entry chosen by the query parameter
     * name.
     */
    @DELETE("aco_go/remove_neighborhood")
    Call<BasicHttpsResponse> delProviderFromNeighborhood(@Header("access-token") String access_token, @Query("provider_id") int provider_id);

    @DELETE("aco_go/remove_neighborhood")
    Call<BasicHttpsResponse> delSnfFromNeighborhood(@Header("access-token") String access_token, @Query("skilled_nurse_facility_id") int skilled_nurse_facility_id);

    /**
     * page is always sent, and null search or county values are left out.
     */
    @GET("aco_go/snfs")
    Call<ArrayList<SNFResponse>> getSNFs(@Header("access-token") String access_token, @Query("page") int page,
                                         @Query("search") String search, @Query("county") String county);

    @GET("aco_go/snfs/counties")
    Call<ArrayList<String>> getCountiesFilters(@Header("access-token") String access_token);

    @GET("aco_go/snfs/{snf_id}")
    Call<SNFResponse> getSNFById(@Header("access-token") String access_token, @Path("snf_id") int snf_id);

    /**
     * Both organization calls send the token header. One enrolls with an EnrollRq, the other
     * creates and enrolls with a CreateEnrollRq.
     */
    @POST("organizations/enroll")
    Call<BasicHttpsResponse> selectOrganization(@Header("access-token") String access_token, @Body EnrollRq enrollRq);

    @POST("organizations/create_and_enroll")
    Call<BasicHttpsResponse> createOrganization(@Header("access-token") String access_token, @Body CreateEnrollRq createEnrollRq);

    /**
     * A null app_id leaves the count request without that parameter.
     */
    @GET("v2/user/pushnotifications_count")
    Call<NotificationsCountResponse> getUnreadNotificationsSurveysCount(@Header("access-token") String access_token,
                                                                        @Query("app_id")String app_id);

    /**
     * includeRead is a boxed Boolean, so null omits the parameter entirely, while true or false
     * are sent as "true" or "false".
     */
    @GET("v2/user/pushnotifications")
    Call<ArrayList<NotificationMessage>> loadNotificationsSurveysList(@Header("access-token") String access_token,
                                                             @Query("app_id") String app_id, @Query("includeRead") Boolean includeRead);

    @GET("v2/user/interests/goal")
    Call<ArrayList<GoalsResponse>> getUserGoals(@Header("access-token") String access_token);

    @GET("aco_go/communities")
    Call<ArrayList<CommunityResponse>> getCommunities(@Header("access-token") String access_token, @Query("page") int page);

    @GET("v2/user/interests/condition")
    Call<ArrayList<InterestsResponse>> getUserInterests(@Header("access-token") String access_token);

    @GET("app/{bundle_id}/web_view_config")
    Call<HtmlStyleResponce> getPortalView(@Path("bundle_id") String bundle_id, @Query("platform") String platform);

    /**
     * deleteGoal and deleteTracker build the same v2/user/{type}/{id} URL and differ only in reply
     * type: JsonObject here, DeleteTrackerResponse in deleteTracker.
     */
    @DELETE("v2/user/{type}/{goal_id}")
    Call<JsonObject> deleteGoal(@Header("access-token") String access_token, @Path("type") String type, @Path("goal_id") String message_id);

    /**
     * Takes no token and five query values. Any that are null are dropped from the query string
     * before the request leaves.
     */
    @GET("/verify_app_version")
    Call<BlockStatusResponse> getAppVersionBlockStatus(@Query("lang") String lang, @Query("app_version") String version,
                                                                    @Query("app_id") String app_id, @Query("hospital_name") String hospitalName,
                                                                    @Query("platform") String platform);

    /**
     * The read-status update goes in a PUT body rather than in path or query values.
     */
    @PUT("v2/user/messages/read")
    Call<JsonObject> updateReadMessageStatus(@Header("access-token") String access_token, @Body ReadMessageStatusRequest readMessageStatusRequest);

    @DELETE("v2/user/{type}/{messageId}")
    Call<DeleteTrackerResponse> deleteTracker(@Header("access-token") String access_token, @Path("type") String type, @Path("messageId") String
            messageId);

    /**
     * The JsonObject body is sent as given, and the reply is parsed as a JSON array of strings.
     */
    @PUT("v2/user/surveys/{survey_id}")
    Call<ArrayList<String>> changeSurveyStatus(@Header("access-token") String access_token, @Path("survey_id") String survey_id,
                                               @Body JsonObject surveyId);
}
