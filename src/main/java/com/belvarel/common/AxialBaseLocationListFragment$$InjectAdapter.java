/*
 * Dagger binding adapter for AxialBaseLocationListFragment. attach looks up the ServiceManager and
 * UserDataDbHelper bindings by key, and getDependencies reports them to the linker. get creates a
 * new fragment and injects it, and injectMembers assigns exactly those two fields. Because no
 * supertype binding is requested, nothing outside this class receives injection.
 */
package com.belvarel.common;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AxialBaseLocationListFragment$$InjectAdapter extends Binding<AxialBaseLocationListFragment> {
	private Binding<ServiceManager> serviceManager;
	private Binding<UserDataDbHelper> userDataDbHelper;

	public AxialBaseLocationListFragment$$InjectAdapter() {
		// Provide key, members key, false for non-singleton, then the class that requires this
		// binding.
		super("com.belvarel.common.AxialBaseLocationListFragment", "members/com.belvarel.common.AxialBaseLocationListFragment", false, AxialBaseLocationListFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", AxialBaseLocationListFragment.class, getClass().getClassLoader());
		userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", AxialBaseLocationListFragment.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(serviceManager);
		injectMembersBindings.add(userDataDbHelper);
	}

	@Override
	public AxialBaseLocationListFragment get() {
		AxialBaseLocationListFragment result = new AxialBaseLocationListFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(AxialBaseLocationListFragment object) {
		object.serviceManager = serviceManager.get();
		// Both fields are set from bindings that attach resolved, so attach must have run before
		// this call.
		object.userDataDbHelper = userDataDbHelper.get();
	}

}
