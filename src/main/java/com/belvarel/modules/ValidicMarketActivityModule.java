/*
 * Extends the ApplicationModule graph for ValidicMarketActivity; library = true lets it hold
 * bindings that nothing here uses.
 */
package com.belvarel.modules;

import android.app.Activity;

import com.belvarel.medical.validic.ValidicMarketActivity;

import dagger.Module;

@Module(
        addsTo = ApplicationModule.class,
        injects = ValidicMarketActivity.class,
        library = true
)
public class ValidicMarketActivityModule {
    /**
     * The activity this graph belongs to, set once by the constructor.
     */
    Activity activity;

    public ValidicMarketActivityModule(Activity activity) {
        this.activity = activity;
    }
}
