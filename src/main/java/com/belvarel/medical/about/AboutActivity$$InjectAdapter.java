package com.belvarel.medical.about;

import com.belvarel.common.DeprecatedAxialBaseActivity;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates AboutActivity and fills its injected field, then the fields of
 * DeprecatedAxialBaseActivity.
 */
public final class AboutActivity$$InjectAdapter extends Binding<AboutActivity>
{
	private Binding<MixpanelService> mMixpanelService;
	private Binding<DeprecatedAxialBaseActivity> supertype;

	public AboutActivity$$InjectAdapter()
	{
		// Arguments are the provide key, the members key, not a singleton, and the class that
		// needs it.
		super("com.belvarel.medical.about.AboutActivity", "members/com.belvarel.medical.about.AboutActivity", false, AboutActivity.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	@SuppressWarnings("unchecked") // Explicitly checking the key for type.
	public void attach(Linker linker)
	{
		mMixpanelService = (Binding<MixpanelService>)linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", AboutActivity.class, getClass().getClassLoader());
		// The "members/" key injects only the superclass fields. The false flag lets that
		// superclass have no injected fields.
		supertype = (Binding<DeprecatedAxialBaseActivity>)linker.requestBinding("members/com.belvarel.common.DeprecatedAxialBaseActivity", AboutActivity.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally gather @Injected fields from the object graph.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(mMixpanelService);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Used internally to instantiate the object with scoped dependencies.
	 */
	@Override
	public AboutActivity get()
	{
		AboutActivity result = new AboutActivity();
		injectMembers(result);
		return result;
	}

	/**
	 * Used internally to perform field injection.
	 */
	@Override
	public void injectMembers(AboutActivity object)
	{
		object.mMixpanelService = mMixpanelService.get();
		// This class's own field is set before the superclass members are injected.
		supertype.injectMembers(object);
	}
}
