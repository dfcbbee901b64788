/*
 * Lets Dagger's linker build HealthEventActivity and inject its fields. attach looks up the
 * MixpanelService binding and the superclass member injector by string key, and getDependencies
 * reports both. injectMembers sets mMixpanelService and then hands the activity to the
 * AxialBaseActivity injector. get constructs a new activity and injects it the same way.
 */
package com.belvarel.medical.tracker.health_journal

import com.belvarel.common.AxialBaseActivity
import com.belvarel.services.mixpanel.MixpanelService

import dagger.internal.Binding
import dagger.internal.Linker

/** Dagger binding that injects [HealthEventActivity]. */
class `HealthEventActivity$$InjectAdapter` : Binding<HealthEventActivity>("com.belvarel.medical.tracker.health_journal.HealthEventActivity",
    "members/com.belvarel.medical.tracker.health_journal.HealthEventActivity", false, HealthEventActivity::class.java) {
  private lateinit var mMixpanelService: Binding<MixpanelService>
  private lateinit var supertype: Binding<AxialBaseActivity>

  /**
   * If requestBinding answers null, attach returns at once, so supertype is requested only after
   * mMixpanelService has been assigned.
   */
  override fun attach(linker: Linker) {
    mMixpanelService = linker.requestBinding("com.belvarel.services.mixpanel.MixpanelService",
        HealthEventActivity::class.java, javaClass.classLoader) as Binding<MixpanelService>? ?: return
    supertype = linker.requestBinding("members/com.belvarel.common.AxialBaseActivity",
        HealthEventActivity::class.java, javaClass.classLoader, false, true) as Binding<AxialBaseActivity>? ?: return
  }

  override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
    injectMembersBindings.add(mMixpanelService)
    injectMembersBindings.add(supertype)
  }

  override fun get(): HealthEventActivity {
    val result = HealthEventActivity()
    injectMembers(result)
    return result
  }

  override fun injectMembers(Object: HealthEventActivity) {
    Object.mMixpanelService = mMixpanelService.get()
    // The activity's own field is set first; the superclass's fields are filled after it through
    // supertype.
    supertype.injectMembers(Object)
  }
}
