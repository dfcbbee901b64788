/*
 * Shows the newest reading of the CHOLESTEROL_TRACKER table and opens the entry and statistics
 * screens. The reading is loaded in onResume rather than onCreateView, so a reading saved on the
 * entry screen shows up once this card resumes. The entry screen's result is never read here; the
 * request code only starts it for a result.
 */
package com.belvarel.medical.tracker.mycholesterol;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.medical.R;
import com.belvarel.medical.tracker.mycholesterol.bean.TrackerBean;
import com.belvarel.medical.tracker.mycholesterol.graph.CholesterolUtils;
import com.belvarel.medical.tracker.mycholesterol.graph.GraphStatsActivity;
import com.belvarel.medical.tracker.mycholesterol.home.EntryScreenActivity;
import com.belvarel.medical.utils.DateConversion;

import java.util.ArrayList;

/**
 * Card with the latest reading of the local cholesterol log. It leads to the entry screen and to
 * the graph and statistics screen, and reloads whenever it is shown again.
 */
public class CholesterolCardFragment extends AxialBaseFragment {

    /**
     * Request code for the entry screen; no result handler here checks it.
     */
    private static final int ADD_READING = 1;

    private TextView mLatestText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cholesterol_card, container, false);
        mLatestText = (TextView) rootView.findViewById(R.id.cholesterol_latest);
        rootView.findViewById(R.id.add_cholesterol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), EntryScreenActivity.class).putExtra("TRACKER_ID", 0), ADD_READING);
            }
        });
        rootView.findViewById(R.id.cholesterol_stats).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GraphStatsActivity.class));
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads every row to show one; ORDER BY DATE sorts ascending by default, so the last
        // element is the latest.
        ArrayList<TrackerBean> readings = CholesterolUtils.getTrackerBeanResultList("SELECT * FROM CHOLESTEROL_TRACKER ORDER BY DATE", getActivity());
        // An empty table shows the empty text instead of a reading.
        if (readings.isEmpty()) {
            mLatestText.setText(R.string.mycholesterol_empty);
        } else {
            // e.g. with three readings the one at index 2 is shown.
            TrackerBean latest = readings.get(readings.size() - 1);
            // The date comes with slashes, then the total, Ldl, Hdl and Tri values; this order
            // must match the placeholders of mycholesterol_latest.
            mLatestText.setText(getString(R.string.mycholesterol_latest, DateConversion.calendarToStringWithSlash(latest.getDate()),
                    latest.getTotalValue(), latest.getLdlValue(), latest.getHdlValue(), latest.getTriValue()));
        }
    }
}
