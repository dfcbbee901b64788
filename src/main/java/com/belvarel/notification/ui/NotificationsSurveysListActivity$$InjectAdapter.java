package com.belvarel.notification.ui;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@code Binder<com.belvarel.notification.ui.NotificationsSurveysListActivity>} implementation for the {@code @Inject} annotations
 * inside {@link com.belvarel.notification.ui.NotificationsSurveysListActivity}. DO NO EDIT!
 */
public final class NotificationsSurveysListActivity$$InjectAdapter extends Binding<NotificationsSurveysListActivity> {
    private Binding<MixpanelService> mMixpanelService;
    private Binding<UserDataDbHelper> userDataDbHelper;
    private Binding<SharedPersistence> sharedPersistence;
    private Binding<ServiceManager> serviceManager;
    private Binding<AxialBaseActivity> supertype;

    /**
     * Creates a new {@code Binder<com.belvarel.notification.ui.NotificationsSurveysListActivity>} implementation for the {@code @Inject} annotations
     * inside {@link com.belvarel.notification.ui.NotificationsSurveysListActivity}.
     */
    public NotificationsSurveysListActivity$$InjectAdapter() {
        // The members key has the "members/" prefix. false means the binding is not a singleton.
        super("com.belvarel.notification.ui.NotificationsSurveysListActivity", "members/com.belvarel.notification.ui.NotificationsSurveysListActivity", false, NotificationsSurveysListActivity.class);
    }

    /**
     * Links the bindings for this {@code Binder<com.belvarel.notification.ui.NotificationsSurveysListActivity>} implementation for the {@code @Inject} annotations
     * inside {@link com.belvarel.notification.ui.NotificationsSurveysListActivity}.
     */
    @Override
    public void attach(Linker linker) {
        mMixpanelService = (Binding<MixpanelService>) linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService", NotificationsSurveysListActivity.class, getClass().getClassLoader());
        userDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", NotificationsSurveysListActivity.class, getClass().getClassLoader());
        sharedPersistence = (Binding<SharedPersistence>) linker.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", NotificationsSurveysListActivity.class, getClass().getClassLoader());
        serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", NotificationsSurveysListActivity.class, getClass().getClassLoader());
        // false/true mark the supertype binding as not required to have @Inject fields and as
        // library-provided. So AxialBaseActivity may declare none.
        supertype = (Binding<AxialBaseActivity>) linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", NotificationsSurveysListActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Upon injection, this method will collect all {@code Binding<?>}'s that
     * have been injected so that they may be linked.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mMixpanelService);
        injectMembersBindings.add(userDataDbHelper);
        injectMembersBindings.add(sharedPersistence);
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<com.belvarel.notification.ui.NotificationsSurveysListActivity>}.
     */
    @Override
    public NotificationsSurveysListActivity get() {
        // Builds the activity through its no-arg constructor, then injects it like any existing
        // instance.
        NotificationsSurveysListActivity result = new NotificationsSurveysListActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code Provider<com.belvarel.notification.ui.NotificationsSurveysListActivity>}.
     */
    @Override
    public void injectMembers(NotificationsSurveysListActivity object) {
        // Assigns the fields directly, so they must stay non-private and in this package.
        object.mMixpanelService = mMixpanelService.get();
        object.userDataDbHelper = userDataDbHelper.get();
        object.sharedPersistence = sharedPersistence.get();
        object.serviceManager = serviceManager.get();
        // Superclass members are injected after this class's own fields.
        supertype.injectMembers(object);
    }

}
