/*
 * Builds MedEditActivity instances for Dagger and fills their injected fields. attach must run
 * first: it asks the linker for the database-helper and service-manager bindings plus the members
 * binding of TrackerLocationActivity, and until then all three fields are null. injectMembers sets
 * the two fields of this class, then hands the same object to the superclass binding so that
 * binding fills its own fields; get only constructs the object and does that.
 */
package com.belvarel.medical.tracker.medication;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.tracker.TrackerLocationActivity;
import com.belvarel.network.ServiceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class representing the dependencies between classes, to perform an injection.
 * 
 */
public final class MedEditActivity$$InjectAdapter extends Binding<MedEditActivity> {
    private Binding<UserDataDbHelper> mUserDataDbHelper;
    private Binding<ServiceManager> mServiceManager;
    private Binding<TrackerLocationActivity> supertype;

    public MedEditActivity$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get call creates a new
        // activity object.
        super("com.belvarel.medical.tracker.medication.MedEditActivity", "members/com.belvarel.medical.tracker.medication.MedEditActivity", false, MedEditActivity.class);
    }

    /**
     * Used internally link bindings/providers together at run time
     * according to their dependencies (use this or {@link #getDependencies(java.util.Set, java.util.Set)}).
     */
    @Override
    public void attach(Linker linker) {
        mUserDataDbHelper = (Binding<UserDataDbHelper>) linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", MedEditActivity.class, getClass().getClassLoader());
        mServiceManager = (Binding<ServiceManager>) linker.requestBinding("com.belvarel.network.ServiceManager", MedEditActivity.class, getClass().getClassLoader());
        supertype = (Binding<TrackerLocationActivity>) linker.requestBinding("members/com.belvarel.medical.tracker.TrackerLocationActivity", MedEditActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three are listed as member-injection dependencies and none as constructor
        // dependencies, because the object is built with the no-argument constructor.
        injectMembersBindings.add(mUserDataDbHelper);
        injectMembersBindings.add(mServiceManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public MedEditActivity get() {
        MedEditActivity result = new MedEditActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MedEditActivity object) {
        object.mUserDataDbHelper = mUserDataDbHelper.get();
        object.mServiceManager = mServiceManager.get();
        supertype.injectMembers(object);
    }

}
