package com.belvarel.medical.tracker;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<CardFragment>} implementation which satisfies dependencies
 * of instances of {@code CardFragment} and sets their fields accordingly.
 */
public final class CardFragment$$InjectAdapter extends Binding<CardFragment> {
    private Binding<ServiceManager> serviceManager;
    private Binding<AxialBaseFragment> supertype;

    public CardFragment$$InjectAdapter() {
        // Members-only binding with no provide key, not a singleton. The key must match what
        // subclass adapters request for their supertype.
        super(null, "members/com.belvarel.medical.tracker.CardFragment", false,
                CardFragment.class);
    }

    /**
     * Requests the bindings for each field annotated with {@code @Inject}
     * and for the supertype's members.
     *
     * @param linker Linker
     */
    @Override
    public void attach(Linker linker) {
        // The key string must equal ServiceManager's fully qualified name.
        serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager",
                                               CardFragment.class, getClass().getClassLoader());
        // The false and true flags request a members-only superclass binding that may have no
        // injected fields of its own.
        supertype = (Binding<AxialBaseFragment>) linker.requestBinding("members/com.belvarel.common.AxialBaseFragment",
                                          CardFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings needed to inject the members.
     *
     * @param getBindings
     *      Bindings needed by get(); not used here.
     * @param injectMembersBindings
     *      Bindings needed to inject the members.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        // Both requested bindings are listed so the graph resolves them before injection.
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects a fully-constructed CardFragment with any fields that requested
     * injection such as serviceManager.
     *
     * @param object
     *            CardFragment object to be injected.
     */
    @Override
    public void injectMembers(CardFragment object) {
        // This class's own field is set first, then AxialBaseFragment's members.
        object.serviceManager = serviceManager.get();
        supertype.injectMembers(object);
    }
}
