/*
 * Landing screen offering to join an organization or skip: join opens EnrollmentActivity and skip
 * opens HomeActivity.
 */
package com.belvarel.medical.challenge;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.home.TrackerOverlayActivity;

import javax.inject.Inject;

public class CallToActionsActivity extends AxialBaseActivity {

    @Inject
    UserDataDbHelper userDataDbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_to_actions);
        // A user already tied to an organization is sent straight to the tracker overlay; finish
        // is not called, so this activity stays on the back stack.
        if (userDataDbHelper.getUserInfo(this).isHasOrganization()) {
            showActivity();
        }
        ButterKnife.bind(this);
    }

    @OnClick(R.id.joinBtn)
    public void onJoinClick(){
        startActivity(new Intent(this, EnrollmentActivity.class));
    }

    @OnClick(R.id.skipBtn)
    public void onSkipClick() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    private void showActivity() {
        // The "from" value matches the one EnrollmentActivity sends after a successful enrollment.
        startActivity(new Intent(this, TrackerOverlayActivity.class)
                .putExtra("from", "FROM_ENROLL"));
    }
}
