/*
 * Dagger 1 binding that creates CareTeamActivity and fills its four injected fields. attach has to
 * run first: it resolves each field's binding by key through the linker, plus a members binding
 * for AxialBaseFragmentActivity so the base class's own fields get filled too. getDependencies
 * reports all five as members-injection dependencies, and get builds the activity with its no-arg
 * constructor before calling injectMembers.
 */
package com.belvarel.medical.aco;

import com.belvarel.common.AxialBaseFragmentActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CareTeamActivity$$InjectAdapter extends Binding<CareTeamActivity>
{
	private Binding<SharedPersistence> mPersistence;
	private Binding<Bus> mBus;
	private Binding<MixpanelService> mMixpanelService;
	private Binding<UserDataDbHelper> userDataDbHelper;
	/**
	 * Requested under the members/ key, so it injects the base class's fields on an existing
	 * object rather than providing an instance.
	 */
	private Binding<AxialBaseFragmentActivity> supertype;

	public CareTeamActivity$$InjectAdapter()
	{
		super("com.belvarel.medical.aco.CareTeamActivity", "members/com.belvarel.medical.aco.CareTeamActivity", false, CareTeamActivity.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked") // Explicitly checking the key for type.
	public void attach(Linker linker)
	{
		mPersistence = (Binding<SharedPersistence>)linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", CareTeamActivity.class, getClass().getClassLoader());
		mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", CareTeamActivity.class, getClass().getClassLoader());
		mMixpanelService = (Binding<MixpanelService>)linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", CareTeamActivity.class, getClass().getClassLoader());
		userDataDbHelper = (Binding<UserDataDbHelper>)linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", CareTeamActivity.class, getClass().getClassLoader());
		supertype = (Binding<AxialBaseFragmentActivity>)linker.requestBinding("members/com.belvarel.common.AxialBaseFragmentActivity", CareTeamActivity.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally gather @Injected fields from the object graph.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Only the members set is filled, since the activity is built by a plain constructor that
		// takes no injected arguments.
		injectMembersBindings.add(mPersistence);
		injectMembersBindings.add(mBus);
		injectMembersBindings.add(mMixpanelService);
		injectMembersBindings.add(userDataDbHelper);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Used internally to instantiate the object with scoped dependencies.
	 */
	@Override
	public CareTeamActivity get()
	{
		CareTeamActivity result = new CareTeamActivity();
		injectMembers(result);
		return result;
	}

	/**
	 * Used internally to perform field injection.
	 */
	@Override
	public void injectMembers(CareTeamActivity object)
	{
		// Each binding field is null until attach has run, so calling this earlier throws a
		// NullPointerException.
		object.mPersistence = mPersistence.get();
		object.mBus = mBus.get();
		object.mMixpanelService = mMixpanelService.get();
		object.userDataDbHelper = userDataDbHelper.get();
		// The subclass fields are assigned before the base class's injection runs on the same
		// object.
		supertype.injectMembers(object);
	}
}
