/*
 * Describes one menu or list action: a title and an icon, given as a resource id or a Drawable. It
 * also holds what the action opens, such as a Fragment, an Intent or a MenuStrategy, plus a metric
 * tag, sub text, count and color. Constructors route through initDefault, and getDrawable(Context)
 * loads the icon resource lazily. Parceling keeps only the title, action, icon name and count
 * inside a Bundle, and CREATOR reads the same keys back, so the fragment, intent, drawable and
 * strategy do not survive a parcel. getViewType feeds CustomActionDataModel and sets profile title
 * rows apart from the others.
 */
package com.belvarel.medical.models;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.belvarel.medical.utils.MenuStrategy;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomAction implements Parcelable {
    /**
     * Bundle keys shared by writeToParcel and CREATOR; changing one side alone breaks reading the
     * values back.
     */
    private static final String ICON = "icon";
    private static final String TITLE_MENU = "title";
    private static final String ACTION = "action";
    private static final String COUNT = "count";
    private boolean isProfileTitleElement = false;
    private Fragment fragment;
    /**
     * Fields marked Expose are the ones Gson keeps when it is set to skip fields without that
     * annotation.
     */
    @Expose
    private String title;
    private String profileTitle;
    @Expose
    @SerializedName("metric_tag")
    private String tracker;
    private Drawable drawable;
    @Expose
    @SerializedName("android_icon")
    private String iconName;
    @Expose
    @SerializedName("android_action")
    private String action;
    private int icon;
    private Intent intent;
    @Expose
    private String subText;

    private int color;
    private MenuStrategy menuStrategy;
    private int count;

    public CustomAction() {
    }

    /**
     * Constructors that take an int icon leave drawable null, so getDrawable(Context) loads it
     * from the resource later; the Drawable-based constructors set the icon to 0.
     */
    public CustomAction(String title, int icon, Fragment fragment, String tracker) {
        initDefault(title, icon, null, tracker);
        setFragment(fragment);
    }

    public CustomAction(String title, int icon, Intent intent, String tracker) {
        initDefault(title, icon, null, tracker);
        setIntent(intent);
    }

    public CustomAction(String title, Drawable drawable, Fragment fragment, String tracker) {
        initDefault(title, 0, drawable, tracker);
        setFragment(fragment);
    }

    public CustomAction(String title, Drawable drawable, Intent intent,
                        Fragment fragment, MenuStrategy menuStrategy, String tracker) {
        initDefault(title, 0, drawable, tracker);
        setIntent(intent);
        setFragment(fragment);
        setMenuStrategy(menuStrategy);
    }

    public CustomAction(String title, Drawable drawable, Intent intent, Fragment fragment, String tracker) {
        initDefault(title, 0, drawable, tracker);
        setIntent(intent);
        setFragment(fragment);
    }

    public CustomAction(String title, Drawable drawable, String subText, Intent intent,
                        Fragment fragment, MenuStrategy menuStrategy, String tracker) {
        initDefault(title, 0, drawable, tracker);
        this.subText = subText;
        setIntent(intent);
        setFragment(fragment);
        setMenuStrategy(menuStrategy);
    }

    public CustomAction(String title, String key, Drawable drawable, Intent intent,
                        Fragment fragment, MenuStrategy menuStrategy, String tracker) {
        initDefault(title, 0, drawable, tracker);
        setIntent(intent);
        setFragment(fragment);
        setMenuStrategy(menuStrategy);

    }
    public Drawable getDrawable() {
        return this.drawable;
    }

    @SuppressWarnings("WeakerAccess")
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @SuppressWarnings("WeakerAccess")
    public String getTracker() {
        return tracker;
    }

    @SuppressWarnings("WeakerAccess")
    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    @SuppressWarnings("WeakerAccess")
    public MenuStrategy getMenuStrategy() {
        return menuStrategy;
    }

    public void setMenuStrategy(MenuStrategy mMenuStrategy) {
        menuStrategy = mMenuStrategy;
    }

    @SuppressWarnings("WeakerAccess")
    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment mFragment) {
        fragment = mFragment;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent mIntent) {
        intent = mIntent;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    @SuppressWarnings("WeakerAccess")
    public String getSubText() {
        return subText;
    }

    /**
     * Sets all four values every time, so the icon is 0 for Drawable-based actions and drawable is
     * null for resource-based ones.
     */
    private void initDefault(String title, int icon, Drawable drawable, String tracker) {
        setTitle(title);
        setIcon(icon);
        setTracker(tracker);
        setDrawable(drawable);
    }

    @SuppressWarnings("deprecation")
    public Drawable getDrawable(Context context) {
        if (getDrawable() == null) {

            if (getIcon() <= 0) {
                return null;
            }
            setDrawable(context.getResources().getDrawable(getIcon()));
        }

        getDrawable().setBounds(0, 0,
                getDrawable().getIntrinsicWidth(),
                getDrawable().getIntrinsicHeight());

        return getDrawable();
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SuppressWarnings("unused")
    public String getIconName() {
        return iconName;
    }

    @SuppressWarnings("unused")
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    @SuppressWarnings("unused")
    public int getColor() {
        return color;
    }

    @SuppressWarnings("unused")
    public void setColor(int color) {
        this.color = color;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @SuppressWarnings("unused")
    public String getAction() {
        return action;
    }

    /**
     * No file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle val = new Bundle();
        val.putString(TITLE_MENU, this.title);
        val.putString(ACTION, this.action);
        val.putString(ICON, this.iconName);
        val.putInt(COUNT, this.count);
        dest.writeBundle(val);
    }

    @SuppressWarnings("WeakerAccess")
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Switches this action between a profile title row and a normal row, which changes what
     * getViewType returns.
     */
    public void setTitleElement(boolean titleElement) {
        isProfileTitleElement = titleElement;
    }

    public int getViewType() {
        // Profile title rows report view type 0 and every other action reports 3;
        // CustomActionDataModel passes this value to BaseData.
        return isProfileTitleElement ? 0 : 3;
    }

    public String getProfileTitle() {
        return profileTitle;
    }

    /**
     * Sets profileTitle only; the title used for display and parceling stays as it is.
     */
    public void seProfileTitle(String title) {
        this.profileTitle = title;
    }

    public boolean isProfileTitle() {
        return isProfileTitleElement;
    }

    /**
     * Rebuilds an action through the no-argument constructor from the four Bundle values; the
     * ClassLoader variant delegates to the same code.
     */
    public static Parcelable.Creator<CustomAction> CREATOR
            = new Parcelable.ClassLoaderCreator<CustomAction>() {

        @Override
        public CustomAction createFromParcel(Parcel source, ClassLoader loader) {
            return createFromParcel(source);
        }

        @Override
        public CustomAction createFromParcel(Parcel source) {
            Bundle bundle = source.readBundle();
            assert bundle != null;
            String title = bundle.getString(TITLE_MENU);
            String action = bundle.getString(ACTION);
            String icon = bundle.getString(ICON);
            int count = bundle.getInt(COUNT);
            CustomAction customAction = new CustomAction();
            customAction.setTitle(title);
            customAction.setAction(action);
            customAction.setIconName(icon);
            customAction.setCount(count);
            return customAction;
        }

        @Override
        public CustomAction[] newArray(int size) {
            return new CustomAction[size];
        }
    };
}
