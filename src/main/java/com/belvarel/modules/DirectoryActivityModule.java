package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.contactus.DirectoryActivity;

import dagger.Module;

/**
 * Extends the ApplicationModule graph for DirectoryActivity and its variants. Dagger registers
 * injections by runtime class, so every subclass that is started is listed. library = true lets
 * it hold bindings that nothing here uses.
 */
@Module(
        addsTo = ApplicationModule.class,
        injects = {
                DirectoryActivity.class,
                DirectoryActivity.HRImportantNumbers.class,
                DirectoryActivity.AhOverlook.class,
                DirectoryActivity.AhNewton.class,
                DirectoryActivity.AhMorristown.class,
                DirectoryActivity.AhGoryeb.class,
                DirectoryActivity.AhChilton.class
        },
        library = true
)
public class DirectoryActivityModule {
    Activity activity;

    public DirectoryActivityModule(Activity activity) {
        this.activity = activity;
    }
}
