/*
 * Row holder for MedicationAdapter in which the whole row is clickable and reports its bound med
 * to OnMedClickListener.
 */
package com.belvarel.medical.tracker.medication.adapter;

import android.content.Context;
import android.view.View;

public class MedHolder extends BaseMedHolder {
    private MedicationAdapter.OnMedClickListener onMedClickListener;

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMedClickListener.onMedClick(med);
        }
    };

    public MedHolder(Context context, View itemView, MedicationAdapter.OnMedClickListener onMedClickListener) {
        super(context, itemView);
        this.onMedClickListener = onMedClickListener;
        // Registers on the root item view, so a tap anywhere in the row counts.
        itemView.setOnClickListener(onItemClickListener);
    }
}
