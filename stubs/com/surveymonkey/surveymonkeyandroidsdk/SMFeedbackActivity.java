// Stand-in for the SurveyMonkey Android SDK (com.surveymonkey.surveymonkeyandroidsdk), which no
// registry serves; the survey service is a host not here. The survey screen is a plain local
// activity, and its answer comes back through onActivityResult in the extras the SDK uses.
package com.surveymonkey.surveymonkeyandroidsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.surveymonkey.surveymonkeyandroidsdk.utils.SMError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The survey screen: names the survey and offers Submit (android.R.id.button1), which answers
 * RESULT_OK with the respondent JSON in "smRespondent" (completion_status "completed", the custom
 * variables). Back answers RESULT_CANCELED. Without a survey hash it answers RESULT_OK with an
 * SMError in "smError".
 */
public class SMFeedbackActivity extends Activity {
    static final String EXTRA_HASH = "smHash";
    static final String EXTRA_CUSTOM_VARIABLES = "smCustomVariables";
    private static final String RESPONDENT = "smRespondent";
    private static final String ERROR = "smError";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String hash = getIntent().getStringExtra(EXTRA_HASH);
        if (hash == null || hash.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra(ERROR, new SMError("No survey hash given")));
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setId(android.R.id.message);
        title.setText("Survey " + hash);
        Button submit = new Button(this);
        submit.setId(android.R.id.button1);
        submit.setText("Submit");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(hash);
            }
        });
        layout.addView(title);
        layout.addView(submit);
        setContentView(layout);
    }

    private void submit(String hash) {
        try {
            String variables = getIntent().getStringExtra(EXTRA_CUSTOM_VARIABLES);
            JSONObject respondent = new JSONObject()
                    .put("survey_hash", hash)
                    .put("completion_status", "completed")
                    .put("custom_variables", variables == null ? new JSONObject() : new JSONObject(variables));
            setResult(RESULT_OK, new Intent().putExtra(RESPONDENT, respondent.toString()));
        } catch (JSONException e) {
            setResult(RESULT_OK, new Intent().putExtra(ERROR, new SMError(e.getMessage())));
        }
        finish();
    }
}
