/*
 * Same menu adapter as its parent but inflating a grid-cell layout; the field is reassigned after
 * super() because the parent constructor sets its own layout.
 */
package com.belvarel.adapters;

import android.content.Context;

import com.belvarel.medical.R;
import com.belvarel.medical.models.CustomAction;
import com.belvarel.network.ServiceManager;

import java.util.List;

public class GridMenuAdapter extends HealthTrackerMenuAdapter {

    public GridMenuAdapter(Context mContext, ServiceManager serviceManager,
                           List<CustomAction> mHospitalMenuList) {
        super(mContext, serviceManager, mHospitalMenuList);
        mTrackerMenuItem = R.layout.grid_menu_item;
    }

}
