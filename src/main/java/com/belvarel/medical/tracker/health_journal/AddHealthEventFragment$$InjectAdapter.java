/*
 * Wires the fragment's injected fields through the Dagger runtime linker. attach resolves one
 * binding per dependency by its key string, plus a members-only binding for the base fragment.
 * getDependencies reports all five as members-injection dependencies. injectMembers copies each
 * resolved instance into the fragment and then passes the same object to the base binding. get
 * builds a new fragment and runs injectMembers on it, so attach must run before get or
 * injectMembers, or the binding fields are still null.
 */
package com.belvarel.medical.tracker.health_journal;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link dagger.internal.Binding Binding} for
 * {@link AddHealthEventFragment}.
 */
public final class AddHealthEventFragment$$InjectAdapter extends Binding<AddHealthEventFragment>
{
    /**
     * Each field stays null until attach runs, and each fills the fragment field of the same name.
     */
    private Binding<Bus> mBus;
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<MixpanelService> mMixpanelService;
    private Binding<ServiceManager> serviceManager;
    private Binding<AxialBaseFragment> supertype;

    public AddHealthEventFragment$$InjectAdapter() {
        // The first string is the provide key and the second the members key; false marks the
        // binding as not a singleton.
        super("com.belvarel.medical.tracker.health_journal.AddHealthEventFragment",
            "members/com.belvarel.medical.tracker.health_journal.AddHealthEventFragment",
            false,
            AddHealthEventFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding(
                "com.squareup.otto.Bus", AddHealthEventFragment.class,
                    getClass().getClassLoader());
        userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding(
                "com.belvarel.db.encrypted_db.UserDataDbHelper", AddHealthEventFragment.class,
                    getClass().getClassLoader());
        mMixpanelService = (Binding<MixpanelService>) linker.requestBinding(
                "com.belvarel.services.mixpanel.MixpanelService", AddHealthEventFragment.class,
                    getClass().getClassLoader());
        serviceManager = (Binding<ServiceManager>) linker.requestBinding(
                "com.belvarel.network.ServiceManager", AddHealthEventFragment.class,
                    getClass().getClassLoader());
        // The members/ prefix asks for field injection into the base class rather than for an
        // instance to be provided.
        supertype = (Binding<AxialBaseFragment>) linker.requestBinding(
                "members/com.belvarel.common.AxialBaseFragment", AddHealthEventFragment.class,
                    getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(mMixpanelService);
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AddHealthEventFragment get() {
        AddHealthEventFragment result = new AddHealthEventFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AddHealthEventFragment object) {
        object.mBus = mBus.get();
        object.userDataDbHelper = userDataDbHelper.get();
        object.mMixpanelService = mMixpanelService.get();
        object.serviceManager = serviceManager.get();
        // Base-class fields are filled after this class's own fields, on the same object.
        supertype.injectMembers(object);
    }

}
