/*
 * Inflates the tracker entry list, fills it with menu items built from five resource arrays and
 * starts the tracker carousel for the tapped row. ButterKnife fills mEntryGrid during
 * onCreateView, and the injected serviceManager is handed to the adapter there. The row position a
 * tap reports is the only value passed to the carousel.
 */
package com.belvarel.medical.tracker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.adapters.HealthTrackerMenuAdapter;
import com.belvarel.common.AxialBaseFragment;
import com.belvarel.medical.R;
import com.belvarel.medical.utils.MenuConflater;
import com.belvarel.network.ServiceManager;

import javax.inject.Inject;

/**
 * Lists the trackers of R.array.tracker_menu; a tap opens the tracker carousel on that tracker's
 * page, whose order follows the same arrays.
 */
public class TrackerEntryGridFragment extends AxialBaseFragment {

    /**
     * Null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.entry_grid) ListView mEntryGrid;

    @Inject ServiceManager serviceManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tracker_entry_grid, container, false);
        // Must come before mEntryGrid is used below, or the field is still null.
        ButterKnife.bind(this, rootView);

        // Each menu item combines entries from these five arrays; the rows shown in this order are
        // what positions in the click listener refer to.
        mEntryGrid.setAdapter(new HealthTrackerMenuAdapter(getActivity(), serviceManager,
                MenuConflater.inflateFromResources(getActivity(),
                        R.array.tracker_menu,
                        R.array.tracker_menu_activity,
                        R.array.tracker_menu_tracker,
                        R.array.tracker_menu_transparent_icons,
                        R.array.tracker_menu_colors)));
        mEntryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The 0-based row position goes through unchanged as the page index, e.g. tapping
                // the third row opens page 2.
                startActivity(TrackerActivity.newIntent(getActivity(), position));
            }
        });
        return rootView;
    }
}
