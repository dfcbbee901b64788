/*
 * Shows the user's headache history on a head diagram and a table. onCreate injects the
 * dependencies, reads the stored user profile, binds both head views, and then calls refresh().
 * refresh() queues an asynchronous history request. Its callback passes any non-null body to
 * HeadTableAdapter together with the two views. The profile and the views must be set before
 * refresh() runs, because the request and the callback dereference them with !!.
 */
package com.belvarel.medical.tracker.headache

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.belvarel.Application
import com.belvarel.db.encrypted_db.UserDataDbHelper
import com.belvarel.db.encrypted_db.models.UserInfo
import com.belvarel.medical.R
import com.belvarel.medical.models.Headache
import com.belvarel.network.ServiceManager
import com.negusoft.holoaccent.activity.AccentActivity

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HeadacheAnalysisActivity : AccentActivity() {
  private var mHeadView: HeadView? = null
  private var mHeadTableView: HeadTableView? = null
  private var mUserProfile: UserInfo? = null

  @Inject
  lateinit var userDbHelper: UserDataDbHelper
  @Inject
  lateinit var serviceManager: ServiceManager

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // AccentActivity injects nothing, so the fields below are filled here.
    (application as Application).objectGraph.inject(this)
    setContentView(R.layout.headache_analysis)

    // The profile must be read before refresh(), since the request needs its access token; a null
    // profile makes refresh() throw.
    mUserProfile = userDbHelper.getUserInfo(this)
    (findViewById(R.id.title) as TextView).setText(R.string.headache_analysis)
    (findViewById(R.id.close) as ImageView).setOnClickListener(View.OnClickListener { finish() })
    mHeadView = findViewById(R.id.head) as HeadView
    mHeadTableView = findViewById(R.id.head_table) as HeadTableView
    mHeadView!!.setOnRegionSelectedListener(object : HeadView.OnRegionSelectedListener {
      override fun onRegionSelected(region: String) {
        for (headache in mHeadaches) {
          if (headache.getRegions().contains(region)) {
            headache.getTags()
          }
        }
      }
    })
    // refresh() is called last so that mHeadView and mHeadTableView are already assigned when the
    // callback uses them.
    refresh()
  }

  private var mHeadaches = ArrayList<Headache>()

  private val headacheCallback = object : Callback<ArrayList<Headache>> {
    override fun onResponse(call: Call<ArrayList<Headache>>, response: Response<ArrayList<Headache>>) {
      // Retrofit gives a null body for unsuccessful responses, so an error status leaves both
      // views unchanged.
      if (response.body() != null) {
        HeadTableAdapter.adaptHeadacheData(mHeadView!!, mHeadTableView!!, response.body())
      }
    }

    override fun onFailure(call: Call<ArrayList<Headache>>, t: Throwable) {
    }
  }

  private fun refresh() {
    // enqueue sends the request without blocking the caller and reports the result to
    // headacheCallback.
    serviceManager.getOAKZService().getHeadacheHistory(mUserProfile!!.getAccessToken()).enqueue(headacheCallback)
  }
}
