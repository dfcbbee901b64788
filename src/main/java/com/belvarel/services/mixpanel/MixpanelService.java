/*
 * Wraps a MixpanelAPI instance to build and send analytics events. addEvent and withProperty stage
 * a name and a JSONObject of properties in fields, and track() sends them and then clears both.
 * Super properties collect in a separate JSONObject and reach the library only when
 * registerSuperProperties() runs; the two register...SuperProperties methods first identify the
 * user and clear the library's super properties, then add and register. The staged event lives in
 * unsynchronized instance fields, so event builds on one instance must not interleave.
 */
package com.belvarel.services.mixpanel;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belvarel.common.utils.RootUtils;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.utils.LogManager;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How to use this MixpanelService? <br/>
 *
 * 1) addSuperProperty(String property, Object value) - allows to register a super property. <br/>
 * 2) addEvent(event) - sets the event to track. <br/>
 * 3) withProperty(key, value) - allows to add event property and its value. <br/>
 * 4) call track() to send the event with its properties added till the call. After this the
 * event and its properties will be cleared.<br/>
 *
 */

public class MixpanelService {

    private static final String LOG_TAG = "MixpanelService";
    /**
     * Properties for the staged event; replaced with a fresh object after each send and by
     * destroyEvent.
     */
    private JSONObject propertiesMap = new JSONObject();
    /**
     * Never reset in this class, so keys added by earlier calls are registered again, with their
     * last values, on every registerSuperProperties.
     */
    private JSONObject superPropertiesMap = new JSONObject();
    private MixpanelAPI mixpanelAPI;
    private MixpanelAPI.People peopleAPI;
    /**
     * Null means no event is staged; track() then logs and sends nothing.
     */
    private String eventName;
    private Context context;

    /**
     * Distinct id used by registerNonUserSuperProperties while no user is known.
     */
    public static final String UNREGISTERED_USER = "unregistered_user";

    public MixpanelService(Context context) {
        String key;

        // A package name such as one ending in ".debug" selects the dev token; any name without
        // "debug" gets the release token.
        if (context.getPackageName().contains("debug")) {
            key = context.getString(R.string.mixpanel_dev_token);
        } else {
            key = context.getString(R.string.mixpanel_token);
        }
        this.context = context;
        mixpanelAPI = MixpanelAPI.getInstance(context, key);
        peopleAPI = mixpanelAPI.getPeople();
        LogManager.debug(LOG_TAG, "Initialized");
    }

    /**
     * put replaces the value of an existing name; if put rejects the pair, the trace is printed
     * and the chain continues with this instance.
     */
    public MixpanelService addSuperProperty(String propertyName, Object value) {
        try {
            superPropertiesMap.put(propertyName, value);
            LogManager.debug(LOG_TAG, "Super property added.");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void registerNonUserSuperProperties() {
        try {
            mixpanelAPI.identify(UNREGISTERED_USER);
            mixpanelAPI.clearSuperProperties();
            // If getPackageInfo throws, the chain stops before registerSuperProperties, so the
            // library keeps the empty super properties left by the clear above.
            addSuperProperty(MixpanelConstants.KEY_VERSION, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
                    .addSuperProperty(MixpanelConstants.KEY_LANG, Locale.getDefault().getLanguage())
                    .addSuperProperty(MixpanelConstants.KEY_BUNDLE, context.getString(R.string.bundle_id))
                    .addSuperProperty(MixpanelConstants.KEY_DEVICE_ROOTED, RootUtils.isDeviceRooted())
                    .registerSuperProperties();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void registerAllUserSuperProperties(UserInfo activeUser) {
        try {
            mixpanelAPI.identify(activeUser.getUserIDString());
            mixpanelAPI.clearSuperProperties();
            // The same early stop applies here, and registerPeopleProperties is skipped as well.
            addSuperProperty(MixpanelConstants.KEY_DEVICE_ROOTED, RootUtils.isDeviceRooted())
                    .addSuperProperty(MixpanelConstants.KEY_VERSION, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
                    .registerSuperProperties();
            registerPeopleProperties(activeUser);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identifies the people profile by user id and sets only the rooted flag on it; JSON and
     * null-pointer failures are printed, not thrown.
     */
    public void registerPeopleProperties(UserInfo activeUser) {

        JSONObject superProps = new JSONObject();
        try {
            superProps.put(MixpanelConstants.KEY_DEVICE_ROOTED, RootUtils.isDeviceRooted());
            peopleAPI.identify(activeUser.getUserIDString());
            peopleAPI.set(superProps);
            LogManager.debug(LOG_TAG, "People properties registered.");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole accumulated map, including entries from earlier calls.
     */
    public void registerSuperProperties() {
        LogManager.debug(LOG_TAG, "Super properties registered.");
        mixpanelAPI.registerSuperProperties(superPropertiesMap);
    }

    /**
     * Replaces any staged name but keeps staged properties, which go out with the next track().
     */
    public MixpanelService addEvent(String event) {
        eventName = event;
        return this;
    }

    public MixpanelService withProperty(String key, Object value) {
        try {
            propertiesMap.put(key, value);
            LogManager.debug(LOG_TAG, "Property added.");

        } catch (JSONException e) {
            LogManager.debug(LOG_TAG, "Something went wrong.");
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Never passes a failure to the caller: a missing event or a null pointer is only printed.
     */
    public void track() {
        try {
            trackEvent();
        } catch (NoEventException e) {
            LogManager.debug(LOG_TAG, "Something went wrong.");
            e.printStackTrace();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    public void flush() {
        LogManager.debug(LOG_TAG, "Events flushed.");
        mixpanelAPI.flush();
    }

    /**
     * Drops the staged event and its properties without sending them.
     */
    public void destroyEvent() {
        eventName = null;
        propertiesMap = new JSONObject();
        LogManager.debug(LOG_TAG, "Event destroyed..");
    }

    public void trackScreenView(String screenName) {
        addEvent(MixpanelConstants.EVENT_SCREEN_VIEWED).withProperty(MixpanelConstants.KEY_SCREEN_NAME, screenName).track();
    }

    /**
     * Sends two events: "Screen Viewed" with the screen name, then for a screen "Welcome" an event
     * "Welcome Viewed" with no properties, since the first track() cleared them.
     */
    public void trackOnboardingScreenView(String screenName) {
        trackScreenView(screenName);
        addEvent(screenName + " Viewed").track();
    }

    public void trackScreenView(String screenName, String fromScreenName) {
        addEvent(MixpanelConstants.EVENT_SCREEN_VIEWED).withProperty(MixpanelConstants.KEY_SCREEN_NAME, screenName).withProperty(MixpanelConstants.KEY_FROM_SCREEN_NAME, fromScreenName).track();
    }

    /**
     * The null check throws before the try, so the finally block does not run: staged properties
     * stay and are sent with the next event. After a send, or a caught null pointer, the name and
     * properties are always cleared.
     */
    private void trackEvent() throws NoEventException {
        if (eventName == null) {
            throw new NoEventException("Event must be defined in order to track it.");
        }
        try {
            mixpanelAPI.track(eventName, propertiesMap);
            LogManager.debug(LOG_TAG, "Event tracked");
        } catch (NullPointerException e)  {
            e.printStackTrace();
        } finally {
            eventName = null;
            propertiesMap = new JSONObject();
        }
    }

    /**
     * Inner class used only to signal a missing event from trackEvent to track().
     */
    private class NoEventException extends Exception {
        public NoEventException(String message) {
            super(message);
        }
    }
}
