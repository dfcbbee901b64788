/*
 * Turns a list of headache entries into a map giving, for each head region, the share of entries
 * that name it. The map is handed to both the table and the head drawing.
 */
package com.belvarel.medical.tracker.headache;

import com.belvarel.medical.models.Headache;

import java.util.ArrayList;
import java.util.HashMap;

public class HeadTableAdapter {
    private static final String FOREHEAD = "forehead";
    private static final String BACKHEAD = "backhead";

    public static void adaptHeadacheData(HeadView headView, HeadTableView headTableView, ArrayList<Headache> headaches) {
        ArrayList<String> regions = new ArrayList<>();
        for (Headache headache : headaches) {
            ArrayList<String> currentRegions = headache.getRegions();
            if (currentRegions != null) {
                regions.addAll(currentRegions);
            }

            // The map is rebuilt from all regions gathered so far and applied on every pass, so
            // the views end with the totals from all entries. An empty list leaves the views
            // untouched.
            HashMap<String, Double> percentageMap = createPercentageMap(headaches.size(), regions);
            headTableView.applyMap(percentageMap);
            headView.setSelectedRegions(percentageMap);
        }
    }

    private static HashMap<String, Double> createPercentageMap(int entryCount, ArrayList<String> list) {
        HashMap<String, Double> regionPercent = new HashMap<>();
        for (String percentStr : list) {
            // These two names are shortened to the views' keys before counting, for example
            // "forehead" becomes "fore".
            if (FOREHEAD.equals(percentStr) || BACKHEAD.equals(percentStr)) {
                percentStr = percentStr.substring(0, 4);
            }

            // Each occurrence adds 1/entryCount. With 4 entries naming "fore" 3 times, the key
            // "fore" ends at 0.75.
            double currentPercent = regionPercent.get(percentStr.trim()) != null ? regionPercent.get(percentStr.trim()) : 0d;
            regionPercent.put(percentStr.trim(), ((1.0 / entryCount)) + currentPercent);
        }
        return regionPercent;
    }
}
