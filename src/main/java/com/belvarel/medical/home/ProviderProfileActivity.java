/*
 * Shows the signed-in user's email, first name and last name, read from the encrypted user
 * database, under a custom back toolbar. Two buttons open the passcode-change and
 * phone-number-change screens. onCreate must set the layout and bind views before initActionBar
 * and initUI run, because initUI writes into the bound TextViews. It also relies on
 * userDataDbHelper having been injected by the time onCreate runs.
 */
package com.belvarel.medical.home;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.authentication.ChangePhoneNumberActivity;
import com.belvarel.medical.authentication.VerificationPasscodeActivity;

import javax.inject.Inject;

public class ProviderProfileActivity extends AxialBaseActivity {

    /**
     * Set from getActionBar() in initActionBar and used there without a null check, so the
     * activity's theme must supply an action bar.
     */
    @Nullable
    private ActionBar actionBar;
    @Inject
    UserDataDbHelper userDataDbHelper;
    @BindView(R.id.firstNameText)
    TextView mFirstNameText;
    @BindView(R.id.lastNameText)
    TextView mLastNameText;
    @BindView(R.id.emailText)
    TextView mEmailText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_profile_activity);
        // Must follow setContentView, since binding looks up the three TextViews and both buttons
        // in the inflated layout.
        ButterKnife.bind(this);
        initActionBar();
        initUI();
    }

    private void initUI() {
        // The profile is read once, at creation; the texts are not refreshed later while this
        // activity instance lives.
        UserInfo user = userDataDbHelper.getUserInfo(this);
        mEmailText.setText(user.getEmail());
        mFirstNameText.setText(user.getFirstName());
        mLastNameText.setText(user.getLastName());
    }

    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.colorActionBarBackground));
        actionBar.setDisplayShowTitleEnabled(true);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; setCustomView attaches it, and it is shown only once
        // setDisplayShowCustomEnabled(true) is called.
        View v = inflater.inflate(R.layout.back_toolbar_for_provider_profile, null);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Wired to the button by ProviderProfileActivity_ViewBinding, which calls this method from a
     * debouncing listener.
     */
    @OnClick(R.id.change_passcode_button)
    public void startChangePasscodeFlow() {
        startActivity(new Intent(this, VerificationPasscodeActivity.class));
    }

    @OnClick(R.id.change_phone_button)
    public void startChangePhoneFlow() {
        startActivity(new Intent(this, ChangePhoneNumberActivity.class));
    }

}
