/*
 * Drives the sign-up, sign-in, passcode and phone-number flows from the launcher, screen by
 * screen, against the Store that the tests read and write directly. The helpers at the bottom hold
 * the flow together. launch starts the launcher and forwards to Welcome when home starts it. next
 * waits until a screen has started another and then builds that one with its intent. type and
 * click set fields and tap buttons, with click idling the main looper afterwards. Assertions then
 * compare the Store's user, its codes and trusted devices, and the app's encrypted user and device
 * rows.
 */
package com.belvarel.medical.authentication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belvarel.BackendTestSupport;
import com.belvarel.SignedInUser;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.DeviceInfo;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.stubs.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-up, sign-in, passcode and phone-number jobs, each from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest extends BackendTestSupport {
    /**
     * Every test uses this one account e-mail, so the Store's lookups by login and the device row
     * keyed by e-mail all meet on it.
     */
    private static final String EMAIL = "ann@example.com";
    /**
     * The form the app must send when the user types "5555550100"; the assertion on pendingPhone
     * checks that the country prefix was added.
     */
    private static final String PHONE = "+15555550100";

    @Test public void guestSkipsToHomeSignedOut() {
        Activity welcome = launch();
        click(welcome, R.id.skip_button);
        Activity home = next(welcome);
        assertTrue(home instanceof HomeActivity);
        assertFalse(home.isFinishing());
        // Skipping must be remembered in preferences while the user row stays signed out.
        assertTrue(new SharedPersistence(home).isSignupSkipped());
        assertFalse(db().getUserInfo(home).isUserLoggedIn());
    }

    /**
     * The full sign-up path: e-mail, phone, code, passcode, personal data, then home.
     */
    @Test public void createAnAccount() {
        Activity welcome = launch();
        type(welcome, R.id.email_edittext, EMAIL);
        click(welcome, R.id.create_button);
        Activity create = next(welcome);
        assertEquals(EMAIL, text(create, R.id.email_edittext));
        type(create, R.id.mobile_phone_edittext, "5555550100");
        click(create, R.id.next_button);
        Activity verify = next(create);
        Store.User user = store.userByLogin(EMAIL);
        assertEquals(PHONE, user.pendingPhone);
        // Keeps the first code so the wait below can tell when "Send again" has replaced it.
        String first = store.codes.get(user.id);
        // "Send again" opens after 30 s and replaces the code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        click(verify, R.id.send_again);
        waitFor("a new code", () -> !first.equals(store.codes.get(user.id)));
        type(verify, R.id.code_edit_text, store.codes.get(user.id));
        click(verify, R.id.next_button);
        Activity passcode = next(verify);
        assertTrue(passcode instanceof SignUpCreatePasscodeActivity);
        enterNewPasscode(passcode, "1234");
        Activity personal = next(passcode);
        type(personal, R.id.firstname_edit_text, "Ann");
        type(personal, R.id.lastname_edit_text, "Lee");
        click(personal, R.id.birthday_edit_text);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 means March, which the field shows as
        // "03-25-1990" and the server stores as "1990-03-25".
        picker.updateDate(1990, 2, 25);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("03-25-1990", text(personal, R.id.birthday_edit_text));
        click(personal, R.id.next_button);
        Activity home = next(personal);

        assertEquals("1234", user.passcode);
        assertEquals(PHONE, user.phone);
        assertEquals("1990-03-25", user.profile.get("dob").getAsString());
        assertSignedInAtHome(home, user);
        assertEquals("Ann", db().getUserInfo(home).getFirstName());
    }

    @Test public void signInOnATrustedDevice() {
        // The account already has a passcode and a phone, so signing in asks for the passcode.
        Store.User user = account();
        DeviceInfo device = new DeviceInfo();
        device.setDeviceEmail(EMAIL);
        // Storing the token from trustDevice in the device row for this e-mail is what marks the
        // device as trusted.
        device.setTrustedDevice(store.trustDevice(user));
        db().updateDeviceDataToDb(device);
        Activity passcode = passcodeScreen();
        type(passcode, R.id.enter_passcode_edit_text, "1234");
        click(passcode, R.id.next_button);
        assertSignedInAtHome(next(passcode), user);
        // A trusted device goes straight from the passcode to home, so the Store has never
        // generated a code for this user.
        assertNull("no code is sent to a trusted device", store.codes.get(user.id));
    }

    /**
     * Without a device row, the passcode is followed by phone verification.
     */
    @Test public void signInOnANewDeviceConfirmsItByCode() {
        Store.User user = account();
        Activity passcode = passcodeScreen();
        type(passcode, R.id.enter_passcode_edit_text, "1234");
        click(passcode, R.id.next_button);
        Activity verify = next(passcode);
        assertTrue(verify instanceof SignInSwitchVerficationsPhoneActivity);
        String first = store.codes.get(user.id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        click(verify, R.id.send_again);
        waitFor("a new code", () -> !first.equals(store.codes.get(user.id)));
        // After a resend the old code must be refused; the wait covers the server round trip
        // before the error text appears.
        type(verify, R.id.code_edit_text, first);
        click(verify, R.id.next_button);
        waitFor("the old code refused", () -> "The code is not valid".equals(text(verify, R.id.error_text_view)));
        type(verify, R.id.code_edit_text, store.codes.get(user.id));
        click(verify, R.id.next_button);
        assertSignedInAtHome(next(verify), user);
    }

    @Test public void switchAnOldAccountToTwoFactorSignIn() {
        // createUser alone leaves the account without a passcode or phone, which sends the login
        // to e-mail confirmation instead of the passcode.
        Store.User user = store.createUser(EMAIL);
        Activity welcome = launch();
        type(welcome, R.id.email_edittext, EMAIL);
        click(welcome, R.id.sign_in_button);
        Activity confirm = next(welcome);
        assertTrue(confirm instanceof ConfirmEmailActivity);
        assertTrue(text(confirm, R.id.email_textview).contains(EMAIL));
        // Half a second of looper time must pass without a started screen while the e-mail is
        // still unconfirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull("no session before the e-mail link is opened", shadowOf(confirm).peekNextStartedActivity());
        // Once the flag is set, next waits until the confirm screen notices it and starts the
        // add-phone screen.
        user.emailConfirmed = true;
        Activity addPhone = next(confirm);
        type(addPhone, R.id.phone_edit_text, "5555550100");
        click(addPhone, R.id.next_button);
        Activity verify = next(addPhone);
        type(verify, R.id.code_edit_text, store.codes.get(user.id));
        click(verify, R.id.next_button);
        Activity passcode = next(verify);
        // An account switching over creates its passcode on CreatePasscodeActivity, not the
        // sign-up variant.
        assertTrue(passcode instanceof CreatePasscodeActivity);
        enterNewPasscode(passcode, "2580");
        Activity home = next(passcode);
        assertEquals("2580", user.passcode);
        assertEquals(PHONE, user.phone);
        assertSignedInAtHome(home, user);
    }

    /**
     * Forgetting the passcode while signed out recovers it by a phone code and then signs in.
     */
    @Test public void resetAForgottenPasscodeSignedOut() {
        Store.User user = account();
        Activity passcode = passcodeScreen();
        click(passcode, R.id.forgot_textview);
        Activity verify = next(passcode);
        assertTrue(verify instanceof RecoveryPasscodeVerificationsPhoneActivity);
        type(verify, R.id.code_edit_text, store.codes.get(user.id));
        click(verify, R.id.next_button);
        Activity reset = next(verify);
        enterNewPasscode(reset, "5678");
        Activity home = next(reset);
        assertEquals("5678", user.passcode);
        assertSignedInAtHome(home, user);
    }

    @Test public void changeThePasscodeSignedInAndResetItThere() {
        // Starts signed in with a known passcode and phone, so the profile screen's passcode and
        // phone actions are available.
        Store.User user = SignedInUser.signIn(store, EMAIL);
        user.passcode = "1234";
        user.phone = PHONE;
        Activity profile = profileScreen();
        click(profile, R.id.change_passcode_button);
        Activity current = next(profile);
        type(current, R.id.enter_passcode_edit_text, "1234");
        click(current, R.id.next_button);
        Activity change = next(current);
        assertTrue(change instanceof ChangePasscodeActivity);
        enterNewPasscode(change, "4321");
        // Saving happens on the server, so the test waits for the change screen to close before
        // checking the toast and the Store.
        waitFor("the passcode saved", change::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.new_passcode_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("4321", user.passcode);

        click(profile, R.id.change_passcode_button);
        Activity again = next(profile);
        click(again, R.id.forgot_textview);
        Activity verify = next(again);
        // The code message shows the stored number "+15555550100" formatted as "555-555-0100".
        assertTrue(text(verify, R.id.verifications_code_message).contains("555-555-0100"));
        type(verify, R.id.code_edit_text, store.codes.get(user.id));
        click(verify, R.id.next_button);
        Activity reset = next(verify);
        assertTrue(reset instanceof RecoveryAuthorizedPasscodeActivity);
        enterNewPasscode(reset, "2468");
        Activity back = next(reset);
        // The authorized reset returns to the profile class that Constants chooses, not to home.
        assertEquals(Constants.getProfileClass(back), back.getClass());
        assertEquals("2468", user.passcode);
    }

    @Test public void changeThePhoneNumber() {
        Store.User user = SignedInUser.signIn(store, EMAIL);
        user.phone = PHONE;
        Activity profile = profileScreen();
        click(profile, R.id.change_phone_button);
        Activity change = next(profile);
        // An empty number is refused on the screen, with no request, so the error can be read at
        // once.
        click(change, R.id.next_button);
        assertEquals(change.getString(R.string.enter_mobile_phone), text(change, R.id.error_text_view));
        type(change, R.id.phone_edit_text, "5555550199");
        click(change, R.id.next_button);
        Activity verify = next(change);
        // The new number stays pending until its code is confirmed; only then does phone change.
        assertEquals("+15555550199", user.pendingPhone);
        type(verify, R.id.code_edit_text, store.codes.get(user.id));
        click(verify, R.id.next_button);
        waitFor("the number confirmed", verify::isFinishing);
        assertEquals("+15555550199", user.phone);
        // The local row is checked only by its last digits, so its formatting is left open.
        assertTrue(db().getUserInfo(verify).getPhone().endsWith("0199"));
    }

    /** Welcome's login checks and the server's answers it shows; the sign-in passcode length. */
    @Test public void signInShowsInputAndServerErrors() {
        account();
        Activity welcome = launch();
        click(welcome, R.id.sign_in_button);
        assertEquals(welcome.getString(R.string.empty_email), text(welcome, R.id.error_text_view));
        type(welcome, R.id.email_edittext, "ann@");
        click(welcome, R.id.sign_in_button);
        assertEquals(welcome.getString(R.string.please_enter_valid_email), text(welcome, R.id.error_text_view));
        type(welcome, R.id.email_edittext, "bob@example.com");
        click(welcome, R.id.sign_in_button);
        waitFor("unknown e-mail", () -> welcome.getString(R.string.email_does_not_match).equals(text(welcome, R.id.error_text_view)));

        Activity passcode = passcodeScreen();
        // Seven digits fail the length check before any request is sent.
        type(passcode, R.id.enter_passcode_edit_text, "1234567");
        click(passcode, R.id.next_button);
        assertEquals(passcode.getString(R.string.pin_count_error), text(passcode, R.id.error_text_view));
        type(passcode, R.id.enter_passcode_edit_text, "9999");
        click(passcode, R.id.next_button);
        waitFor("wrong passcode", () -> "The passcode is not correct".equals(text(passcode, R.id.error_text_view)));
    }

    /** Sign-up's field checks, the server's field errors, the code and new-passcode rules. */
    @Test public void signUpShowsFieldErrors() {
        // The existing account makes the sign-up below collide with a taken e-mail.
        account();
        // Screens are built directly with their expected extras, so each check starts at that step
        // without walking the flow.
        Activity create = Robolectric.buildActivity(CreateNewProfileActivity.class,
                new Intent().putExtra("EMAIL", "")).setup().get();
        click(create, R.id.next_button);
        assertEquals(create.getString(R.string.empty_email), text(create, R.id.email_textview));
        type(create, R.id.email_edittext, EMAIL);
        type(create, R.id.mobile_phone_edittext, "12345");
        // "12345" is too short for a phone number and is refused locally.
        click(create, R.id.next_button);
        assertEquals(create.getString(R.string.invalid_phone), text(create, R.id.phone_textview));
        type(create, R.id.mobile_phone_edittext, "5555550100");
        click(create, R.id.next_button);
        waitFor("e-mail taken", () -> "An account with this e-mail already exists".equals(text(create, R.id.email_textview)));

        Activity verify = Robolectric.buildActivity(SignUpVerficationsPhoneActivity.class,
                new Intent().putExtra("PHONE", "5555550100")).setup().get();
        click(verify, R.id.next_button);
        assertEquals(verify.getString(R.string.enter_code_error), text(verify, R.id.error_text_view));
        // A three-digit code is refused on the screen without reaching the server.
        type(verify, R.id.code_edit_text, "123");
        click(verify, R.id.next_button);
        assertEquals(verify.getString(R.string.code_invalid), text(verify, R.id.error_text_view));

        Activity passcode = Robolectric.buildActivity(SignUpCreatePasscodeActivity.class).setup().get();
        click(passcode, R.id.next_button);
        assertEquals(passcode.getString(R.string.enter_passcode), text(passcode, R.id.pin_textview));
        type(passcode, R.id.pin_edittext, "123");
        click(passcode, R.id.next_button);
        assertEquals(passcode.getString(R.string.pin_count_error), text(passcode, R.id.pin_textview));
        // A valid first entry moves the screen to confirmation, so the different second entry
        // gives the mismatch error.
        type(passcode, R.id.pin_edittext, "1234");
        click(passcode, R.id.next_button);
        type(passcode, R.id.pin_edittext, "1235");
        click(passcode, R.id.next_button);
        assertEquals(passcode.getString(R.string.pin_not_match), text(passcode, R.id.pin_textview));

        Activity personal = Robolectric.buildActivity(PersonalInformationsActivity.class).setup().get();
        // Only the last name is filled, so both the first-name and birthday errors must show after
        // one tap.
        type(personal, R.id.lastname_edit_text, "Lee");
        click(personal, R.id.next_button);
        assertEquals(personal.getString(R.string.firstname_hint), text(personal, R.id.firstname_error_text_view));
        assertEquals(personal.getString(R.string.birthday_hint), text(personal, R.id.birthday_error_text_view));
    }

    /** An account with two-factor sign-in: passcode 1234 and a confirmed phone. */
    private Store.User account() {
        Store.User user = store.createUser(EMAIL);
        user.passcode = "1234";
        user.phone = PHONE;
        user.profile.addProperty("first_name", "Ann");
        return user;
    }

    /** From the launcher: Welcome, the login, then the passcode screen. */
    private Activity passcodeScreen() {
        Activity welcome = launch();
        type(welcome, R.id.email_edittext, EMAIL);
        click(welcome, R.id.sign_in_button);
        Activity passcode = next(welcome);
        assertTrue(passcode instanceof SignInPasscodeActivity);
        return passcode;
    }

    /** Signed in, from the launcher to the profile screen the side menu's header opens. */
    private Activity profileScreen() {
        Activity home = launch();
        assertTrue(home instanceof HomeActivity);
        Activity profile = start(new Intent(home, Constants.getProfileClass(home)));
        waitFor("the profile", () -> PHONE.equals(db().getUserInfo(profile).getPhone()));
        return profile;
    }

    /**
     * New-passcode screens ask for the passcode twice in the same field, first to enter it and
     * then to confirm it.
     */
    private void enterNewPasscode(Activity screen, String passcode) {
        type(screen, R.id.pin_edittext, passcode);
        click(screen, R.id.next_button);
        type(screen, R.id.pin_edittext, passcode);
        click(screen, R.id.next_button);
    }

    /** Home after sign-in keeps the session: the stored token is the account's, its device is trusted. */
    private void assertSignedInAtHome(Activity home, Store.User user) {
        assertTrue(home instanceof HomeActivity);
        assertFalse("home stays open", home.isFinishing());
        UserInfo info = db().getUserInfo(home);
        assertEquals(EMAIL, info.getEmail());
        // assertSame proves the stored token resolves in the Store to this exact user object.
        assertSame(user, store.userByToken(info.getAccessToken()));
        // The device row's trusted-device token must be a key in trustedDevices that maps back to
        // this user.
        assertSame(user, store.trustedDevices.get(db().getDeviceInfo(home, EMAIL).getTrustedDevice()));
    }

    private Activity launch() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = start(main);
        // Only peeks, so when home is started for a signed-in user the queued intent is left
        // untouched.
        Intent next = shadowOf(home).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(WelcomeActivity.class.getName()) ? next(home) : home;
    }

    /** Waits until the screen starts another, and starts that one. */
    private Activity next(Activity from) {
        // Screens often start the next one only after a server answer, so the test waits until an
        // intent has been queued and then takes it.
        waitFor("the screen after " + from.getLocalClassName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static Activity start(Intent intent) {
        try {
            // asSubclass makes a non-Activity target fail at once instead of when the controller
            // is built.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent delivers its extras; setup runs the lifecycle through resume.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static UserDataDbHelper db() {
        return UserDataDbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        // The field gets focus first, as a user's tap would give it, before its text is set.
        field.requestFocus();
        field.setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper lets work posted by the tap run before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }
}
