/*
 * Supplies HeadacheHistoryActivity to Dagger's object graph. attach looks up one binding for
 * ServiceManager and one for the members of ReportActivity, and getDependencies reports both as
 * members-injection needs. injectMembers fills the serviceManager field and then hands the same
 * object to the parent class's binding. attach must run before get or injectMembers, because both
 * read the binding fields it sets.
 */
package com.belvarel.medical.tracker.headache;

import com.belvarel.common.ReportActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A dependency-injection adapter for HeadacheHistoryActivity.
 */
public final class HeadacheHistoryActivity$$InjectAdapter extends Binding<HeadacheHistoryActivity> {
    private Binding<ServiceManager> serviceManager;
    /**
     * Members-only binding for ReportActivity, so that fields declared up the class hierarchy are
     * filled as well as this class's own.
     */
    private Binding<ReportActivity> supertype;

    public HeadacheHistoryActivity$$InjectAdapter() {
        // The first key names the provided type, and the "members/" key names its field injector;
        // false marks it as not a singleton.
        super("com.belvarel.medical.tracker.headache.HeadacheHistoryActivity", "members/com.belvarel.medical.tracker.headache.HeadacheHistoryActivity", false, HeadacheHistoryActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        serviceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", HeadacheHistoryActivity.class, getClass().getClassLoader());
        supertype = (Binding<ReportActivity>) linker.requestBinding("members/com.belvarel.common.ReportActivity", HeadacheHistoryActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(serviceManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public HeadacheHistoryActivity get() {
        HeadacheHistoryActivity result = new HeadacheHistoryActivity();
        // A new instance goes through the same field injection as one handed in from outside.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HeadacheHistoryActivity object) {
        object.serviceManager = serviceManager.get();
        // The subclass field is set first, and then the parent binding runs its own injection on
        // the same object.
        supertype.injectMembers(object);
    }

}
