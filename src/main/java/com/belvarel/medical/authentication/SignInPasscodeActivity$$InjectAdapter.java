/*
 * Dagger binding that builds a SignInPasscodeActivity and fills its three @Inject fields. attach
 * looks up bindings by key for the database helper, the service manager and the analytics service,
 * plus a members-only binding for the AxialBaseActivity superclass. getDependencies reports all
 * four to the linker. injectMembers then copies each binding's value into the activity and hands
 * the object to the superclass binding. attach must run before get or injectMembers, because every
 * binding field stays null until it does.
 */
package com.belvarel.medical.authentication;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SignInPasscodeActivity$$InjectAdapter extends Binding<SignInPasscodeActivity>
    {

    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<ServiceManager> serviceManager;
    private Binding<MixpanelService> mMixpanelService;
    private Binding<AxialBaseActivity> supertype;


    public SignInPasscodeActivity$$InjectAdapter()
        {
        // The first key is the provides key and the second the members-injection key; false marks
        // the binding as not a singleton, so each get builds a new activity.
        super("com.belvarel.medical.authentication.SignInPasscodeActivity",
                        "members/com.belvarel.medical.authentication.SignInPasscodeActivity", false,
                        SignInPasscodeActivity.class);
        }


    @Override
    public void attach(Linker linker)
        {
        userDataDbHelper = (Binding<UserDataDbHelper>)linker.requestBinding(
                        "com.belvarel.db.encrypted_db.UserDataDbHelper",
                        SignInPasscodeActivity.class, getClass().getClassLoader());
        serviceManager = (Binding<ServiceManager>)linker.requestBinding(
                        "com.belvarel.network.ServiceManager",
                        SignInPasscodeActivity.class, getClass().getClassLoader());
        mMixpanelService = (Binding<MixpanelService>)linker.requestBinding(
                        "com.belvarel.services.mixpanel.MixpanelService",
                        SignInPasscodeActivity.class, getClass().getClassLoader());
        // The "members/" prefix asks for a binding that only injects the superclass's fields and
        // never constructs an AxialBaseActivity.
        supertype = (Binding<AxialBaseActivity>)linker.requestBinding(
                        "members/com.belvarel.common.AxialBaseActivity",
                        SignInPasscodeActivity.class, getClass().getClassLoader(), false, true);
        }


    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
        {
        // All four go into the members set and none into getBindings, because get builds the
        // activity with its no-argument constructor and takes nothing from the graph for
        // construction.
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(mMixpanelService);
        injectMembersBindings.add(supertype);
        }


    @Override
    public SignInPasscodeActivity get()
        {
        SignInPasscodeActivity result = new SignInPasscodeActivity();
        injectMembers(result);
        return result;
        }


    @Override
    public void injectMembers(SignInPasscodeActivity object)
        {
        object.userDataDbHelper = userDataDbHelper.get();
        object.serviceManager = serviceManager.get();
        object.mMixpanelService = mMixpanelService.get();
        // This class's own fields are set first, then the superclass's fields.
        supertype.injectMembers(object);
        }

    }
