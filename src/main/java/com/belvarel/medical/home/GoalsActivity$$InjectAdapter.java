/*
 * Creates GoalsActivity instances for Dagger's linker and injects their service manager and
 * database helper. It then lets the AxialBaseActivity members binding inject the inherited fields.
 * attach resolves the three bindings by key, getDependencies lists them as members-injection
 * dependencies, and get builds the activity with its no-arg constructor before injecting it.
 * attach must come before get and injectMembers, because the binding fields are null until it
 * runs.
 */
package com.belvarel.medical.home;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GoalsActivity$$InjectAdapter extends Binding<GoalsActivity> {
    private Binding<ServiceManager> serviceManager;
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<AxialBaseActivity> supertype;

    public GoalsActivity$$InjectAdapter() {
        super("com.belvarel.medical.home.GoalsActivity", "members/com.belvarel.medical.home.GoalsActivity", false, GoalsActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", GoalsActivity.class, getClass().getClassLoader());
        userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", GoalsActivity.class, getClass().getClassLoader());
        // The members/ prefix selects injection of AxialBaseActivity's own fields, not a binding
        // that provides an instance.
        supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", GoalsActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GoalsActivity get() {
        GoalsActivity result = new GoalsActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GoalsActivity object) {
        object.serviceManager = serviceManager.get();
        object.userDataDbHelper = userDataDbHelper.get();
        // This class's own fields are filled first, then the superclass fields, all before get()
        // returns the object.
        supertype.injectMembers(object);
    }
}
