package com.belvarel.modules;

import com.belvarel.medical.user.AuthenticationManager;

import dagger.Module;

/**
 * Extends the ApplicationModule graph so AuthenticationManager, which is no screen, can be
 * injected with the application's services.
 */
@Module(
        addsTo = ApplicationModule.class,
        injects = AuthenticationManager.class,
        library = true
)
public class AuthenticationManagerModule {
}
