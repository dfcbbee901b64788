/*
 * Dagger binding adapter that creates AxialBaseLocationFragment instances and fills their injected
 * fields. attach must run first: it resolves the ServiceManager and UserDataDbHelper bindings and
 * the AxialBaseFragment members binding by their key strings. getDependencies hands those three
 * bindings to the linker. get builds a fresh fragment, and injectMembers sets this class's two
 * fields and then passes the same object to the supertype binding.
 */
package com.belvarel.common;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AxialBaseLocationFragment$$InjectAdapter extends Binding<AxialBaseLocationFragment> {
	private Binding<ServiceManager> serviceManager;
	private Binding<UserDataDbHelper> userDataDbHelper;
	private Binding<AxialBaseFragment> supertype;

	public AxialBaseLocationFragment$$InjectAdapter() {
		// Arguments are the provide key, the "members/" key, false for a non-singleton binding,
		// and the class recorded as requiring it.
		super("com.belvarel.common.AxialBaseLocationFragment", "members/com.belvarel.common.AxialBaseLocationFragment", false, AxialBaseLocationFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", AxialBaseLocationFragment.class, getClass().getClassLoader());
		userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", AxialBaseLocationFragment.class, getClass().getClassLoader());
		// The "members/" key asks only for field injection of the parent type; the two trailing
		// flags relax the check that the type must have injections.
		supertype = (Binding<AxialBaseFragment>) linker.requestBinding("members/com.belvarel.common.AxialBaseFragment", AxialBaseLocationFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(serviceManager);
		injectMembersBindings.add(userDataDbHelper);
		injectMembersBindings.add(supertype);
	}

	@Override
	public AxialBaseLocationFragment get() {
		AxialBaseLocationFragment result = new AxialBaseLocationFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(AxialBaseLocationFragment object) {
		object.serviceManager = serviceManager.get();
		object.userDataDbHelper = userDataDbHelper.get();
		// Runs after this class's own fields, so the fields declared in AxialBaseFragment are also
		// filled on the same instance.
		supertype.injectMembers(object);
	}

}
