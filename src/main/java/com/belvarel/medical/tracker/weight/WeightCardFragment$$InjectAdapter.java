/*
 * Wires WeightCardFragment into a Dagger 1 object graph. attach resolves bindings for the three
 * service types the fragment receives, plus the members binding of CardFragment. getDependencies
 * reports those bindings, and get or injectMembers fill the fragment's fields from them. attach
 * has to run before get or injectMembers, since until then every binding field is null.
 */
package com.belvarel.medical.tracker.weight;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WeightCardFragment$$InjectAdapter extends Binding<WeightCardFragment> {
    private Binding<MixpanelService> mixpanelService;
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<ServiceManager> serviceManager;
    private Binding<CardFragment> supertype;

    /**
     * The provide key and the members key name the same class, and false marks the binding as not
     * a singleton, so each get call builds a new fragment.
     */
    public WeightCardFragment$$InjectAdapter() {
        super(
            "com.belvarel.medical.tracker.weight.WeightCardFragment",
            "members/com.belvarel.medical.tracker.weight.WeightCardFragment",
            false,
            WeightCardFragment.class
        );
    }

    @Override
    public void attach(Linker linker) {
        this.mixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", WeightCardFragment.class, getClass().getClassLoader());
        this.userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", WeightCardFragment.class, getClass().getClassLoader());
        this.serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", WeightCardFragment.class, getClass().getClassLoader());
        // The members/ prefix asks for CardFragment's field-injection binding rather than a
        // provider of CardFragment, so the superclass fields can be filled on this same instance.
        this.supertype = (Binding<CardFragment>) linker.requestBinding("members/com.belvarel.medical.tracker.CardFragment", WeightCardFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mixpanelService);
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public WeightCardFragment get() {
        WeightCardFragment result = new WeightCardFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WeightCardFragment object) {
        object.mixpanelService = mixpanelService.get();
        object.userDataDbHelper = userDataDbHelper.get();
        object.serviceManager = serviceManager.get();
        supertype.injectMembers(object);
    }

}
