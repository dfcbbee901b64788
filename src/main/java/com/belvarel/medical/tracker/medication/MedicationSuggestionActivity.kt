/*
 * Shows the medication suggestion screen, which hosts a single fragment. onCreate hides the
 * keyboard, reads a list of Med objects from the launching intent and falls back to an empty list
 * when the extra is missing or is not a list. It then adds the suggestion fragment to the back
 * stack with slide animations. A back press hides the keyboard, pops the back stack and finishes
 * the activity.
 */
package com.belvarel.medical.tracker.medication

import android.app.FragmentManager
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.belvarel.common.AxialBaseActivity
import com.belvarel.common.utils.Constants
import com.belvarel.medical.R
import com.belvarel.medical.models.Med

class MedicationSuggestionActivity : AxialBaseActivity() {

    private var mFragmentManager: FragmentManager? = null
    private var medList: List<Med> = emptyList()

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        hideSoftInput()

        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_med_suggestion)

        if (intent != null) {
            val serializable = if (intent != null) intent.getSerializableExtra(Constants.BUNDLE_MEDICATION_LIST) else null
            // The cast is unchecked, so the elements are not verified to be Med objects until they
            // are used.
            @Suppress("UNCHECKED_CAST")
            val list = serializable as? List<Med>
            if (list != null) {
                medList = list
            }

        }

        // This replaces the default transition with a slide in from the right.
        overridePendingTransition(R.anim.right_trans_in, R.anim.left_trans_out)

        mFragmentManager = fragmentManager

        startMedSuggestion()
    }

    fun hideSoftInput() {
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    private fun startMedSuggestion() {
        // the fragment takes an ArrayList; any other list is replaced by an empty one
        val fragment = MedicationSuggestionFragment.newInstance(medList as? ArrayList<Med> ?: ArrayList<Med>())
        // onCreate assigns mFragmentManager before calling this method, so the !! holds here.
        val fragmentTransaction = mFragmentManager!!.beginTransaction()
        val tag = "MED_SUGGESTION"
        fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.right_out)
                .addToBackStack(null)
                .add(R.id.fragment_container, fragment, tag)
                .commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        hideSoftInput()
        mFragmentManager?.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The activity closes even if the back stack still holds entries.
        finish()
    }


    companion object {
        private var TAG = "MedSuggestion"
    }
}
