/*
 * Dagger 1 module added onto the ApplicationModule graph so that HomeActivity can be
 * member-injected. It keeps the Activity it is given but provides no bindings.
 */
package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.home.HomeActivity;

import dagger.Module;

@Module(
        addsTo = ApplicationModule.class,
        injects = HomeActivity.class,
        library = true
)
public class HomeActivityModule {
    Activity activity;

    public HomeActivityModule(Activity activity) {
        this.activity = activity;
    }
}
