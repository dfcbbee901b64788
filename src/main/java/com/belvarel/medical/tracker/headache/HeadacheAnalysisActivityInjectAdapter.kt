package com.belvarel.medical.tracker.headache

import com.belvarel.db.encrypted_db.UserDataDbHelper
import com.belvarel.network.ServiceManager
import com.negusoft.holoaccent.activity.AccentActivity

import dagger.internal.Binding
import dagger.internal.Linker

/** Dagger binding that injects [HeadacheAnalysisActivity]. */
class `HeadacheAnalysisActivity$$InjectAdapter` : Binding<HeadacheAnalysisActivity>("com.belvarel.medical.tracker.headache.HeadacheAnalysisActivity",
    "members/com.belvarel.medical.tracker.headache.HeadacheAnalysisActivity", false,
    HeadacheAnalysisActivity::class.java) {
  private var userDbHelper: Binding<UserDataDbHelper>? = null
  private var serviceManager: Binding<ServiceManager>? = null
  private var supertype: Binding<AccentActivity>? = null

  /**
   * requestBinding answers null until the requested binding is linked, and the Linker then calls
   * attach again; hence the nullable fields. Keys are looked up as plain strings and must match
   * the keys the providers are registered under; the "members/" key asks for the superclass's
   * field injector, not a provider.
   */
  override fun attach(linker: Linker) {
    userDbHelper = linker.requestBinding("com.belvarel.db.encrypted_db.UserDataDbHelper",
        HeadacheAnalysisActivity::class.java, javaClass.classLoader) as Binding<UserDataDbHelper>?
    serviceManager = linker.requestBinding("com.belvarel.network.ServiceManager",
        HeadacheAnalysisActivity::class.java, javaClass.classLoader) as Binding<ServiceManager>?
    supertype = linker.requestBinding("members/com.negusoft.holoaccent.activity.AccentActivity",
        HeadacheAnalysisActivity::class.java, javaClass.classLoader, false, true) as Binding<AccentActivity>?
  }

  /**
   * All three go into the members-injection set because the activity receives only field
   * injection; its constructor takes no arguments, so nothing goes into getBindings.
   */
  override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
    injectMembersBindings.add(userDbHelper!!)
    injectMembersBindings.add(serviceManager!!)
    injectMembersBindings.add(supertype!!)
  }

  public override fun get(): HeadacheAnalysisActivity {
    val result = HeadacheAnalysisActivity()
    injectMembers(result)
    return result
  }

  /**
   * Sets this class's own fields, then hands the same instance to the superclass binding so that
   * fields declared in AccentActivity are filled too.
   */
  override fun injectMembers(Object: HeadacheAnalysisActivity) {
    Object.userDbHelper = userDbHelper!!.get()
    Object.serviceManager = serviceManager!!.get()

    supertype!!.injectMembers(Object)
  }
}
