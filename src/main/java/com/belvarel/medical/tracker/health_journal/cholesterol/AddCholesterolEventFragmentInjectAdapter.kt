/*
 * Handles dependency injection for AddCholesterolEventFragment. attach looks up the binding for
 * ServiceManager and the members binding of the base fragment. getDependencies reports both as
 * members-injection dependencies. injectMembers sets serviceManager and then passes the object to
 * the base binding, which fills the inherited fields. get creates a fragment with the no-argument
 * constructor and injects it the same way.
 */
package com.belvarel.medical.tracker.health_journal.cholesterol

import com.belvarel.medical.tracker.health_journal.AddHealthEventFragment
import com.belvarel.network.ServiceManager
import dagger.internal.Binding
import dagger.internal.Linker

class `AddCholesterolEventFragment$$InjectAdapter` : Binding<AddCholesterolEventFragment>("com.belvarel.medical.tracker.health_journal.cholesterol.AddCholesterolEventFragment", "members/com.belvarel.medical.tracker.health_journal.cholesterol.AddCholesterolEventFragment", false, AddCholesterolEventFragment::class.java) {
    private lateinit var serviceManager: Binding<ServiceManager>
    private lateinit var supertype: Binding<AddHealthEventFragment>
    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // If the linker returns null, attach stops early and both fields stay unset until a later
        // call.
        serviceManager = linker.requestBinding("com.belvarel.network.ServiceManager", AddCholesterolEventFragment::class.java, javaClass.classLoader) as Binding<ServiceManager>? ?: return
        // Requests the base class's members binding so the inherited @Inject fields are filled
        // too. Until that binding is linked the linker answers null and calls attach again later.
        supertype = linker.requestBinding("members/com.belvarel.medical.tracker.health_journal.AddHealthEventFragment", AddCholesterolEventFragment::class.java, javaClass.classLoader, false, true) as Binding<AddHealthEventFragment>? ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(serviceManager)
        injectMembersBindings.add(supertype)
    }

    override fun get(): AddCholesterolEventFragment {
        val result = AddCholesterolEventFragment()
        injectMembers(result)
        return result
    }

    override fun injectMembers(`object`: AddCholesterolEventFragment) {
        // The subclass's own field is set first, then the inherited @Inject fields through the
        // base class's binding.
        `object`.serviceManager = serviceManager.get()
        supertype.injectMembers(`object`)
    }
}
