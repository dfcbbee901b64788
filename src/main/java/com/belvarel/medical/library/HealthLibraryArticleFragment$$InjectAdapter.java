/*
 * Dagger binding that builds HealthLibraryArticleFragment instances and fills their injected
 * members. attach must run first: it looks up the ServiceManager binding and the members binding
 * of AxialBaseFragment, which get and injectMembers then read. injectMembers sets the fragment's
 * own serviceManager field and then delegates to the superclass binding so inherited injected
 * fields are filled as well.
 */
package com.belvarel.medical.library;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger injection adapter for {@link HealthLibraryArticleFragment}.
 */
public final class HealthLibraryArticleFragment$$InjectAdapter extends Binding<HealthLibraryArticleFragment> {
    private Binding<ServiceManager> serviceManager;
    private Binding<AxialBaseFragment> supertype;

    public HealthLibraryArticleFragment$$InjectAdapter() {
        super("com.belvarel.medical.library.HealthLibraryArticleFragment",
                "members/com.belvarel.medical.library.HealthLibraryArticleFragment", false,
                HealthLibraryArticleFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager",
                HealthLibraryArticleFragment.class, getClass().getClassLoader());
        // The "members/" key requests the superclass's member-injection binding, not a provider of
        // a superclass instance.
        supertype = (Binding<AxialBaseFragment>) linker.requestBinding("members/com.belvarel.common.AxialBaseFragment",
                HealthLibraryArticleFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // Both are listed as member-injection dependencies because the adapter only fills fields
        // and the constructor takes no arguments.
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public HealthLibraryArticleFragment get() {
        HealthLibraryArticleFragment result = new HealthLibraryArticleFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HealthLibraryArticleFragment object) {
        object.serviceManager = serviceManager.get();
        supertype.injectMembers(object);
    }
}
