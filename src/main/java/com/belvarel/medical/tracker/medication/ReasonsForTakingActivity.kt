/*
 * Lets the user pick reasons for taking a medication as tags and returns the edited Med to the
 * activity that started it. onCreate reads the Med from the launching intent, fills the tag picker
 * with the default tag list and preselects the reasons already stored on the Med's main schedule.
 * Saving copies the picker's related tags into that schedule and returns the Med with RESULT_OK.
 * Close and back return RESULT_CANCELED with an empty intent, so the caller gets no Med.
 */
package com.belvarel.medical.tracker.medication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.belvarel.common.AxialBaseActivity
import com.belvarel.common.ui.TagPickerView
import com.belvarel.common.ui.widget.Button
import com.belvarel.common.utils.Constants
import com.belvarel.medical.R
import com.belvarel.medical.models.Med

import java.io.Serializable

class ReasonsForTakingActivity : AxialBaseActivity() {

    @BindView(R.id.title)
    lateinit var titleView: TextView

    @BindView(R.id.med_tag_picker)
    lateinit var tagPickerView: TagPickerView

    @BindView(R.id.save_button)
    lateinit var saveButton: Button

    /**
     * Default tags offered in the picker, read from resources once in setUpTagPickers.
     */
    private val tags = ArrayList<String>()
    /**
     * Reasons already on the med, used only to preselect tags in the picker.
     */
    private val reasonTags = HashSet<String>()

    lateinit var med: Med

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_reason_for_taking)
        ButterKnife.bind(this)
        titleView.text = getString(R.string.card_medication)
        // The launching intent must carry a Med under BUNDLE_MEDICATION, or this cast throws.
        med = intent.getSerializableExtra(Constants.BUNDLE_MEDICATION) as Med

        setUpTagPickers()
    }

    private fun setUpTagPickers() {
        val stringArray = resources.getStringArray(R.array.medication_default_tags)
        tags.addAll(stringArray.toList())
        tagPickerView.availableTags = tags
        tagPickerView.adapterResource = R.layout.available_tag
        // A med with no main schedule or no stored reasons opens with no tag selected.
        val connectedTags = med.mainMedSchedule?.reasonsForTaking ?: emptySet()
        reasonTags.addAll(connectedTags)
        tagPickerView.addTags(reasonTags)
    }

    @OnClick(R.id.close)
    fun close() {
        val intent = Intent()
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun saveTagResults() {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard opened from the picker before the activity finishes.
        inputManager.hideSoftInputFromWindow(tagPickerView.windowToken, 0)

        val relatedTags = tagPickerView.relatedTags
        // A new HashSet holds the picker's current tags, with any duplicates dropped.
        med.mainMedSchedule.reasonsForTaking = HashSet(relatedTags)
        val intent = Intent()
        intent.putExtra(Constants.BUNDLE_MEDICATION, med as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @OnClick(R.id.save_button)
    fun saveButtonClick() {
        // Disabled before saving so a second tap on the button is ignored.
        saveButton.isEnabled = false
        saveTagResults()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent()
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }
}
