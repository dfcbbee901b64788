/*
 * Dagger binding that supplies the injected members of DosageActivity. attach must run first: it
 * asks the linker for the Bus and SharedPersistence bindings and for the members binding of
 * AxialBaseActivity, and stores them in lateinit fields. getDependencies then reports all three as
 * member-injection dependencies. injectMembers fills the activity's two fields from their
 * bindings, then passes the object to the superclass binding. get builds a new DosageActivity and
 * injects it the same way.
 */
package com.belvarel.medical.tracker.medication

import com.belvarel.common.AxialBaseActivity
import com.belvarel.medical.sharedpreferences.SharedPersistence
import com.squareup.otto.Bus

import dagger.internal.Binding
import dagger.internal.Linker

class `DosageActivity$$InjectAdapter`: Binding<DosageActivity>("com.belvarel.medical.tracker.medication.DosageActivity", "members/com.belvarel.medical.tracker.medication.DosageActivity", false, DosageActivity::class.java){

private lateinit var mBus:Binding<Bus>
private lateinit var sharedPersistence:Binding<SharedPersistence>
private lateinit var supertype:Binding<AxialBaseActivity>

override fun attach(linker: Linker?) {


    // If the linker returns null, attach returns early and the later bindings stay unset, so
    // reading them afterwards throws.
    mBus = linker!!.requestBinding("com.squareup.otto.Bus", DosageActivity::class.java, javaClass.classLoader) as Binding<Bus>? ?: return
    sharedPersistence = linker!!.requestBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", DosageActivity::class.java, javaClass.classLoader) as Binding<SharedPersistence>? ?: return
    supertype = linker.requestBinding("members/com.belvarel.common.AxialBaseActivity", DosageActivity::class.java, javaClass.classLoader, false, true) as Binding<AxialBaseActivity>? ?: return
}

override fun getDependencies(getBindings: MutableSet<Binding<*>>?, injectMembersBindings: MutableSet<Binding<*>>?) {
    // The three bindings are listed only as member-injection dependencies, since get needs no
    // constructor arguments.
    injectMembersBindings!!.add(mBus)
    injectMembersBindings!!.add(sharedPersistence)
    injectMembersBindings!!.add(supertype)

}

override fun get(): DosageActivity {

    var result:DosageActivity = DosageActivity()
    injectMembers(result)

    return result


}

override fun injectMembers(obj: DosageActivity?) {
    obj!!.mBus = mBus!!.get() as Bus
    obj!!.sharedPersistence=sharedPersistence.get() as SharedPersistence
    // The superclass members are injected after this class's own fields.
    supertype.injectMembers(obj)

}


}
