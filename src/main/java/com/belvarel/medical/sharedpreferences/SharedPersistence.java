/*
 * Wraps one private SharedPreferences file named "SHARED_PREFERENCE" with typed getters and
 * setters for app flags, weight goals, notification state, block status, invitation settings and a
 * database version, and each setter writes through one shared editor and commits right away. One
 * string value, stored under the KEY name, is kept encrypted: putKey encrypts it with the public
 * half of an RSA key pair in the Android keystore and stores Base64 text, and getKey reverses this
 * with the private half. The key pair is created lazily when getPrivateKey finds no entry under
 * ALIAS, so the first encrypt or decrypt call may also generate it. A second preferences file is
 * read only for a legacy notification count.
 */
package com.belvarel.medical.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.security.KeyPairGeneratorSpec;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.belvarel.medical.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class SharedPersistence {

	/**
	 * Used for package info, string resources, the legacy preferences file and keystore key
	 * generation.
	 */
	private Context context;
	private SharedPreferences mPreferences;
	/**
	 * A single editor is made in the constructor and reused by every setter, so puts pile up on it
	 * until the next commit writes them all.
	 */
	private SharedPreferences.Editor mEditor;

	private static final String SHARED_PREFERENCE_DATABASE_VERSION_NUMBER = "DATABASE_VERSION";
	private static final String SHARED_PREFERENCE_LOSE_WEIGHT_GOAL = "lose.weight.goal";
	private static final String SHARED_PREFERENCE_GAIN_WEIGHT_GOAL = "gain.weight.goal";
	private static final String PROPERTY_APP_VERSION = "appVersion";

	private static final String SAVE_DB = "save_db";
	private static final String SHARED_PERSISTENCE_INSTALLED = "INSTALLED";
	private static final String SHARED_PERSISTENCE_INITIAL_DRAWER_HINT = "INITIAL DRAWER HINT";
	private static final String SHARED_PERSISTENCE_ENCRYPTION_WARNING_SUPPRESSED = "ENCRYPTION_WARNING_SUPPRESSED";
	private static final String SHARED_PERSISTENCE_SIGNUP_SKIPPED = "SIGNUP SKIPPED";
	private static final String SHARED_PERSISTENCE_GRID_TYPE = "GRID_TYPE";
	private static final String SHARED_PREFERENCE_SHOW_NOTIFICATIONS_SURVEYS_LIST_FLAG = "SHOW_NOTIFICATIONS_SURVEYS_LIST_FLAG";
	private static final String SHARED_PREFERENCE_LAST_PUSH_ID = "SHARED_PREFERENCE_LAST_PUSH_ID";
	private static final String SHARED_PREFERENCE_HAS_UNREAD_NOTIFICATIONSFLAG = "SHARED_PREFERENCE_HAS_UNREAD_NOTIFICATIONSFLAG";
	private static final String BLOCK_STATUS = "block_status";
	private static final String BLOCK_STATUS_MESSAGE = "block_status_message";
	private static final String BLOCK_STATUS_URL = "block_status_url";
	private static final String IS_USER_LOGGED = "is_user_logged";
	private static final String DATA_CLEAR_STATUS = "is_old_data_clear";
	public static final String FIREBASE_UPDATE_STATUS = "firebase_should_update";
	/**
	 * Keystore alias of the RSA pair; changing it makes getPrivateKey generate a different pair,
	 * and values already stored under KEY could then no longer be decrypted.
	 */
	private static final String ALIAS = "axial_db_key_alias";
	private static final String KEYSTORE = "AndroidKeyStore";
	/**
	 * Preference name whose value is Base64 of RSA ciphertext, never the plain text passed to
	 * putKey.
	 */
	private static final String KEY = "secret_key";
	/**
	 * These invitation names are public, so other code can read the same preference entries
	 * directly by key.
	 */
	public static final String INVITATION_APP_TYPE = "array_hospital_type";
	public static final String INVITATION_ICON_TYPE = "icon_type";
	public static final String INVITATION_TEXT_TYPE = "text_type";
	public static final String INVITATION_TRANSPARENT_ICON_TYPE = "transparent_icon_type";

	public static final String INVITATION_MIX_PANEL = "mix_panel";
	public static final String INVITATION_BUNDLE_ID = "hospital_name";

	private static final String TYPE_RSA = "RSA";
	/**
	 * RSA with PKCS#1 v1.5 padding encrypts a single block, so the value passed to putKey has to
	 * fit in one block of the key size minus the padding.
	 */
	private static final String CYPHER = "RSA/ECB/PKCS1Padding";
	private static final String ENCODING = "UTF-8";


	public SharedPersistence(Context context){
		this.context = context;
		// Every accessor except getLegacyNotificationCount reads and writes this one private file.
		mPreferences = context.getSharedPreferences("SHARED_PREFERENCE", Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
	}

	//*************************************************************
	// PUBLIC METHODS
	//*************************************************************

	public String getFormattedVersion() {
		// Returned unchanged if the package lookup throws, since the catch block ignores the
		// error.
		String version = "1.0";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (Exception e) {
		}
		return version;
	}

	public int getLoseWeightGoal() {
		// Yields 0 until setLoseWeightGoal has stored a value; the gain goal works the same way.
		return mPreferences.getInt(SHARED_PREFERENCE_LOSE_WEIGHT_GOAL,0);
	}

	public void setLoseWeightGoal(int loseWeightGoal) {

		mEditor.putInt(SHARED_PREFERENCE_LOSE_WEIGHT_GOAL, loseWeightGoal);
		mEditor.commit();
	}

	public int getGainWeightGoal() {
		return mPreferences.getInt(SHARED_PREFERENCE_GAIN_WEIGHT_GOAL,0);
	}

	public void setGainWeightGoal(int gainWeightGoal) {
		mEditor.putInt(SHARED_PREFERENCE_GAIN_WEIGHT_GOAL, gainWeightGoal);
		mEditor.commit();
	}

	public boolean isInitialDrawerHintVisible() {
		// Defaults to true, so the hint counts as visible until
		// setInitialDrawerHintVisibility(false) is committed.
		return mPreferences.getBoolean(SHARED_PERSISTENCE_INITIAL_DRAWER_HINT,true);
	}

	public void setInitialDrawerHintVisibility(boolean isVisible) {
		mEditor.putBoolean(SHARED_PERSISTENCE_INITIAL_DRAWER_HINT, isVisible);
		mEditor.commit();
	}

	public void setSaveDB(boolean isSave){
		mEditor.putBoolean(SAVE_DB, isSave);
		mEditor.commit();
	}

	public boolean isSaveDB(){
		return mPreferences.getBoolean(SAVE_DB, false);
	}

	public boolean isAlreadyInstalled() {
		return mPreferences.getBoolean(SHARED_PERSISTENCE_INSTALLED, false);
	}

	public void setInstalled(boolean installed) {
		mEditor.putBoolean(SHARED_PERSISTENCE_INSTALLED, installed);
		mEditor.commit();
	}

	public void setSignupSkipped(boolean skipped) {
		mEditor.putBoolean(SHARED_PERSISTENCE_SIGNUP_SKIPPED, skipped);
		mEditor.commit();
	}

	public boolean isSignupSkipped() {
		return mPreferences.getBoolean(SHARED_PERSISTENCE_SIGNUP_SKIPPED, false);
	}

	public void setFlagShowNotificationsSurveysListActivity(boolean flag) {
		mEditor.putBoolean(SHARED_PREFERENCE_SHOW_NOTIFICATIONS_SURVEYS_LIST_FLAG, flag);
		mEditor.commit();
	}

	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public Boolean getFlagShowNotificationsSurveysListActivity() {
		return mPreferences.getBoolean(SHARED_PREFERENCE_SHOW_NOTIFICATIONS_SURVEYS_LIST_FLAG, false);
	}

	public void setLastPushNotificatoinsId(String notificationsId) {
		mEditor.putString(SHARED_PREFERENCE_LAST_PUSH_ID, notificationsId);
		mEditor.commit();
	}

	public String getLastPushNotificatoinsId() {
		// An empty string stands for "no id", both when nothing was stored and after
		// deleteLastPushNotificatoinsId.
		return mPreferences.getString(SHARED_PREFERENCE_LAST_PUSH_ID, "");
	}

	public void deleteLastPushNotificatoinsId() {
		// Writes "" rather than removing the entry, so the getter's empty default and a deleted id
		// look the same.
		mEditor.putString(SHARED_PREFERENCE_LAST_PUSH_ID, "");
		mEditor.commit();
	}

	public void setFlagHasUnreadNotifications(boolean flag) {
		mEditor.putBoolean(SHARED_PREFERENCE_HAS_UNREAD_NOTIFICATIONSFLAG, flag);
		mEditor.commit();
	}

	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	public boolean getFlagHasUnreadNotifications() {
		return mPreferences.getBoolean(SHARED_PREFERENCE_HAS_UNREAD_NOTIFICATIONSFLAG, false);
	}

	public int getDatabaseVersion() {
		// Reads as 1 when no version was ever stored.
		return mPreferences.getInt(SHARED_PREFERENCE_DATABASE_VERSION_NUMBER, 1);
	}

	public void setDatabaseVersion(int number) {
		mEditor.putInt(SHARED_PREFERENCE_DATABASE_VERSION_NUMBER, number);
		mEditor.commit();
	}

	public String getCopyRight2(){
		return context.getString(R.string.medical_library_copyright);
	}

	public int getVersion() {
		// Integer.MIN_VALUE is the sentinel for "never stored", so callers can tell it apart from
		// any real version number.
		int registeredVersion = mPreferences.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		return registeredVersion;
	}

	public boolean isEncryptionWarningSuppressed() {
		return mPreferences.getBoolean(SHARED_PERSISTENCE_ENCRYPTION_WARNING_SUPPRESSED, false);
	}

	public void setEncryptionWarningSuppressed(boolean b) {
		mEditor.putBoolean(SHARED_PERSISTENCE_ENCRYPTION_WARNING_SUPPRESSED, b);
		mEditor.commit();
	}

	public String getGridMenuType() {
		// Falls back to "contact" when no grid type is stored.
		return mPreferences.getString(SHARED_PERSISTENCE_GRID_TYPE, "contact");
	}

	public void setBlockStatus(boolean blockStatus) {
		mEditor.putBoolean(BLOCK_STATUS, blockStatus);
		mEditor.commit();
	}

	public boolean isBlockStatus() {

		return mPreferences.getBoolean(BLOCK_STATUS, false);
	}

	public void setBlockStatusMessage(@NonNull String blockStatusMessage) {
		mEditor.putString(BLOCK_STATUS_MESSAGE, blockStatusMessage);
		mEditor.commit();
	}

	public String getBlockStatusMessage() {

		return mPreferences.getString(BLOCK_STATUS_MESSAGE, "");
	}

	public void setBlockStatusUrl(@NonNull String blockStatusUrl) {
		mEditor.putString(BLOCK_STATUS_URL, blockStatusUrl);
		mEditor.commit();
	}

	public String getBlockStatusUrl() {

		return mPreferences.getString(BLOCK_STATUS_URL, "");
	}

	public int getLegacyNotificationCount() {
		// Reads a separate preferences file, not the main one, and returns 0 when that file or the
		// count is absent.
		String LEGACY_PILL_SHARED_PREFERENCE = "PILLS_SHARED_PREFERENCE";
		String LEGACY_SHARED_PREFERENCE_NOTIFICATION_COUNT = "NOTIFICATION_COUNT";
		SharedPreferences preferences = context.getSharedPreferences(LEGACY_PILL_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return preferences.getInt(LEGACY_SHARED_PREFERENCE_NOTIFICATION_COUNT, 0);
	}

	public void setUserLoggedIn(boolean isLoggedIn) {
		mEditor.putBoolean(IS_USER_LOGGED, isLoggedIn);
		mEditor.commit();
	}

	public void setNonSecureDataClearStatus(boolean dataClearStatus) {
		mEditor.putBoolean(DATA_CLEAR_STATUS, dataClearStatus);
		mEditor.commit();
	}

	public boolean isNonSecureDataCleared() {
		return mPreferences.getBoolean(DATA_CLEAR_STATUS, false);
	}

	public void clearAllData() {
	}

	public boolean isUserLoggedIn() {
		return mPreferences.getBoolean(IS_USER_LOGGED, false);
	}

	public void setFirebaseUpdateStatus(boolean firebaseUpdateStatus) {
		mEditor.putBoolean(FIREBASE_UPDATE_STATUS, firebaseUpdateStatus);
		mEditor.commit();

	}

	public boolean isFirebaseShouldBeUpdated() {

		return mPreferences.getBoolean(FIREBASE_UPDATE_STATUS, false);
	}


	public void setInvitationHospitalType(int array_invitation_hospital) {
		mEditor.putInt(INVITATION_APP_TYPE, array_invitation_hospital);
		mEditor.commit();
	}

	public int getInvitationHospitalTypeArray() {

		return mPreferences.getInt(INVITATION_APP_TYPE, 0);
	}

	public int getInvitationIconType() {
		return mPreferences.getInt(INVITATION_ICON_TYPE, 0);
	}

	public void setInvitationIconType(int invitation_icon_type) {
		mEditor.putInt(INVITATION_ICON_TYPE, invitation_icon_type);
		mEditor.commit();
	}

	public int getInvitationTextType() {
		return mPreferences.getInt(INVITATION_TEXT_TYPE, 0);
	}

	public void setInvitationTextType(int invitation_text_type) {
		mEditor.putInt(INVITATION_TEXT_TYPE, invitation_text_type);
		mEditor.commit();
	}

	public int getInvitationTransparentIconType() {
		return mPreferences.getInt(INVITATION_TRANSPARENT_ICON_TYPE, 0);
	}

	public void setInvitationTransparentType(int invitation_transparent_icon_type) {
		mEditor.putInt(INVITATION_TRANSPARENT_ICON_TYPE, invitation_transparent_icon_type);
		mEditor.commit();
	}

	public int getInvitationMixPanel() {
		return mPreferences.getInt(INVITATION_MIX_PANEL, 0);
	}

	public void setInvitationMixPanelType(int mix_panel_type) {
		mEditor.putInt(INVITATION_MIX_PANEL, mix_panel_type);
		mEditor.commit();
	}

	public void setInvitationBundleId(String bundle_id) {

		mEditor.putString(INVITATION_BUNDLE_ID, bundle_id);
		mEditor.commit();
	}

	public String getInvitationBundleId() {
		return mPreferences.getString(INVITATION_BUNDLE_ID, "");
	}

	/**
	 * A null value writes null under KEY, which SharedPreferences treats as removing the entry.
	 * Otherwise the value is encrypted first, and if encryptString returns null (no usable key
	 * entry or a crypto failure), null is written the same way. Exceptions are caught and printed,
	 * so callers get no error signal.
	 */
	public void putKey(Context ctx,String value) {

		if(value == null){
			mEditor.putString(KEY,null).apply();
			mEditor.commit();

		}
		else {
			try {
				mEditor.putString(KEY, encryptString(ctx, value)).apply();
				Log.e("encrypt",encryptString(ctx, value));
				mEditor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The empty default marks "nothing stored" and maps to null without touching the keystore.
	 * Otherwise decryptString runs, and it also returns null if the key pair is missing or the
	 * ciphertext does not match it.
	 */
	public String getKey(Context ctx) {
		String pref = mPreferences.getString(KEY,"");
		Log.w("pref"," ="+pref);
		return !pref.equals("") ? decryptString(ctx, pref) : null;
	}


	/**
	 * Takes the public key from the certificate of the keystore entry, pushes the UTF-8 bytes
	 * through a CipherOutputStream into memory, and Base64-encodes the result. It returns null if
	 * there is no private key entry or if any step throws, because every exception is caught and
	 * logged here.
	 */
	private static String encryptString(Context context, String initialText) {
		String encryptedText = null;
		try {
			KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKey(context);

			if (privateKeyEntry != null) {

				PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();

				// Encrypt the text
				Cipher input = Cipher.getInstance(CYPHER);
				input.init(Cipher.ENCRYPT_MODE, publicKey);

				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				CipherOutputStream cipherOutputStream = new CipherOutputStream(
						outputStream, input);
				cipherOutputStream.write(initialText.getBytes(ENCODING));
				// Closing runs the cipher's final step and flushes the ciphertext into
				// outputStream, so toByteArray has to come after this call.
				cipherOutputStream.close();

				byte[] vals = outputStream.toByteArray();
				// DEFAULT flags can insert line breaks; decryptString decodes with the same flags,
				// so the stored text round-trips.
				encryptedText = Base64.encodeToString(vals, Base64.DEFAULT);
			}
		} catch (Exception e) {
			Log.e("TAG", Log.getStackTraceString(e));
		}

		return encryptedText;

	}

	/**
	 * Base64-decodes the stored text, streams it through an RSA decrypt cipher built with the
	 * private key, gathers the plain bytes and decodes them as UTF-8. It returns null when no key
	 * entry exists or any exception occurs, for example a wrong key or corrupted text.
	 */
	private static String decryptString(Context context, String cipherText) {

		String decryptedText = null;
		try {
			KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKey(context);

			if (privateKeyEntry != null) {

				PrivateKey privateKey = privateKeyEntry.getPrivateKey();

				Cipher output = Cipher.getInstance(CYPHER);
				output.init(Cipher.DECRYPT_MODE, privateKey);

				CipherInputStream cipherInputStream = new CipherInputStream(
						new ByteArrayInputStream(Base64.decode(cipherText, Base64.DEFAULT)), output);
				// The decrypted length is not known ahead of time, so bytes go into a growable
				// list and are copied into an array after the loop.
				ArrayList<Byte> values = new ArrayList<>();
				int nextByte;

				// read() returns -1 only at the end of the stream; other values are byte values
				// from 0 to 255, and the cast turns them back into signed bytes.
				while ((nextByte = cipherInputStream.read()) != -1) {
					values.add((byte) nextByte);
				}

				byte[] bytes = new byte[values.size()];
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] = values.get(i);
				}

				decryptedText = new String(bytes, 0, bytes.length, ENCODING);

			}
		} catch (Exception e) {
			Log.e("TAG", Log.getStackTraceString(e));
		}

		return decryptedText;

	}


	/**
	 * Opens the AndroidKeyStore and looks up ALIAS. If nothing is there it generates a pair and
	 * looks again. It returns null when generation throws one of the two caught exceptions, when
	 * the entry is still missing, or when the entry is not a private key entry. Other keystore
	 * exceptions propagate, and encryptString and decryptString catch them.
	 */
	private static KeyStore.PrivateKeyEntry getPrivateKey(Context context) throws KeyStoreException,
			CertificateException, NoSuchAlgorithmException, IOException,
			UnrecoverableEntryException {

		KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
		// The keystore must be loaded before any lookup; for this provider the parameter is null.
		keyStore.load(null);

		KeyStore.PrivateKeyEntry privateKeyEntry = null;

		KeyStore.Entry entry = keyStore.getEntry(ALIAS, null);

		if (entry == null) {
			Log.w("TAG", "No key found under alias: " + ALIAS);
			Log.w("TAG", "Generating new key...");
			try {
				createKeys(context);
			} catch (NoSuchProviderException e) {
				Log.w("TAG", "Generating new key failed...");
				e.printStackTrace();
				return null;
			} catch (InvalidAlgorithmParameterException e) {
				Log.w("TAG", "Generating new key failed...");
				e.printStackTrace();
				return null;
			}


			// Gets a fresh keystore instance and reloads it, so the lookup below sees the pair
			// that createKeys just stored.
			keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);

			entry = keyStore.getEntry(ALIAS, null);
			if (entry == null) {
				Log.w("TAG", "Generating new key failed...");
				return null;
			}
		}

		// A non-private entry under the alias is only logged, and null is returned through
		// privateKeyEntry.
		if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
			Log.w("TAG", "Not an instance of a PrivateKeyEntry");
			Log.w("TAG", "Exiting signData()...");
		} else {
			privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
		}

		return privateKeyEntry;
	}


	/**
	 * Builds a self-signed certificate spec for ALIAS, valid from now until 25 years later, with
	 * subject CN=alias and a fixed serial number. Generating with the AndroidKeyStore provider
	 * stores the pair in the keystore under ALIAS, so the returned KeyPair is only logged and then
	 * dropped. Callers find the pair again by looking it up.
	 */
	private static void createKeys(Context context) throws NoSuchProviderException,
			NoSuchAlgorithmException, InvalidAlgorithmParameterException {

		Calendar start = new GregorianCalendar();
		Calendar end = new GregorianCalendar();
		end.add(Calendar.YEAR, 25);

		KeyPairGeneratorSpec spec =
				new KeyPairGeneratorSpec.Builder(context)
						.setAlias(ALIAS)
						.setSubject(new X500Principal("CN=" + ALIAS))
						.setSerialNumber(BigInteger.valueOf(1337))
						.setStartDate(start.getTime())
						.setEndDate(end.getTime())
						.build();

		KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(TYPE_RSA, "AndroidKeyStore");
		kpGenerator.initialize(spec);
		KeyPair kp = kpGenerator.generateKeyPair();
		Log.d("TAG", "Public Key is: " + kp.getPublic().toString());
	}
}
