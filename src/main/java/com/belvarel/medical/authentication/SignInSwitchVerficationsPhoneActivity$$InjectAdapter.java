/*
 * Dagger binding that builds a SignInSwitchVerficationsPhoneActivity and fills its analytics
 * service, database helper and service manager fields. attach resolves those three bindings by
 * key, plus a members-only binding for the BaseVerificationsPhoneActivity superclass.
 * getDependencies reports all four to the linker. injectMembers assigns the three fields and then
 * delegates to the superclass binding. attach must run before get or injectMembers, since the
 * binding fields are null until then.
 */
package com.belvarel.medical.authentication;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SignInSwitchVerficationsPhoneActivity$$InjectAdapter extends Binding<SignInSwitchVerficationsPhoneActivity>
    {

    private Binding<MixpanelService> mMixpanelService;
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<ServiceManager> serviceManager;
    /**
     * Injects only the fields declared in BaseVerificationsPhoneActivity and its own supertypes,
     * not in this class.
     */
    private Binding<BaseVerificationsPhoneActivity> supertype;


    public SignInSwitchVerficationsPhoneActivity$$InjectAdapter()
        {
        // The provides key and the "members/" key name the same class; false means each get
        // creates a new activity rather than reusing one.
        super("com.belvarel.medical.authentication.SignInSwitchVerficationsPhoneActivity",
                        "members/com.belvarel.medical.authentication.SignInSwitchVerficationsPhoneActivity",
                        false, SignInSwitchVerficationsPhoneActivity.class);
        }


    @Override
    public void attach(Linker linker)
        {
        mMixpanelService = (Binding<MixpanelService>)linker.requestBinding(
                        "com.belvarel.services.mixpanel.MixpanelService",
                        SignInSwitchVerficationsPhoneActivity.class, getClass().getClassLoader());
        userDataDbHelper = (Binding<UserDataDbHelper>)linker.requestBinding(
                        "com.belvarel.db.encrypted_db.UserDataDbHelper",
                        SignInSwitchVerficationsPhoneActivity.class, getClass().getClassLoader());
        serviceManager = (Binding<ServiceManager>)linker.requestBinding(
                        "com.belvarel.network.ServiceManager",
                        SignInSwitchVerficationsPhoneActivity.class, getClass().getClassLoader());
        // The "members/" key requests field injection only, so the linker never tries to construct
        // a BaseVerificationsPhoneActivity.
        supertype = (Binding<BaseVerificationsPhoneActivity>)linker.requestBinding(
                        "members/com.belvarel.medical.authentication.BaseVerificationsPhoneActivity",
                        SignInSwitchVerficationsPhoneActivity.class, getClass().getClassLoader(),
                        false, true);
        }


    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
        {
        // All four dependencies are members-injection ones; construction uses the no-argument
        // constructor and needs nothing from the graph.
        injectMembersBindings.add(mMixpanelService);
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(supertype);
        }


    @Override
    public SignInSwitchVerficationsPhoneActivity get()
        {
        // get builds the activity and then injects it, so the fields are already set when it is
        // returned.
        SignInSwitchVerficationsPhoneActivity result = new SignInSwitchVerficationsPhoneActivity();
        injectMembers(result);
        return result;
        }


    @Override
    public void injectMembers(SignInSwitchVerficationsPhoneActivity object)
        {
        object.mMixpanelService = mMixpanelService.get();
        object.userDataDbHelper = userDataDbHelper.get();
        object.serviceManager = serviceManager.get();
        // Superclass fields are filled after this class's three fields.
        supertype.injectMembers(object);
        }

    }
