package com.belvarel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvarel.medical.R;
import com.belvarel.medical.about.AboutActivity;
import com.belvarel.medical.authentication.*;
import com.belvarel.medical.onboarding.PIDFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AuthSmokeScratchTest.App.class)
public class AuthSmokeScratchTest extends BackendTestSupport {
    public static class App extends Application {
        @Override public void onCreate() {
            com.belvarel.stubs.AndroidKeyStoreProvider.install();
            com.facebook.soloader.SoLoader.setInTestMode();
            try { super.onCreate(); } catch (IllegalArgumentException e) { System.out.println("scratch: " + e.getMessage()); }
        }
    }


    private <T extends Activity> T start(Class<T> c, Intent i) {
        if (i == null) i = new Intent();
        i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), c);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void click(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test public void screens() {
        WelcomeActivity w = start(WelcomeActivity.class, null);
        click(w.findViewById(R.id.skip_button));
        Intent next = shadowOf(w).getNextStartedActivity();
        System.out.println("after skip: " + next.getComponent().getClassName());
        w = start(WelcomeActivity.class, null);
        ((EditText) w.findViewById(R.id.email_edittext)).setText("");
        click(w.findViewById(R.id.sign_in_button));
        System.out.println("empty email error: " + ((TextView) w.findViewById(R.id.error_text_view)).getText());
        click(w.findViewById(R.id.create_button));
        System.out.println("create: " + shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        start(ConfirmEmailActivity.class, new Intent().putExtra("EMAIL", "a@b.example"));
        start(SignInPasscodeActivity.class, new Intent().putExtra("EMAIL", "a@b.example").putExtra("PHONE", "+15551234567"));
        start(SignInSwitchVerficationsPhoneActivity.class, new Intent().putExtra("PHONE", "+15551234567"));
        start(SignInNotSwitchVerficationsPhoneActivity.class, new Intent().putExtra("PHONE", "555-123-4567"));
        start(SignUpVerficationsPhoneActivity.class, new Intent().putExtra("PHONE", "555-123-4567"));
        start(RecoveryPasscodeVerificationsPhoneActivity.class, new Intent().putExtra("PHONE", "+15551234567"));
        start(VerificationChangePhoneActivity.class, new Intent().putExtra("PHONE", "555-123-4567"));
        RecoveryAuthorizedPasscodeVerificationsPhoneActivity r = start(RecoveryAuthorizedPasscodeVerificationsPhoneActivity.class, new Intent().putExtra("PHONE", "+15551234567"));
        TextView msg = r.findViewById(R.id.verifications_code_message);
        System.out.println("code message: " + msg.getText());
        ((EditText) r.findViewById(R.id.code_edit_text)).setText("123");
        click(r.findViewById(R.id.next_button));
        System.out.println("short code: " + ((TextView) r.findViewById(R.id.error_text_view)).getText());
        ((EditText) r.findViewById(R.id.code_edit_text)).setText("1234");
        click(r.findViewById(R.id.next_button));
        System.out.println("net=" + com.belvarel.common.utils.Utils.verifyInternetConnection(r) + " progress=" + r.findViewById(R.id.progress_bar).getVisibility() + " err=" + ((TextView) r.findViewById(R.id.error_text_view)).getText());
        waitFor("answer", () -> ((TextView) r.findViewById(R.id.error_text_view)).getText().length() > 0 && r.findViewById(R.id.error_text_view).getVisibility()==View.VISIBLE);
        System.out.println("after answer err=" + ((TextView) r.findViewById(R.id.error_text_view)).getText());
        for (Class<? extends Activity> c : new Class[]{CreatePasscodeActivity.class, SignUpCreatePasscodeActivity.class,
                ChangePasscodeActivity.class, RecoveryPasscodeActivity.class, RecoveryAuthorizedPasscodeActivity.class}) {
            Activity a = start(c, null);
            ((EditText) a.findViewById(R.id.pin_edittext)).setText("1234");
            click(a.findViewById(R.id.next_button));
            ((EditText) a.findViewById(R.id.pin_edittext)).setText("1234");
            click(a.findViewById(R.id.next_button));
            System.out.println(c.getSimpleName() + " progress " + a.findViewById(R.id.progress_bar).getVisibility());
        }
        start(AddPhoneNumberActivity.class, null);
        ChangePhoneNumberActivity cp = start(ChangePhoneNumberActivity.class, null);
        System.out.println("change phone title: " + ((TextView) cp.findViewById(R.id.sign_in_title)).getText());
        CreateNewProfileActivity np = start(CreateNewProfileActivity.class, new Intent().putExtra("EMAIL", "x@y.example"));
        click(np.findViewById(R.id.next_button));
        System.out.println("phone error: " + ((TextView) np.findViewById(R.id.phone_textview)).getText());
        PersonalInformationsActivity pi = start(PersonalInformationsActivity.class, null);
        click(pi.findViewById(R.id.next_button));
        System.out.println("first name error: " + ((TextView) pi.findViewById(R.id.firstname_error_text_view)).getText());
        click(pi.findViewById(R.id.birthday_edit_text));
        start(PatientIdActivity.class, null);
        start(VerificationPasscodeActivity.class, null);
        AboutActivity about = start(AboutActivity.class, null);
        System.out.println("about: " + ((TextView) about.findViewById(R.id.version)).getText());
        click(about.findViewById(R.id.reviewButton));
        System.out.println("review: " + shadowOf(about).getNextStartedActivity());
        click(about.findViewById(R.id.emailsupportButton));
        System.out.println("mail: " + shadowOf(about).getNextStartedActivity());
        click(about.findViewById(R.id.privacy_policy));
        System.out.println("privacy: " + shadowOf(about).getNextStartedActivity());
        click(about.findViewById(R.id.termsButton));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new PIDFragment()).commitNow();
        click(host.findViewById(R.id.save_pid));
    }
}
