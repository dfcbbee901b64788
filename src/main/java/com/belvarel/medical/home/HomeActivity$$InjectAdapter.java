/*
 * Dagger binding for HomeActivity. attach resolves bindings for the activity's four injected
 * fields and for the base class's members, and getDependencies reports them to the graph.
 * injectMembers copies each binding's value into the activity's package-visible fields, then
 * delegates to the base class. attach must run before get or injectMembers, since both dereference
 * the bindings it sets.
 */
package com.belvarel.medical.home;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the fields of HomeActivity.
 */
public final class HomeActivity$$InjectAdapter extends Binding<HomeActivity> {
    /**
     * One binding per injected field of HomeActivity, plus one for the members of
     * AxialBaseActivity; all are null until attach runs.
     */
    private Binding<SharedPersistence> sharedPersistence;
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<ServiceManager> serviceManager;
    private Binding<MixpanelService> mMixpanelService;
    private Binding<AxialBaseActivity> supertype;


    public HomeActivity$$InjectAdapter() {
        // Registers under both the provide key and the members/ key, and not as a singleton, so
        // each get builds a new activity.
        super("com.belvarel.medical.home.HomeActivity", "members/com.belvarel.medical.home.HomeActivity", false,
                HomeActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        sharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence",
                HomeActivity.class, getClass().getClassLoader());
        userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", HomeActivity.class,
                getClass().getClassLoader());
        serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", HomeActivity.class, getClass().getClassLoader());
        mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", HomeActivity.class, getClass().getClassLoader());
        // Requested under the members/ key, so this binding only injects the base class's fields
        // and never constructs an AxialBaseActivity.
        supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", HomeActivity.class, getClass().getClassLoader(),
                false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members set and none into the get set, because get builds
        // the activity with its no-argument constructor.
        injectMembersBindings.add(sharedPersistence);
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(mMixpanelService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public HomeActivity get() {
        HomeActivity result = new HomeActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HomeActivity object) {
        object.sharedPersistence = sharedPersistence.get();
        object.userDataDbHelper = userDataDbHelper.get();
        object.serviceManager = serviceManager.get();
        object.mMixpanelService = mMixpanelService.get();


        // The base class's fields are injected after this class's own four.
        supertype.injectMembers(object);
    }
}
