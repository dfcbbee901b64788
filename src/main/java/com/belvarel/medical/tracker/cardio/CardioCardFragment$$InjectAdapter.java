package com.belvarel.medical.tracker.cardio;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing the injection of members.
 */
public final class CardioCardFragment$$InjectAdapter extends Binding<CardioCardFragment> {

	private Binding<MixpanelService> mMixpanelService;
	private Binding<UserDataDbHelper> userDataDbHelper;
	private Binding<ServiceManager> serviceManager;
	private Binding<CardFragment> supertype;
	public CardioCardFragment$$InjectAdapter() {
		// False marks the binding as not a singleton, so each get() builds a new fragment. The key
		// strings must equal the fully qualified class names and change with any rename or move.
		super("com.belvarel.medical.tracker.cardio.CardioCardFragment", "members/com.belvarel.medical.tracker.cardio.CardioCardFragment", false, CardioCardFragment.class);
	}

	/**
	 * Attach method called after all Binding`s have their Linker`s set.
	 * During attach phase, it is possible to call Linker.requestBinding().
	 *
	 * @param linker used to create bindings for each key in Binding.getDependencies
	 * @see Linker
	 */
	@Override
	public void attach(Linker linker) {
		mMixpanelService = (Binding<MixpanelService>)linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", CardioCardFragment.class, getClass().getClassLoader());
		userDataDbHelper = (Binding<UserDataDbHelper>)linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", CardioCardFragment.class, getClass().getClassLoader());
		serviceManager = (Binding<ServiceManager>)linker.requestBinding("com.belvarel.network.ServiceManager", CardioCardFragment.class, getClass().getClassLoader());
		// The "members/" key requests only field injection of the superclass, not a way to
		// construct it.
		supertype = (Binding<CardFragment>)linker.requestBinding("members/com.belvarel.medical.tracker.CardFragment", CardioCardFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Register this Binding`s sub bindings into deps.  This of this as a flattened Dependency graph -
	 * contributing not just all direct dependencies, but also Bindings for those dependencies,
	 * and so on to the complete set of dependencies required for a valid injection.
	 *
	 * @param getBindings injection dependencies, which are required for a constructor injection
	 * @param injectMembersBindings injection dependencies, which are required for a member injection
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mMixpanelService);
		injectMembersBindings.add(userDataDbHelper);
		injectMembersBindings.add(serviceManager);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Create the instance using java new operator
	 *
	 * @return instance, created with no parameter constructor and then injected
	 */
	@Override
	public CardioCardFragment get() {
		CardioCardFragment result = new CardioCardFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance, 
	 * satisfying its dependencies.
	 *
	 * @param object to inject to
	 */
	@Override
	public void injectMembers(CardioCardFragment object) {
		object.mMixpanelService = mMixpanelService.get();
		object.userDataDbHelper = userDataDbHelper.get();
		object.serviceManager = serviceManager.get();
		// Superclass fields are injected after this class's own fields.
		supertype.injectMembers(object);
	}

}
