/*
 * Binds four NumberPickers inside the given view and sets their upper limits and starting values
 * when constructed. Callers then read each reading directly from the public picker fields.
 */
package com.belvarel.medical.tracker.health_journal.cholesterol

import android.view.View
import android.widget.NumberPicker
import butterknife.BindView
import butterknife.ButterKnife
import com.belvarel.medical.R

class CholesterolMeter(val view: View) {
    @BindView(R.id.totalPicker)
    lateinit var totalPicker: NumberPicker
    @BindView(R.id.ldlPicker)
    lateinit var ldlPicker: NumberPicker
    @BindView(R.id.hdlPicker)
    lateinit var hdlPicker: NumberPicker
    @BindView(R.id.triPicker)
    lateinit var triPicker: NumberPicker

    init {
        // Binding must come first, because every lateinit picker used below is assigned here.
        ButterKnife.bind(this, view)
        // Only the maximum is raised, so the minimum stays at NumberPicker's default.
        // Triglycerides get a wider range, up to 800.
        totalPicker.maxValue = 300
        ldlPicker.maxValue = 300
        hdlPicker.maxValue = 300
        triPicker.maxValue = 800

        totalPicker.setOnValueChangedListener { numberPicker, oldVal, newVal -> pickerValueChange(numberPicker, oldVal, newVal) }
        ldlPicker.setOnValueChangedListener { numberPicker, oldVal, newVal -> pickerValueChange(numberPicker, oldVal, newVal) }
        hdlPicker.setOnValueChangedListener { numberPicker, oldVal, newVal -> pickerValueChange(numberPicker, oldVal, newVal) }
        triPicker.setOnValueChangedListener { numberPicker, oldVal, newVal -> pickerValueChange(numberPicker, oldVal, newVal) }

        // The defaults are set after the maxima, because NumberPicker clamps a value to its
        // current range. Setting 190 before raising the maximum would not hold.
        totalPicker.value = 190
        ldlPicker.value = 90
        hdlPicker.value = 60
        triPicker.value = 130
    }

    private fun pickerValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {

    }
}
