/*
 * Builds and fills ActivityAddManuallyActivity through Dagger's linker. attach must run first,
 * because it looks up the bindings for the three injected fields and for the
 * AddTrackerBaseActivity members, and get or injectMembers would dereference null fields without
 * it. get creates a fresh activity and then injects it. injectMembers sets this class's fields
 * first and then hands the same object to the supertype binding.
 */
package com.belvarel.medical.tracker.activity;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActivityAddManuallyActivity$$InjectAdapter extends Binding<ActivityAddManuallyActivity> {
    private Binding<SharedPersistence> mSharedPersistence;
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<ServiceManager> serviceManager;
    private Binding<AddTrackerBaseActivity> supertype;

    public ActivityAddManuallyActivity$$InjectAdapter() {
        // The arguments are the provide key, then the members key, then false so the binding is
        // not a singleton and each get builds a new instance, then the class.
        super("com.belvarel.medical.tracker.activity.ActivityAddManuallyActivity", "members/com.belvarel.medical.tracker.activity.ActivityAddManuallyActivity", false, ActivityAddManuallyActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mSharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", ActivityAddManuallyActivity.class, getClass().getClassLoader());
        userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", ActivityAddManuallyActivity.class, getClass().getClassLoader());
        serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", ActivityAddManuallyActivity.class, getClass().getClassLoader());
        // Requested by its members key, so the binding injects the base class's own fields into an
        // existing object rather than constructing one.
        supertype = (Binding<AddTrackerBaseActivity>) linker.requestBinding("members/com.belvarel.medical.tracker.AddTrackerBaseActivity", ActivityAddManuallyActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * All four bindings go into the members-injection set and none into the get set, because the
     * activity is built with its no-argument constructor.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mSharedPersistence);
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ActivityAddManuallyActivity get() {
        ActivityAddManuallyActivity result = new ActivityAddManuallyActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ActivityAddManuallyActivity object) {
        object.mSharedPersistence = mSharedPersistence.get();
        object.userDataDbHelper = userDataDbHelper.get();
        object.serviceManager = serviceManager.get();
        // Runs after the subclass fields are set, so the base class's injected fields are filled
        // on the same instance before get returns it.
        supertype.injectMembers(object);
    }
}
