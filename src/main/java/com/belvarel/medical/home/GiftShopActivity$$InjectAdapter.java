/*
 * Supplies GiftShopActivity instances and fills their injected fields for Dagger's linker. attach
 * resolves bindings for the database helper, the service manager and the BaseActivity members.
 * getDependencies reports those three bindings, and injectMembers copies each resolved value into
 * the activity before handing the object to the superclass binding. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.belvarel.medical.home;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GiftShopActivity$$InjectAdapter extends Binding<GiftShopActivity> {
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<ServiceManager> serviceManager;
    private Binding<BaseActivity> supertype;

    public GiftShopActivity$$InjectAdapter() {
        super("com.belvarel.medical.home.GiftShopActivity", "members/com.belvarel.medical.home.GiftShopActivity", false, GiftShopActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is the fully qualified type name, and GiftShopActivity is passed as the class
        // making the request.
        userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", GiftShopActivity.class, getClass().getClassLoader());
        serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", GiftShopActivity.class, getClass().getClassLoader());
        // The members/ prefix asks for the binding that injects BaseActivity's own fields, not one
        // that provides a BaseActivity instance.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.belvarel.common.deprecated.BaseActivity", GiftShopActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three are members-injection dependencies. Nothing goes into getBindings because
        // get() builds the activity with its no-arg constructor.
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GiftShopActivity get() {
        GiftShopActivity result = new GiftShopActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GiftShopActivity object) {
        object.userDataDbHelper = userDataDbHelper.get();
        object.serviceManager = serviceManager.get();
        // The superclass fields are injected after this class's two fields, so both sets are
        // filled before get() returns.
        supertype.injectMembers(object);
    }
}
