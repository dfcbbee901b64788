/*
 * Builds the About screen: on creation it injects and binds views, records a screen view, reads
 * the build commit from the first line of an asset file, and shows the app name, formatted version
 * and that commit in one text view. Taps reach onClick, which switches on the view id to open the
 * store listing, an email chooser, the license dialog or the privacy page in a browser. The email
 * body reuses the text of mVersion, so it depends on onCreate having filled that view first.
 */
package com.belvarel.medical.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.common.utils.Utils;
import com.belvarel.medical.R;
import com.belvarel.modules.AboutActivityModule;
import com.belvarel.services.mixpanel.MixpanelService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class AboutActivity extends DeprecatedAxialBaseActivity {

    /**
     * Asset read in onCreate; only its first line is used, as the commit shown in parentheses
     * after the version.
     */
    public static final String VERSION_FILE = "version.txt";

    private static final String GOOGLE_MAPS_ADDENDUM = "Google Maps Addendum:";

    @Inject
    MixpanelService mMixpanelService;

    @BindView(R.id.version)
    TextView mVersion;

    @BindView(R.id.reviewButton)
    Button mReviewButton;

    /**
     * Counts logo taps for the life of this activity; it is only ever incremented, never reset.
     */
    private int axialLogoTouchCount = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        // Binding has to follow setContentView, because the annotated view fields are looked up in
        // the layout it inflates.
        ButterKnife.bind(this);

        mMixpanelService.trackScreenView("About Us");

        // Stays empty if the asset has no lines or cannot be read, which leaves empty parentheses
        // in the shown text.
        String commit = "";
        try (BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open(
                    VERSION_FILE)))) {
            List<String> strings = new ArrayList<>();
            String line;
            while ((line = br.readLine()) != null) {
                strings.add(line);
            }
            if (strings.size() > 0) {
                commit = strings.get(0);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // For example, version 2.1 and commit abc123 give three parts: the app name, then "2.1
        // (abc123) ", then the about text.
        mVersion.setText(String.format("%s\n%s (%s) \n%s",
                getString(R.string.app_name),
                Constants.getPersistence(this).getFormattedVersion(),
                commit,
                getResources().getString(R.string.axial_about)));

        // Provider and Lumeris builds hide the review button, so the reviewButton case in onClick
        // cannot be reached there.
        if (Constants.isProviderApp(this) || Constants.isLumerisApp(this)) {
            mReviewButton.setVisibility(View.GONE);
        }
    }

    @Override
    public List<Object> getModules() {
        return Arrays.<Object>asList(new AboutActivityModule(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reviewButton:
                openReviewonAndroid();
                break;
            case R.id.emailsupportButton:
                openEmailComposer();
                break;
            case R.id.termsButton:
                Utils.showTermsOrWaiver(this,
                        R.string.terms_and_agreements,
                        R.raw.license,
                        R.string.ok);
                break;
            // Taps on the logo are counted toward disabling stats, then fall through to the privacy policy
            case R.id.axialLogo:
                disableStats();
            case R.id.privacy_policy:
                showPrivacy();
                break;
        }
    }

    private void disableStats() {
        axialLogoTouchCount++;
        // Taps one to four show nothing; from the fifth tap on, every tap shows the toast, and
        // nothing else is changed here.
        if (axialLogoTouchCount > 4) {
            Toast.makeText(this, "disabled", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home button closes this screen; other items go to the base class.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showPrivacy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.vendor.example/privacy-policy/"));
        startActivity(browserIntent);
    }

    private void openReviewonAndroid() {

        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + getPackageName()));
            startActivity(goToMarket);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }

    }

    private void openEmailComposer() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_support_address)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        // The blank lines leave room for the user's message above a signature block holding the
        // version text, manufacturer, model, release and codename.
        String body = String.format("\n\n\n\n\n\n--\n%s\n%s\n%s\n%s\n%s ", mVersion.getText(),
                Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE,
                Build.VERSION.CODENAME);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.setType("text/html");
        // The chooser lets the user pick a sending app; the subject is left empty.
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.email_support)));
    }
}
