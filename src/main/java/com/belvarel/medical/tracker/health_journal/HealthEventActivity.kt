/*
 * Displays one health journal event from values passed as intent extras. onCreate sets the layout
 * and records a screen view through the injected MixpanelService. It then binds the views with
 * ButterKnife and copies each extra that is present into its field and view. Every extra is
 * optional: a missing key leaves its field at the default and its view as the layout set it.
 * mMixpanelService must already be injected when onCreate reaches the tracking call, or the
 * lateinit access throws.
 */
package com.belvarel.medical.tracker.health_journal

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import com.belvarel.common.AxialBaseActivity
import com.belvarel.common.ui.widget.TextView
import com.belvarel.medical.R
import com.belvarel.services.mixpanel.MixpanelService
import com.facebook.drawee.view.SimpleDraweeView

import javax.inject.Inject

class HealthEventActivity : AxialBaseActivity() {

  private var mDate: String? = null
  @BindView(R.id.date)
  lateinit var mDateView: TextView
  /**
   * Holds a drawable resource ID and stays 0 until an icon extra arrives.
   */
  private var mIconID: Int = 0
  @BindView(R.id.icon)
  lateinit var mIconView: ImageView
  private var mName: String? = null
  @BindView(R.id.name)
  lateinit var mNameView: TextView
  private var mNotes: String? = null
  @BindView(R.id.notes)
  lateinit var mNotesView: TextView
  private var mDocUrl: String? = null
  @BindView(R.id.photo)
  lateinit var mPhotoView: SimpleDraweeView

  @Inject
  lateinit var mMixpanelService: MixpanelService

  /**
   * Callers must put their values under these exact keys; the end date uses the separate inline
   * key "EVENT_END_DATE".
   */
  private val DATE = "EVENT_DATE"
  private val ICON_ID = "EVENT_ICON_ID"
  private val NAME = "EVENT_NAME"
  private val NOTES = "EVENT_NOTES"
  private val DOC_URL = "EVENT_DOC_URL"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_health_event)
    mMixpanelService.trackScreenView("cholesterol journal Tracker Entry")
    title = "Health Event"
    // This must run before any @BindView field is read, because the lateinit views throw until
    // they are bound.
    ButterKnife.bind(this)

    val intent = getIntent()
    if (intent.hasExtra(DATE)) {
      mDate = intent.getStringExtra(DATE)
      // The end date is appended only when it is present and not empty, so "start" becomes "start -
      // end".
      if (!intent.getStringExtra("EVENT_END_DATE").isNullOrEmpty()) {
        mDate = mDate + " - ${intent.getStringExtra("EVENT_END_DATE")}"
      }
      mDateView.setText(mDate)
    }
    if (intent.hasExtra(ICON_ID)) {
      // hasExtra has already passed, so the default drawable applies only when the stored value is
      // not an int.
      mIconID = intent.getIntExtra(ICON_ID, R.drawable.event_lifestyle_on)
      mIconView.setImageResource(mIconID)
    }
    if (intent.hasExtra(NAME)) {
      mName = intent.getStringExtra(NAME)
      mNameView.setText(mName)
    }
    if (intent.hasExtra(NOTES)) {
      mNotes = intent.getStringExtra(NOTES)
      mNotesView.setText(mNotes)
    }
    // The photo view is made visible only when a non-empty URL is supplied; otherwise it keeps the
    // visibility set in the layout.
    if (!intent.getStringExtra(DOC_URL).isNullOrEmpty()) {
      mDocUrl = intent.getStringExtra(DOC_URL)
      mPhotoView.setImageURI(Uri.parse(mDocUrl))
      mPhotoView.setVisibility(View.VISIBLE)
    }
  }
}
