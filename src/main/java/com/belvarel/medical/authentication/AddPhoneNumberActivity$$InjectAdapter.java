/*
 * Lets the Dagger object graph build and fill an AddPhoneNumberActivity. attach must run first: it
 * asks the linker for the bindings of the four injected fields and of the AxialBaseActivity
 * members. getDependencies reports all of them as members-injection dependencies. injectMembers
 * then copies each binding's value into the activity and hands it to the superclass binding.
 */
package com.belvarel.medical.authentication;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AddPhoneNumberActivity$$InjectAdapter extends Binding<AddPhoneNumberActivity> {
    private Binding<SharedPersistence> mSharedPersistence;
    private Binding<MixpanelService> mMixpanelService;
    private Binding<ServiceManager> serviceManager;
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<AxialBaseActivity> supertype;

    public AddPhoneNumberActivity$$InjectAdapter() {
        // The first key is used to provide the activity and the second to inject its members;
        // false marks the binding as not a singleton.
        super("com.belvarel.medical.authentication.AddPhoneNumberActivity", "members/com.belvarel.medical.authentication.AddPhoneNumberActivity", false, AddPhoneNumberActivity.class);
    }

    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mSharedPersistence = (Binding<SharedPersistence>)linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", AddPhoneNumberActivity.class, getClass().getClassLoader());
        mMixpanelService = (Binding<MixpanelService>)linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", AddPhoneNumberActivity.class, getClass().getClassLoader());
        serviceManager = (Binding<ServiceManager>)linker.requestBinding("com.belvarel.network.ServiceManager", AddPhoneNumberActivity.class, getClass().getClassLoader());
        userDataDbHelper = (Binding<UserDataDbHelper>)linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", AddPhoneNumberActivity.class, getClass().getClassLoader());
        // The "members/" key asks for the binding that injects the fields declared in
        // AxialBaseActivity, not for a provider of that class.
        supertype = (Binding<AxialBaseActivity>)linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", AddPhoneNumberActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five bindings go into the members-injection set and none into the get set, since
        // they are only used to fill fields.
        injectMembersBindings.add(mSharedPersistence);
        injectMembersBindings.add(mMixpanelService);
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AddPhoneNumberActivity get() {
        AddPhoneNumberActivity result = new AddPhoneNumberActivity();
        // The activity is built with its no-argument constructor and injected before it is
        // returned, so callers get an object with its fields already set.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AddPhoneNumberActivity object) {
        object.mSharedPersistence = mSharedPersistence.get();
        object.mMixpanelService = mMixpanelService.get();
        object.serviceManager = serviceManager.get();
        object.userDataDbHelper = userDataDbHelper.get();
        // Runs after this class's own four fields are set, so the fields declared in
        // AxialBaseActivity are filled last.
        supertype.injectMembers(object);
    }

}
