package com.belvarel.common.deprecated;

import android.app.Activity;
import android.os.Bundle;

import com.belvarel.Application;

/**
 * Root of the older screens. Injects the subclass from the application graph in onCreate, so its
 * {@code @Inject} fields can be used right after {@code super.onCreate}.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ((Application) getApplication()).getObjectGraph().inject(this);
        } catch (IllegalArgumentException e) {
            // Screens without injected fields are not listed in the module's injects.
        }
    }
}
