package com.belvarel.common.ui;

import android.view.View;

/**
 * Receives taps on one cell of a ListAsGridBaseAdapter: the cell's view, the item's position and
 * its id.
 */
public interface GridItemClickListener {
    void onGridItemClicked(View v, int position, long itemId);
}
