/*
 * Shows the user's headache history in a list, and lets the user swipe entries away to mark them
 * for deletion. onCreate binds the views and wires the adapter and swipe helper to the
 * RecyclerView. It then starts an asynchronous history request, whose callback reverses the
 * returned list and swaps it into the adapter. A right swipe on an entry from the "axial_patient"
 * source records its id and type name in the inherited deletion lists, removes the row and calls
 * setResultBack; any other entry is put back and a toast is shown. Sharing emails the adapter's
 * current list.
 */
package com.belvarel.medical.tracker.headache;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.ReportActivity;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Headache;
import com.belvarel.network.ServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeadacheHistoryActivity extends ReportActivity {

    private static final String HEADACHE = "headache";

    @Inject
    ServiceManager serviceManager;

    @BindView(R.id.historyRecycler)
    RecyclerView headacheRecyclerView;

    private HeadacheHistoryAdapter adapter;

    /**
     * Runs only after onCreate has created the adapter, because the request is enqueued as the
     * last step there.
     */
    private Callback<ArrayList<Headache>> headacheCallback = new Callback<ArrayList<Headache>>() {
        @Override
        public void onResponse(Call<ArrayList<Headache>> call, Response<ArrayList<Headache>> response) {
            ArrayList<Headache> headaches = response.body();
            // A non-success status or a null body leaves the list as it is, and no message is
            // shown; only onFailure shows a toast.
            if (response.isSuccessful() && headaches != null) {
                // Reverses the list in place: a server order of A, B, C is displayed as C, B, A.
                Collections.reverse(headaches);
                adapter.swapData(headaches);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Headache>> call, Throwable t) {
            Toast.makeText(HeadacheHistoryActivity.this, getString(R.string.null_return_connection), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * No drag directions and only right swipes are allowed; onMove returns false, so rows are
     * never reordered.
     */
    private ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            final HeadacheHistoryAdapter.HeadacheViewHolder holder = (HeadacheHistoryAdapter.HeadacheViewHolder) viewHolder;
            final Headache headache = holder.getHeadache();

            String typeName = headache.getTypeName();

            if ("axial_patient".equals(headache.getSource())) {
                trackerIdForDelete.add(headache.getId());
                // An empty type name is replaced with the generic health event label, so the
                // deletion list never holds a blank name.
                trackerTypesForDelete.add(typeName.isEmpty() ? getString(R.string.health_event_type_name) : typeName);
                // Changes the adapter's backing list directly through getHeadaches, then notifies
                // that one position so only that row animates out.
                adapter.getHeadaches().remove(headache);
                adapter.notifyItemRemoved(holder.getAdapterPosition());

                setResultBack();
            } else {
                // The swipe has already moved the row off screen, so a change notification at the
                // same position redraws it in place.
                adapter.notifyItemChanged(holder.getAdapterPosition());
                Toast.makeText(HeadacheHistoryActivity.this, R.string.items_third_party_cannot_be_deleted, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before headacheRecyclerView is used below; until this call that field is null.
        ButterKnife.bind(this);

        mLayout.setBackgroundColor(getResources().getColor(R.color.bg_headache));

        adapter = new HeadacheHistoryAdapter(this);
        headacheRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        headacheRecyclerView.setAdapter(adapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(headacheRecyclerView);

        serviceManager.getOAKZService().getHeadacheHistory(mUserProfile.getAccessToken()).enqueue(headacheCallback);
    }

    @Override
    protected void launchSharePreview() {
        // Sends the list as it is currently shown, so entries swiped away in this session are not
        // included.
        sendEmail(HEADACHE, (List) adapter.getHeadaches());
    }
}
