/*
 * Adds a cholesterol entry to the health journal by reusing the base add-event screen, hiding its
 * document button and event-name field and showing a four-picker meter instead. onCreateView must
 * run before saveEvent, because it binds the meter view and builds the CholesterolMeter that
 * saveEvent reads. While the fragment is resumed, TIME_EVENT messages from the date picker update
 * mStartDate. saveEvent turns the picker values, notes, document URL and date into a
 * CholesterolHealthEvent and posts it asynchronously. A success closes the activity; an HTTP error
 * or a failed call hides the progress bar and shows and re-enables the save controls so the user
 * can try again.
 */
package com.belvarel.medical.tracker.health_journal.cholesterol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import com.belvarel.common.utils.Constants
import com.belvarel.events.TrackerEvent
import com.belvarel.medical.R
import com.belvarel.medical.models.CholesterolHealthEvent
import com.belvarel.medical.models.CholesterolReading
import com.belvarel.medical.tracker.TrackerLocationActivity
import com.belvarel.medical.tracker.health_journal.AddHealthEventFragment
import com.belvarel.medical.utils.LogManager
import com.belvarel.network.ServiceManager
import com.google.gson.JsonObject
import com.squareup.otto.Subscribe
import java.util.Date
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddCholesterolEventFragment : AddHealthEventFragment() {
    @BindView(R.id.layout_cholesterol_meter)
    lateinit var cholesterolMeterView: View

    private var cholesterolMeter: CholesterolMeter? = null

    @Inject
    lateinit var serviceManager: ServiceManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class inflates the shared layout, so binding happens only afterwards, when
        // cholesterolMeterView can be found inside rootView.
        val rootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        ButterKnife.bind(this, rootView)

        cholesterolMeterView.visibility = View.VISIBLE
        mAddDocButton.visibility = View.GONE
        mEventNameView.visibility = View.GONE

        // The meter binds its pickers inside this view and sets their ranges and default values.
        cholesterolMeter = CholesterolMeter(cholesterolMeterView)

        return rootView
    }


    override fun onResume() {
        // super registers this fragment on the bus, so the @Subscribe setStartDate below receives
        // TrackerEvents posted while the date picker is in use.
        super.onResume()
        mMixpanelService.trackScreenView("cholesterol journal Tracker Entry")
        if (mActivity is TrackerLocationActivity) {
            (mActivity as TrackerLocationActivity).setUpDatePicker(mEventStartDateView)
        }
    }


    @Subscribe
    override fun setStartDate(trackerEvent: TrackerEvent) {
        // Other event types are ignored, and mStartDate keeps its earlier value.
        if (trackerEvent.type == TrackerEvent.EventType.TIME_EVENT) {
            mStartDate = trackerEvent.time
        }
    }

    override fun saveEvent() {
        // Without a meter there are no picker values, so the save stops here instead of sending an
        // empty reading.
        if (cholesterolMeter == null) throw NullPointerException("Cholesterol Meter is null. Can't save Cholesterol Event. Is there an issue with butterknife bindings?")
        val cholEvent = CholesterolHealthEvent()
        val chol = cholesterolMeter!!
        val total = chol.totalPicker.value
        val ldl = chol.ldlPicker.value
        val hdl = chol.hdlPicker.value
        val tri = chol.triPicker.value
        // The constructor takes the values in the order tri, hdl, ldl, total. With untouched
        // pickers this is CholesterolReading(130, 60, 90, 190).
        val cholReading = CholesterolReading(tri, hdl, ldl, total)

        val createdTime = Constants.ISO_DATETIME_TIME_ZONE.format(Date()).toString()
        cholEvent.setCholesterol(cholReading)
        cholEvent.setNotes(mEventNotesView.text.toString())
        cholEvent.setDocUrl(mDocumentUrl)
        // If no date was picked, the current time formatted with ISO_DATETIME_TIME_ZONE is used.
        cholEvent.setStartDate(mStartDate ?: createdTime)
        cholEvent.setCreatedAt(cholEvent.getStartDate())
        // The name field is hidden on this screen, so the name is built from the reading itself.
        cholEvent.setName(cholEvent.getFullCholesterolReading())
        cholEvent.setCategory("cholesterol")


        LogManager.debug("AddHealthEventFragment", "Sending post request for cholesterol health event")
        val oakzService = serviceManager.oakzService
        // A missing access token throws here, before any request is sent.
        val accessToken = mUserProfile.accessToken!!
        oakzService.postCholesterolEvent(accessToken, cholEvent)
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        // Only a 2xx status counts as success; any other status falls through to
                        // the error handling below.
                        if (response.isSuccessful) {
                            Toast.makeText(mActivity, R.string.saved, Toast.LENGTH_LONG).show()
                            mActivity.finish()
                            return
                        }
                        progressBar.visibility = View.GONE
                        Toast.makeText(mActivity, R.string.error_with_server, Toast.LENGTH_LONG).show()
                        mSaveButton.isEnabled = true
                        scrollView.visibility = View.VISIBLE
                        mSaveButton.visibility = View.VISIBLE
                    }

                    // Runs when the call produces no HTTP response, such as on a network error.
                    // The form is restored the same way as for a server error.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        LogManager.error("AddHealthEventFragment", "Exception from posting cholesterol reading " + t)
                        progressBar.visibility = View.GONE
                        Toast.makeText(mActivity, R.string.error_with_server, Toast.LENGTH_LONG).show()
                        mSaveButton.isEnabled = true
                        scrollView.visibility = View.VISIBLE
                        mSaveButton.visibility = View.VISIBLE
                    }
                })
    }
}
