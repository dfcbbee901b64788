/*
 * Shows a list of meds that the adapter owns. swap replaces the contents wholesale and redraws,
 * and each row is a MedHolder inflated from med_list_layout that forwards clicks to the listener.
 */
package com.belvarel.medical.tracker.medication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvarel.medical.R;
import com.belvarel.medical.models.Med;

import java.util.ArrayList;
import java.util.List;

public class MedicationAdapter extends RecyclerView.Adapter<MedHolder> {
    /**
     * The adapter's own list; swap copies into it, so later changes to the list passed to swap do
     * not affect the rows.
     */
    private List<Med> medList = new ArrayList<>();
    private OnMedClickListener onMedClickListener;
    private Context context;

    public MedicationAdapter(Context context, OnMedClickListener onMedClickListener) {
        this.context = context;
        this.onMedClickListener = onMedClickListener;
    }

    public void swap(List<Med> meds) {
        // Clears before copying, so the result holds exactly the given meds; passing null would
        // throw in addAll after the old items are already gone.
        medList.clear();
        medList.addAll(meds);
        notifyDataSetChanged();
    }

    @Override
    public MedHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.med_list_layout, viewGroup, false);
        return new MedHolder(context, view, onMedClickListener);
    }

    @Override
    public void onBindViewHolder(MedHolder medViewHolder, int i) {
        // Positions come from getItemCount, which reads this same list, so the index is in range
        // when the list is unchanged between the two calls.
        Med med = medList.get(i);
        medViewHolder.bind(med);
    }

    @Override
    public int getItemCount() {
        return medList.size();
    }

    public interface OnMedClickListener {
        void onMedClick(Med med);
    }
}
