/*
 * Shows a list of daily dose times, where each row draws one pill image per unit of dose and lets
 * the user add or clear pills. getView reuses the DosageView holder tagged on a recycled row or
 * inflates a new row, then populateDosageView fills in the time, the pills and the click handlers.
 * Tapping the pill container raises the dose by one, up to five. The delete button sets the dose
 * to zero. Both go through populatePills, which writes the new dose into the DailySchedule item,
 * notifies the adapter and redraws that row's pills at once.
 */
package com.belvarel.medical.tracker.medication

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.belvarel.common.ui.widget.TextView
import com.belvarel.medical.R
import java.io.Serializable

class DosageAdapter(context: Context, resource: Int, objects: MutableList<DailySchedule>, private val medPillView: MedPillView) : ArrayAdapter<DailySchedule>(context, resource, objects), Serializable {

    private val TAG = "DosageAdapter"

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = convertView
        val dailySchedule: DailySchedule = getItem(position)!!
        var dosageView: DosageView

        // A null convertView means there is no recycled row, so the new holder is stored as the
        // tag for the else branch to find when this row comes back.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dose_time_layout, null)
            dosageView = DosageView(view)
            view.tag = dosageView
        } else {
            // A recycled row is expected to carry a DosageView tag, and any other tag fails this
            // cast.
            dosageView = view.tag as DosageView
        }

        if (dosageView != null) {
            populateDosageView(dosageView, dailySchedule)
        }

        return view!!
    }

    private fun populateDosageView(dosageView: DosageView, dailySchedule: DailySchedule) {
        if (dosageView.dosageTimeText != null) {
            dosageView.dosageTimeText.text = dailySchedule.time
        }

        // The button is reset first because a recycled row may still show it from its previous
        // item.
        dosageView.deleteDosageButton.visibility = View.INVISIBLE
        if (dailySchedule.dose > 0) {
            dosageView.deleteDosageButton.visibility = View.VISIBLE
        }
        // Clearing the container first keeps a recycled row from stacking new pills on top of old
        // ones.
        dosageView.dosageContainer.removeAllViews()
        var i = 0
        // dose is compared as a Float, so a fractional dose such as 2.5 still draws three pills (i
        // = 0, 1, 2).
        while (i < dailySchedule.dose) {
            val imageView = ImageView(context)
            imageView.setImageDrawable(medPillView as Drawable)
            dosageView.dosageContainer.addView(imageView)
            val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            // Each pill's left margin is 35 px further than the previous one: the first pill sits
            // at 35, the second at 70 and the third at 105.
            layoutParams.setMargins((i + 1) * 35, 0, 0, 0)
            imageView.layoutParams = layoutParams
            i++
        }

        // The listener is replaced on every bind, so it always acts on the item currently shown in
        // this row.
        dosageView.dosageContainer.setOnClickListener {
            val time = dosageView.dosageTimeText.text.toString()
            // At dose 5 the increment is 6 and the tap does nothing, so repeated taps step through
            // 0, 1, 2, 3, 4 and 5 only.
            val doseIncrement = dailySchedule.dose + 1
            // at most five pills per dose time
            if (!(doseIncrement > 5)) {
                populatePills(doseIncrement, dosageView, dailySchedule)
            }
        }


        // Passing 0f empties the container and hides the delete button.
        dosageView.deleteDosageButton.setOnClickListener { populatePills(0f, dosageView, dailySchedule) }
    }

    private fun populatePills(doseIncrement: Float, dosageView: DosageView, dailySchedule: DailySchedule) {
        // The item is changed in place, so the new dose remains in the adapter's list for later
        // binds.
        dailySchedule.dose = doseIncrement
        notifyDataSetChanged()
        dosageView.dosageContainer.removeAllViews()

        var i = 0
        while (i < doseIncrement) {
            val imageView = ImageView(context)
            imageView.setImageDrawable(medPillView as Drawable)
            dosageView.dosageContainer.addView(imageView)
            val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins((i + 1) * 35, 0, 0, 0)
            imageView.layoutParams = layoutParams
            i++
        }
        // The button is shown only while at least one pill is drawn.
        if (doseIncrement > 0) {
            dosageView.deleteDosageButton.visibility = View.VISIBLE
        } else {
            dosageView.deleteDosageButton.visibility = View.INVISIBLE
        }
    }


    /**
     * Holds one row's views, which ButterKnife fills during construction so the lateinit fields
     * can be read once the constructor returns.
     */
    class DosageView(view: View) {

        @BindView(R.id.dosage_amount_container)
        lateinit var dosageContainer: RelativeLayout

        @BindView(R.id.delete_dosage_button)
        lateinit var deleteDosageButton: ImageView

        @BindView(R.id.dosage_time_text)
        lateinit var dosageTimeText: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }

}
