/*
 * Row holder for the current-medication list that adds an edit button. A press reports the med
 * last bound to this row to the adapter's OnEditMedClickListener.
 */
package com.belvarel.medical.tracker.medication.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.belvarel.common.ui.widget.TextView;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Med;

public class CurrentMedHolder extends BaseMedHolder {
    private CurrentMedicationAdapter.OnEditMedClickListener onEditMedClickListener;

    @BindView(R.id.med_button)
    TextView medButton;

    private View.OnClickListener onMedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads med when the click happens, not when the holder is built, so a recycled row
            // reports its current med.
            onEditMedClickListener.onEditClick(med);
        }
    };

    public CurrentMedHolder(Context context, View view, CurrentMedicationAdapter.OnEditMedClickListener onEditMedClickListener) {
        super(context, view);
        this.onEditMedClickListener = onEditMedClickListener;
        // medButton is already set here because the superclass constructor ran ButterKnife.bind.
        medButton.setOnClickListener(onMedClickListener);
    }

    public Med getItem() {
        return med;
    }
}
