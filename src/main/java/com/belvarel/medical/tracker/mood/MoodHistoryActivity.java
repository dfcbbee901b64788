/*
 * Lists the user's mood entries, lets the user swipe some of them away for deletion, and can share
 * the list by email. onCreate binds views, attaches the adapter and swipe helper, then requests
 * the history; the callback reverses the server's order and loads it into the adapter. A right
 * swipe on an entry whose source matches a fixed value removes it from the list and queues its id
 * and type name in inherited lists. Other entries bounce back with a message.
 */
package com.belvarel.medical.tracker.mood;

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
import com.belvarel.medical.models.Mood;
import com.belvarel.network.ServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoodHistoryActivity extends ReportActivity {

    private static final String MOOD = "mood";

    private MoodHistoryAdapter adapter;

    @BindView(R.id.historyRecycler) RecyclerView moodRecyclerView;

    @Inject ServiceManager serviceManager;

    private Callback<ArrayList<Mood>> callback = new Callback<ArrayList<Mood>>() {
        @Override
        public void onResponse(Call<ArrayList<Mood>> call, Response<ArrayList<Mood>> response) {
            ArrayList<Mood> moods = response.body();

            if (response.isSuccessful() && moods != null) {
                // The list is reversed in place before it is copied into the adapter. A failed
                // status or empty body leaves the list as it was and shows no message.
                Collections.reverse(moods);
                adapter.swapData(moods);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<Mood>> call, Throwable throwable) {
            Toast.makeText(MoodHistoryActivity.this, getString(R.string.null_return_connection), Toast.LENGTH_LONG)
                 .show();
        }
    };

    /**
     * Zero drag flags disable reordering, so only right swipes are handled.
     */
    private ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0,
                                                                    ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            MoodHistoryAdapter.MoodHistoryViewHolder holder = (MoodHistoryAdapter.MoodHistoryViewHolder) viewHolder;
            Mood mood = holder.getMood();
            String typeName = mood.getTypeName();
            // The position is read before removal, while the holder still maps to the entry.
            int position = viewHolder.getAdapterPosition();

            // Calling equals on the constant means a null source simply fails the test.
            if ("axial_patient".equals(mood.getSource())) {
                trackerIdForDelete.add(mood.getId());
                // An empty type name is replaced by the generic health event name, so each queued
                // id has a matching type entry.
                trackerTypesForDelete.add(typeName.isEmpty() ? getString(R.string.health_event_type_name) : typeName);
                // The entry is removed from the adapter's own list, so the share action and later
                // binds no longer see it.
                adapter.getMoods().remove(mood);
                adapter.notifyItemRemoved(position);
                setResultBack();

            } else {
                Toast.makeText(MoodHistoryActivity.this, R.string.items_third_party_cannot_be_deleted, Toast.LENGTH_SHORT).show();
                // Redrawing the row brings the swiped-away item back, because only the list change
                // would otherwise restore it.
                adapter.notifyItemChanged(position);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mLayout.setBackgroundColor(getResources().getColor(R.color.bg_mood));
        adapter = new MoodHistoryAdapter(this);
        moodRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        moodRecyclerView.setAdapter(adapter);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(moodRecyclerView);
        // The request is enqueued after the adapter is attached, so the callback always has an
        // adapter to fill.
        serviceManager.getOAKZService().getMoodHistory(mUserProfile.getAccessToken()).enqueue(callback);
    }

    @Override
    protected void launchSharePreview() {
        // The raw List cast passes the adapter's live list, with swiped-away entries already
        // removed, to sendEmail.
        sendEmail(MOOD, (List) adapter.getMoods());
    }
}
