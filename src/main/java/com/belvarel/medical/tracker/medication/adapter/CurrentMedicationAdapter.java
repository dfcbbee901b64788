/*
 * Shows the current medications from a list that the caller passes in, and creates a
 * CurrentMedHolder row for each entry. add, remove and update change that shared list in place,
 * matching entries by getOakzID, and each change redraws the whole list with notifyDataSetChanged.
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

public class CurrentMedicationAdapter extends RecyclerView.Adapter<CurrentMedHolder> {
    public static final String TAG = CurrentMedicationAdapter.class.getSimpleName();
    /**
     * The constructor replaces this empty list with the caller's list, so edits made here are
     * visible to the caller and the other way round.
     */
    private ArrayList<Med> medList = new ArrayList<>();
    private OnEditMedClickListener onEditMedClickListener;
    private Context context;

    public CurrentMedicationAdapter(Context context, ArrayList<Med> medListFromManageScreen, OnEditMedClickListener onEditMedClickListener) {
        this.medList = medListFromManageScreen;
        this.onEditMedClickListener = onEditMedClickListener;
        this.context = context;
    }

    public void add(Med med) {
        this.medList.add(med);
        notifyDataSetChanged();
    }

    public void remove(Med med) {
        final int count = medList.size();
        for (int i = 0; i < count; i++) {
             // Compares unboxed long values, because == on two Long objects would compare
             // references. Only the first match is removed, and the break also keeps the loop from
             // reading past the list, which has shrunk below count.
             if (medList.get(i).getOakzID().longValue() == med.getOakzID().longValue()) {
                 medList.remove(i);
                 break;
             }
        }
        notifyDataSetChanged();
    }

    public void update(Med med) {
        final int count = medList.size();
        // Unboxing a null ID throws NullPointerException here, before the search starts.
        long id = med.getOakzID();
        for (int i = 0; i < count; i++) {
            if (medList.get(i).getOakzID().longValue() == id) {
                // Replaces the entry at the same position; if no ID matches, the list is unchanged
                // but still redrawn.
                medList.set(i, med);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CurrentMedHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.med_current_list_layout, viewGroup, false);
        // Hands the adapter's stored context to the holder for Glide and pill drawing; only
        // inflation uses the parent's context.
        return new CurrentMedHolder(context, view, onEditMedClickListener);
    }

    @Override
    public void onBindViewHolder(CurrentMedHolder currentMedViewHolder, int i) {
        currentMedViewHolder.bind(medList.get(i));
    }

    @Override
    public int getItemCount() {
        return medList.size();
    }

    public interface OnEditMedClickListener {
        void onEditClick(Med med);
    }
}
