/*
 * Shows the user's mood history as a graph card and launches the add-mood and mood-history
 * screens. onCreateView loads the stored user profile and binds the views, then refresh asks the
 * remote service for the mood list. The shared callback stores the result in mMoods, redraws the
 * graph and switches between the graph and the empty state. Clicking add passes the tags gathered
 * from the loaded moods to the add screen, and results coming back from the launched screens
 * either reload the list or delete entries.
 */
package com.belvarel.medical.tracker.mood

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belvarel.db.encrypted_db.UserDataDbHelper
import com.belvarel.db.encrypted_db.models.UserInfo
import com.belvarel.medical.R
import com.belvarel.medical.models.Mood
import com.belvarel.medical.tracker.CardFragment
import com.belvarel.medical.utils.GraphUtils
import com.belvarel.medical.utils.LogManager
import com.belvarel.network.ServiceManager
import com.belvarel.services.mixpanel.MixpanelService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MoodCardFragment : CardFragment(), View.OnClickListener
{

    // Set by field injection before the fragment is used; onCreateView reads userDBhelper, so any
    // access before injection throws.
    @Inject lateinit var userDBhelper: UserDataDbHelper
    @Inject lateinit var serviceManager: ServiceManager
    @Inject lateinit var mixpanelService: MixpanelService

    // Loaded in onCreateView; refresh dereferences it with !!, so refresh must not run before the
    // view is created.
    private var mUserProfile: UserInfo? = null
    private var mGraphFrame: FrameLayout? = null
    private var mAddMood: Button? = null
    private var mMoreButton: Button? = null
    private var mIntro: ImageView? = null
    private var mEmptyText: TextView? = null
    private val TRACKER_TYPE = "mood"
    private val mMoods = ArrayList<Mood>()
    // Filled only by serializeTags, so getTags returns an empty list until the add button has been
    // clicked.
    private val mTags = ArrayList<String>()


    private val callback = object : Callback<ArrayList<Mood>> {
        override fun onResponse(call: Call<ArrayList<Mood>>?, response: Response<ArrayList<Mood>>?) {
            if (response != null && response.isSuccessful) {
                val body = response.body()
                // The response arrives asynchronously and may come after the fragment is detached
                // or its view destroyed, in which case the result is dropped; unsuccessful
                // responses and null bodies are ignored too.
                if (body != null && isAdded && view != null) {
                    val moods = body
                    mMoods.clear()
                    mMoods.addAll(moods)
                    mGraphFrame!!.removeAllViews()
                    mGraphFrame!!.addView(GraphUtils.createEntrySeriesMoodGraph(activity, moods), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    // An empty list hides the graph and history button and shows the intro image
                    // and empty text instead.
                    changeUIVisibility(moods.size > 0)
                }
            }
        }

        override fun onFailure(call: Call<ArrayList<Mood>>?, t: Throwable?) {
            LogManager.error("error", t!!.message)
        }
    }

    private fun changeUIVisibility(isVisible: Boolean) {
        val styleVisible = if (isVisible) View.VISIBLE else View.GONE
        val styleInvisible = if (isVisible) View.GONE else View.VISIBLE
        mGraphFrame!!.visibility = styleVisible
        mMoreButton!!.visibility = styleVisible
        mIntro!!.visibility = styleInvisible
        mEmptyText!!.visibility = styleInvisible
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mood_mainscreen, container, false)
        mUserProfile = userDBhelper.getUserInfo(activity)
        mGraphFrame = view.findViewById(R.id.graph_frame) as FrameLayout
        mAddMood = view.findViewById(R.id.add_mood) as Button
        mAddMood!!.setOnClickListener(this)

        mMoreButton = view.findViewById(R.id.history) as Button
        mMoreButton!!.setOnClickListener(this)

        mIntro = view.findViewById(android.R.id.empty) as ImageView
        // Hidden until the first successful response decides which state to show.
        mIntro!!.visibility = View.GONE
        mEmptyText = view.findViewById(R.id.empty_text) as TextView

        refresh()

        return view
    }

    override fun getTags(): ArrayList<String> {
        return mTags
    }

    override fun getIntroView(): ImageView? {
        return mIntro
    }

    override fun refresh() {
        val service = serviceManager.oakzService
        val moods = service.getMoodHistory(mUserProfile!!.accessToken)
        moods.enqueue(callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked, so returning from the add screen reloads the list whatever
        // happened there; a history result without data deletes nothing.
        if (requestCode == ADD_MOOD) {
            refresh()
        }
        if (requestCode == MOOD_HISTORY) {
            if (data != null) {
                deleteTrackers(data, TRACKER_TYPE, mUserProfile)
            }
        }
    }

    override fun onClick(v: View) {
        // Clicks do nothing when verifyInternetConnection returns false.
        if (com.belvarel.common.utils.Utils.verifyInternetConnection(activity)) {
            when (v.id) {
                R.id.history -> {
                    val intent = Intent(activity, MoodHistoryActivity::class.java)
                    startActivityForResult(intent, MOOD_HISTORY)
                }
                R.id.add_mood -> {
                    val addMoodIntent = Intent(activity, AddMoodActivity::class.java).putExtra("tags", serializeTags())
                    startActivityForResult(addMoodIntent, ADD_MOOD)
                }
            }
        }
    }

    // Collects the distinct tags of all loaded moods, skipping moods with null tags, and mirrors
    // them into mTags; moods tagged [a, b] and [b, c] give a, b and c in HashSet order.
    private fun serializeTags(): Array<String> {
        val tags = HashSet<String>()
        for (m in mMoods) {
            if (m.tags != null) {
                tags.addAll(m.tags!!)
            }
        }
        mTags.clear()
        mTags.addAll(tags)
        return tags.toTypedArray()
    }

    companion object {

        /**
         * Distinct request codes let onActivityResult tell the two launched screens apart.
         */
        private val ADD_MOOD = 0x1003
        private val MOOD_HISTORY = 0x1004
    }
}
