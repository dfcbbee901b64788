/*
 * Shows a list of Med objects as rows of a schedule list. getView inflates a row only when no
 * recycled view is passed in, and keeps its ViewHolder in the view's tag so reused rows skip the
 * view lookups. populateScheduleView then sets the name, the edit button, the pill image and the
 * button label. The button starts the medication edit screen through the owning fragment, so its
 * result returns to that fragment with the UPDATE_MED request code.
 */
package com.belvarel.medical.tracker.medication

import android.app.Fragment
import android.content.Context
import android.support.annotation.Nullable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import com.belvarel.common.ui.widget.TextView
import com.belvarel.medical.R
import com.belvarel.medical.models.Med
import com.belvarel.medical.tracker.medication.enums.PillColor
import com.belvarel.medical.tracker.medication.enums.PillShape
import com.bumptech.glide.Glide

import org.apache.commons.lang.StringUtils

class ScheduleAdapter(context: Context, meds: ArrayList<Med>, private val fragment: Fragment) : ArrayAdapter<Med>(context, 0, meds) {

    private val TAG = "Medication Adapter"


    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var convertView = view
        // Get the data item for this position
        val med = getItem(position)!!
        // Check if an existing view is being reused, otherwise inflate the view
        val viewHolder: ScheduleAdapter.ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.med_schedule_list_layout, null)
            viewHolder = ScheduleAdapter.ViewHolder(convertView)
            convertView!!.tag = viewHolder
        } else {
            // A recycled row still carries the ViewHolder stored in its tag when it was inflated.
            viewHolder = convertView.tag as ViewHolder
        }
        populateScheduleView(viewHolder, med)
        // Return the completed view to render on screen
        return convertView
    }

    private fun populateScheduleView(viewHolder: ViewHolder, medication: Med) {
        viewHolder.medTextView.text = medication.name
        // The listener is replaced on each bind, so a recycled row opens the med it now shows.
        viewHolder.medButton.setOnClickListener {
            fragment.startActivityForResult(MedEditActivity.newIntent(fragment.activity,
                    medication.oakzID), MedCardFragment.UPDATE_MED)
        }

        // Set up pill image
        val imageUrl = medication.imageURL
        // A non-blank image URL is loaded with Glide, showing the pill drawable while loading and
        // on error. Otherwise any pending Glide load on the reused view is cleared first, and a
        // pill drawn from color, shape and score is set.
        if (StringUtils.isNotBlank(imageUrl)) {
            Glide.with(context).load(imageUrl).placeholder(R.drawable.pill).error(R.drawable.pill).animate(R.anim.fade_in).into(viewHolder.medPill)
        } else {
            Glide.clear(viewHolder.medPill)
            // A missing color or shape name is passed as an empty string.
            val color = PillColor.parseFromName(medication.color ?: "")
            val shape = PillShape.parseFromName(medication.shape ?: "")
            val score = medication.score

            viewHolder.medPill.setImageDrawable(MedPillView(context, shape, color,
                    medication.score))
        }

        // Set up button text
        if (medication.mainMedSchedule.dailySchedule?.isNotEmpty() == true) {
            // The edit label is set only when the main schedule has at least one daily entry.
            viewHolder.medButton.text = context.getString(R.string.edit_med_button)
        }
    }

    class ViewHolder(view: View) {

        @BindView(R.id.med_name)
        lateinit var medTextView: android.widget.TextView

        @Nullable
        @BindView(R.id.med_button)
        lateinit var medButton: TextView

        @Nullable
        @BindView(R.id.med_pill)
        lateinit var medPill: ImageView

        @Nullable
        @BindView(R.id.med_under_text)
        lateinit var underText: TextView

        /**
         * Binds the fields to the views in the row passed in, which must contain a med_name view.
         */
        init {
            ButterKnife.bind(this, view)
        }
    }
}
