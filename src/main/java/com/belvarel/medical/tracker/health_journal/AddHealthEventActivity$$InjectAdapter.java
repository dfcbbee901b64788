/*
 * Supplies AddHealthEventActivity to Dagger. attach requests bindings for SharedPersistence,
 * MixpanelService and TrackerLocationActivity's members, and getDependencies lists all three as
 * members-injection needs. injectMembers sets mPersistence and mMixpanelService, then passes the
 * object to the parent binding. attach has to run first, because the other injection methods read
 * the fields it fills.
 */
package com.belvarel.medical.tracker.health_journal;

import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.TrackerLocationActivity;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A dependency-injection adapter for AddHealthEventActivity.
 */
public final class AddHealthEventActivity$$InjectAdapter extends Binding<AddHealthEventActivity> {
    private Binding<SharedPersistence> mPersistence;
    private Binding<MixpanelService> mMixpanelService;
    private Binding<TrackerLocationActivity> supertype;

    public AddHealthEventActivity$$InjectAdapter() {
        // The plain key names the provided type, and the "members/" key names its field injector;
        // false marks it as not a singleton.
        super("com.belvarel.medical.tracker.health_journal.AddHealthEventActivity", "members/com.belvarel.medical.tracker.health_journal.AddHealthEventActivity", false, AddHealthEventActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", AddHealthEventActivity.class, getClass().getClassLoader());
        mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", AddHealthEventActivity.class, getClass().getClassLoader());
        // Uses the "members/" key because only the parent's fields need injecting; that binding
        // does not construct the parent class.
        supertype = (Binding<TrackerLocationActivity>) linker.requestBinding("members/com.belvarel.medical.tracker.TrackerLocationActivity", AddHealthEventActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mPersistence);
        injectMembersBindings.add(mMixpanelService);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AddHealthEventActivity get() {
        // Builds with the no-argument constructor, then fills fields exactly as injectMembers does
        // for an instance created elsewhere.
        AddHealthEventActivity result = new AddHealthEventActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AddHealthEventActivity object) {
        object.mPersistence = mPersistence.get();
        object.mMixpanelService = mMixpanelService.get();
        // Own fields are set before the parent binding injects the inherited ones.
        supertype.injectMembers(object);
    }

}
