package com.belvarel.medical.tracker;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<AddTrackerBaseActivity>} implementation which satisfies dependencies
 * of instances of {@code AddTrackerBaseActivity} and sets their fields accordingly.
 */
public final class AddTrackerBaseActivity$$InjectAdapter extends Binding<AddTrackerBaseActivity> {
    private Binding<MixpanelService> mMixpanelService;
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<TrackerLocationActivity> supertype;

    public AddTrackerBaseActivity$$InjectAdapter() {
        // There is no provide key: the activity is only member-injected and never built by the
        // graph. The false marks the binding as not a singleton.
        super(null, "members/com.belvarel.medical.tracker.AddTrackerBaseActivity", false,
                AddTrackerBaseActivity.class);
    }

    /**
     * Requests the bindings for each field annotated with {@code @Inject}
     * and for the supertype's members.
     *
     * @param linker Linker
     */
    @Override
    public void attach(Linker linker) {
        // Keys must equal the fully qualified field types. Renaming or moving a class breaks the
        // lookup only at runtime.
        mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService",
                AddTrackerBaseActivity.class, getClass().getClassLoader());
        userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper",
                AddTrackerBaseActivity.class, getClass().getClassLoader());
        // Members-only binding for the superclass. The false and true flags let linking pass even
        // if that class has no injected fields of its own.
        supertype = (Binding<TrackerLocationActivity>) linker.requestBinding("members/com.belvarel.medical.tracker.TrackerLocationActivity",
                AddTrackerBaseActivity.class, getClass().getClassLoader(), false, true);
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
        // Every binding requested in attach is listed here so the graph can resolve it before
        // injection.
        injectMembersBindings.add(mMixpanelService);
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects a fully-constructed AddTrackerBaseActivity with any fields that requested
     * injection such as mMixpanelService.
     *
     * @param object
     *            AddTrackerBaseActivity object to be injected.
     */
    @Override
    public void injectMembers(AddTrackerBaseActivity object) {
        // This class's own fields are set first, then the superclass's members.
        object.mMixpanelService = mMixpanelService.get();
        object.userDataDbHelper = userDataDbHelper.get();
        supertype.injectMembers(object);
    }
}
