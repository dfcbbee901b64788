/*
 * Dagger 1 binding for PreferredSpecialistsListActivity. attach() looks up bindings for
 * ServiceManager, UserDataDbHelper and the AxialBaseActivity field injector; get() and
 * injectMembers() use them and fail if attach() has not run. get() creates the activity with its
 * no-argument constructor and then injects it. Fields are set in declaration order, then the
 * superclass injector runs on the same object.
 */
package com.belvarel.medical.encourage;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PreferredSpecialistsListActivity$$InjectAdapter extends Binding<PreferredSpecialistsListActivity> {
    private Binding<ServiceManager> serviceManager;
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<AxialBaseActivity> supertype;

    public PreferredSpecialistsListActivity$$InjectAdapter() {
        // false means not a singleton; the members key lets the framework inject an activity that
        // the system created.
        super("com.belvarel.medical.encourage.PreferredSpecialistsListActivity", "members/com.belvarel.medical.encourage.PreferredSpecialistsListActivity", false,
                PreferredSpecialistsListActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager",
                PreferredSpecialistsListActivity.class, getClass().getClassLoader());
        userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper",
                PreferredSpecialistsListActivity.class, getClass().getClassLoader());
        // Requests only AxialBaseActivity's field injector. The flags state that it may have no
        // injections and that it counts as a library binding.
        supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity",
                PreferredSpecialistsListActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Reported only as members-injection dependencies, since construction itself needs none.
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PreferredSpecialistsListActivity get() {
        PreferredSpecialistsListActivity result = new PreferredSpecialistsListActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PreferredSpecialistsListActivity object) {
        object.serviceManager = serviceManager.get();
        object.userDataDbHelper = userDataDbHelper.get();
        // Superclass injection runs last, after both fields here are assigned.
        supertype.injectMembers(object);
    }

}
