/*
 * Builds ActivityCardFragment instances and fills their injected fields for Dagger. attach asks
 * the Linker for bindings by key: the database helper, the service manager, and the members-only
 * binding of CardFragment. getDependencies reports these bindings, and get and injectMembers read
 * from them, so attach must run first.
 */
package com.belvarel.medical.tracker.activity;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActivityCardFragment$$InjectAdapter extends Binding<ActivityCardFragment> {

    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<ServiceManager> serviceManager;
    private Binding<CardFragment> supertype;

    public ActivityCardFragment$$InjectAdapter() {
        super("com.belvarel.medical.tracker.activity.ActivityCardFragment", "members/com.belvarel.medical.tracker.activity.ActivityCardFragment", false, ActivityCardFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key is the fully qualified type name, and ActivityCardFragment.class is given as the
        // class that needs the binding.
        userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", ActivityCardFragment.class, getClass().getClassLoader());
        serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", ActivityCardFragment.class, getClass().getClassLoader());
        // The members/ key asks only for CardFragment's field injection, so the inherited fields
        // are filled in too.
        supertype = (Binding<CardFragment>) linker.requestBinding("members/com.belvarel.medical.tracker.CardFragment", ActivityCardFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates the fragment with its no-argument constructor and then injects it, so every instance
     * this binding returns is fully injected.
     */
    @Override
    public ActivityCardFragment get() {
        ActivityCardFragment result = new ActivityCardFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ActivityCardFragment object) {
        object.userDataDbHelper = userDataDbHelper.get();
        object.serviceManager = serviceManager.get();
        // This class's own two fields are set first, and then CardFragment's members binding fills
        // the inherited fields on the same object.
        supertype.injectMembers(object);
    }
}
