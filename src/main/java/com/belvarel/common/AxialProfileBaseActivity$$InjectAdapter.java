/*
 * Dagger binding adapter for AxialProfileBaseActivity. attach looks up four bindings by key
 * string: SharedPersistence, ServiceManager, MixpanelService and UserDataDbHelper. It also looks
 * up the members binding for the deprecated BaseActivity. getDependencies passes all five to the
 * linker as members dependencies. get builds a new activity and injects it, while injectMembers
 * fills this class's four fields before delegating to BaseActivity's binding. attach therefore has
 * to run before get or injectMembers, or the binding fields are still null.
 */
package com.belvarel.common;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AxialProfileBaseActivity$$InjectAdapter extends Binding<AxialProfileBaseActivity> {
	private Binding<SharedPersistence> mSharedPersistence;
	private Binding<ServiceManager> serviceManager;
	private Binding<MixpanelService> mMixpanelService;
	private Binding<UserDataDbHelper> userDataDbHelper;
	private Binding<BaseActivity> supertype;

	public AxialProfileBaseActivity$$InjectAdapter() {
		// Provide key, members-only key, false meaning each get call yields a new instance, and
		// the class that requires it.
		super("com.belvarel.common.AxialProfileBaseActivity", "members/com.belvarel.common.AxialProfileBaseActivity", false, AxialProfileBaseActivity.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		mSharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", AxialProfileBaseActivity.class, getClass().getClassLoader());
		serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", AxialProfileBaseActivity.class, getClass().getClassLoader());
		mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", AxialProfileBaseActivity.class, getClass().getClassLoader());
		userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", AxialProfileBaseActivity.class, getClass().getClassLoader());
		// Requests only the members binding of the parent activity, with relaxed injection checks,
		// so the parent's fields are filled too.
		supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.belvarel.common.deprecated.BaseActivity", AxialProfileBaseActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All five go into the members set and none into getBindings, since this adapter has no
		// constructor dependencies.
		injectMembersBindings.add(mSharedPersistence);
		injectMembersBindings.add(serviceManager);
		injectMembersBindings.add(mMixpanelService);
		injectMembersBindings.add(userDataDbHelper);
		injectMembersBindings.add(supertype);
	}

	@Override
	public AxialProfileBaseActivity get() {
		AxialProfileBaseActivity result = new AxialProfileBaseActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(AxialProfileBaseActivity object) {
		// Each get call fetches the instance from its resolved binding; whether it is shared
		// depends on how that type is bound.
		object.mSharedPersistence = mSharedPersistence.get();
		object.serviceManager = serviceManager.get();
		object.mMixpanelService = mMixpanelService.get();
		object.userDataDbHelper = userDataDbHelper.get();
		// Delegation comes last, so the parent's injected fields are set on the same object after
		// this class's fields.
		supertype.injectMembers(object);
	}

}
