// Stand-in for the SurveyMonkey Android SDK (com.surveymonkey.surveymonkeyandroidsdk), which no
// registry serves; the survey service is a host not here. The survey screen is a plain local
// activity, and its answer comes back through onActivityResult in the extras the SDK uses.
package com.surveymonkey.surveymonkeyandroidsdk.utils;

/** Why a survey could not be taken; sent back in the result's "smError" extra. */
public class SMError extends Exception {
    public SMError(String message) {
        super(message);
    }
}
