// Stand-in for the SurveyMonkey Android SDK (com.surveymonkey.surveymonkeyandroidsdk), which no
// registry serves; the survey service is a host not here. The survey screen is a plain local
// activity, and its answer comes back through onActivityResult in the extras the SDK uses.
package com.surveymonkey.surveymonkeyandroidsdk;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class SurveyMonkey {

    /**
     * Opens the survey with this hash; the activity hears the outcome in onActivityResult with
     * requestCode. customVariables go back inside the respondent JSON.
     */
    public void startSMFeedbackActivityForResult(Activity activity, int requestCode, String surveyHash,
            JSONObject customVariables) {
        Intent intent = new Intent(activity, SMFeedbackActivity.class)
                .putExtra(SMFeedbackActivity.EXTRA_HASH, surveyHash)
                .putExtra(SMFeedbackActivity.EXTRA_CUSTOM_VARIABLES,
                        customVariables == null ? null : customVariables.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
