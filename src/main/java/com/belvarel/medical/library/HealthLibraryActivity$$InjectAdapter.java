/*
 * Dagger binding that builds HealthLibraryActivity instances and fills their injected members.
 * attach must run first: it looks up the MixpanelService binding and the members binding of
 * DeprecatedAxialBaseActivity, which get and injectMembers then read. injectMembers sets the
 * activity's own field and then delegates to the superclass binding so inherited injected fields
 * are filled as well.
 */
package com.belvarel.medical.library;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger injection adapter for {@link HealthLibraryActivity}.
 */
public final class HealthLibraryActivity$$InjectAdapter extends Binding<HealthLibraryActivity> {
    private Binding<MixpanelService> mMixpanelService;
    private Binding<DeprecatedAxialBaseActivity> supertype;

    public HealthLibraryActivity$$InjectAdapter() {
        super("com.belvarel.medical.library.HealthLibraryActivity",
                "members/com.belvarel.medical.library.HealthLibraryActivity", false,
                HealthLibraryActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mMixpanelService =
                (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService",
                        HealthLibraryActivity.class, getClass().getClassLoader());
        // The "members/" key requests the superclass's member-injection binding, not a provider of
        // a superclass instance.
        supertype = (Binding<DeprecatedAxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.DeprecatedAxialBaseActivity",
                HealthLibraryActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // Both are listed as member-injection dependencies because the adapter only fills fields
        // and the constructor takes no arguments.
        injectMembersBindings.add(mMixpanelService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public HealthLibraryActivity get() {
        HealthLibraryActivity result = new HealthLibraryActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HealthLibraryActivity object) {
        object.mMixpanelService = mMixpanelService.get();
        supertype.injectMembers(object);
    }
}
