/*
 * Dagger 1 binding that builds PreferredSpecialistInfoActivity and fills its injected fields.
 * attach() must run first, since it resolves the three dependency bindings that get() and
 * injectMembers() later read. injectMembers() sets this class's two fields and then hands the same
 * object to the BaseActivity members binding.
 */
package com.belvarel.medical.encourage;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PreferredSpecialistInfoActivity$$InjectAdapter extends Binding<PreferredSpecialistInfoActivity> {
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<ServiceManager> serviceManager;
    private Binding<BaseActivity> supertype;

    public PreferredSpecialistInfoActivity$$InjectAdapter() {
        // The first key provides the instance and the "members/" key injects fields into an
        // existing one. false marks the binding as not a singleton, so each get() builds a new
        // activity.
        super("com.belvarel.medical.encourage.PreferredSpecialistInfoActivity", "members/com.belvarel.medical.encourage.PreferredSpecialistInfoActivity", false,
                PreferredSpecialistInfoActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper",
                PreferredSpecialistInfoActivity.class, getClass().getClassLoader());
        serviceManager =
                (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", PreferredSpecialistInfoActivity.class, getClass().getClassLoader());
        // The "members/" key asks for BaseActivity's field injector, not a provider. The two flags
        // mean that BaseActivity need not have injections of its own and that the binding is
        // treated as a library binding.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.belvarel.common.deprecated.BaseActivity", PreferredSpecialistInfoActivity.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set, because the activity's no-argument constructor needs
        // no get-time dependencies.
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PreferredSpecialistInfoActivity get() {
        PreferredSpecialistInfoActivity result = new PreferredSpecialistInfoActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PreferredSpecialistInfoActivity object) {
        object.userDataDbHelper = userDataDbHelper.get();
        object.serviceManager = serviceManager.get();
        // The superclass fields are filled after this class's fields, using the same instance.
        supertype.injectMembers(object);
    }
}
