/*
 * Runs an email sign-in. autenticatiteEmail sends an authenticate request, and on status 200
 * pollForEmailAuth sends a two-factor setup request every five seconds, up to 60 times, until one
 * returns status 200 with an access token for the OnAuthenticationComplete listener. The poll
 * Timer and the listener are shared fields: cancelTimer or the on-screen cancel button stops
 * polling, and cancelTimer also drops the listener. While polling, the activity's progress bar,
 * waiting text and connect button show a waiting state, and they switch to a try-again state on
 * cancel or timeout.
 */
package com.belvarel.medical.user;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.Application;
import com.belvarel.medical.R;
import com.belvarel.medical.models.AuthenticateResponse;
import com.belvarel.medical.models.BaseTokenResponse;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.modules.AuthenticationManagerModule;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.AuthenticateRequest;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.ObjectGraph;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationManager {

    private static final String TAG = "Authentication Manager";
    private final com.belvarel.Application application;

    @Inject
    MixpanelService mMixpanelService;
    @Inject
    ServiceManager serviceManager;
    /**
     * Replaced by each pollForEmailAuth call, so cancelTimer and the cancel button always act on
     * the most recent Timer.
     */
    private Timer timer;
    /**
     * Null after cancelTimer, and executeServerLogin checks for null before reporting a token.
     */
    private AuthenticationManager.OnAuthenticationComplete onAuthenticationComplete;
    protected ObjectGraph mObjectGraph;

    public AuthenticationManager(com.belvarel.Application application, AuthenticationManager.OnAuthenticationComplete onAuthenticationComplete) {
        this.onAuthenticationComplete = onAuthenticationComplete;
        this.application = application;
        // Injection has to run here, before any request method, because serviceManager and
        // mMixpanelService are set only by this inject call.
        mObjectGraph = application.createScopedGraph(new AuthenticationManagerModule());
        mObjectGraph.inject(this);
    }

    /**
     * Sends one two-factor setup request. On status 200 it hands the token to the listener and
     * cancels the given timer, which stops later polls. Non-200 answers, null bodies and network
     * failures are ignored, so polling simply tries again on the next tick.
     */
    public void executeServerLogin(Activity activity, String email, final Timer timer, final ProgressBar progressBar) {
        AuthenticateRequest authenticateRequest = new AuthenticateRequest();
        authenticateRequest.setAppid(activity.getString(R.string.bundle_id));
        authenticateRequest.setEmail(email);
        serviceManager.getOAKZService().twoFactorSetup(authenticateRequest).enqueue(new Callback<BaseTokenResponse>() {
            @Override
            public void onResponse(Call<BaseTokenResponse> call, Response<BaseTokenResponse> response) {

                BaseTokenResponse twoFactorsSetupResponse = response.body();
                // A null body, as Retrofit gives for a non-2xx HTTP response, skips both checks.
                if (twoFactorsSetupResponse != null) if (twoFactorsSetupResponse.getStatus() == 200 && onAuthenticationComplete != null) {
                    onAuthenticationComplete.authenticationComplete(twoFactorsSetupResponse.getAccessToken());
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseTokenResponse> call, Throwable t) {

            }
        });
    }

    public void pollForEmailAuth(final Activity activity, final String email) {
        // A new Timer is made on every call, including each Try again that leads back here.
        timer = new Timer();
        final ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.progress_bar);
        final TextView waiting = (TextView) activity.findViewById(R.id.waiting);
        final Button cancel = (Button) activity.findViewById(R.id.connect_button);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMixpanelService.addEvent("User Canceled")
                        .withProperty("What",
                                "Sign In")
                        .track();
                // This stops only future ticks. The listener is kept, so a setup request already
                // in flight can still report a token.
                timer.cancel();
                progressBar.setVisibility(View.INVISIBLE);
                waiting.setVisibility(View.INVISIBLE);
                cancel.setText(R.string.try_again);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Try again starts over from the authenticate request, and if that
                        // succeeds a fresh poll begins.
                        autenticatiteEmail(activity, email);
                    }
                });
            }
        });
        waiting.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        // The task runs on the Timer's own background thread, so every view change is posted
        // through runOnUiThread.
        TimerTask refresher = new TimerTask() {
            int count = 0;

            @Override
            public void run() {
                // count belongs to this task only. With a period of 5000 ms starting at once,
                // ticks 1 to 60 fall at about 0 to 295 seconds, and the 61st tick, at about 300
                // seconds, gives up.
                if (count < 60) {
                    count++;
                    executeServerLogin(activity, email, timer, progressBar);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // Cancelling from inside the task prevents any later runs. The error event,
                    // the toast and the try-again state are then applied on the UI thread.
                    timer.cancel();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {

                            mMixpanelService.addEvent("Error Presented")
                                    .withProperty("Screen Name", "Sign In - Onboarding")
                                    .withProperty("Cause", "Data Validation")
                                    .withProperty("Details", activity.getString(R.string.unable_to_verify_email))
                                    .track();

                            Toast.makeText(activity, R.string.unable_to_verify_email, Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.INVISIBLE);
                            waiting.setVisibility(View.INVISIBLE);
                            cancel.setText(R.string.try_again);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    autenticatiteEmail(activity, email);
                                }
                            });
                        }
                    });
                }
            }
        };
        // A delay of 0 sends the first poll immediately. Fixed-rate scheduling times each later
        // run from the start, so the ticks stay about 5 seconds apart.
        timer.scheduleAtFixedRate(refresher, 0, 5000);
    }

    /**
     * Asks the server to begin email verification, using the app id from the application's
     * resources.
     */
    private void autenticatiteEmail(final Activity activity, final String email) {
        final AuthenticateRequest request = new AuthenticateRequest();
        request.setEmail(email);
        request.setAppid(application.getString(R.string.bundle_id));

        serviceManager.getOAKZService().authenticate(request).enqueue(new Callback<AuthenticateResponse>() {
            @Override
            public void onResponse(Call<AuthenticateResponse> call, Response<AuthenticateResponse> response) {
                // Only a body with status 200 starts polling. A failed answer shows the toast only
                // when an error body exists, and a network failure is only logged.
                if (response.body() != null && response.body().getStatus() == 200)
                    pollForEmailAuth(activity, email);
                else {
                    if (response.errorBody() != null)
                        Toast.makeText(activity, R.string.unable_to_verify_email, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AuthenticateResponse> call, Throwable t) {
                LogManager.error(TAG, t.getMessage());
            }
        });
    }

    /**
     * May be called before any polling has started, in which case the null timer is skipped.
     * Calling Timer.cancel again has no further effect. Polls already sent then complete nothing.
     */
    public void cancelTimer() {
        if (timer != null) timer.cancel();
        onAuthenticationComplete = null;
    }

    /**
     * Called from executeServerLogin's Retrofit callback with the access token from the setup
     * response.
     */
    public interface OnAuthenticationComplete {
        void authenticationComplete(String accessToken);
    }
}
