package com.belvarel.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Shows the items of a ListView as a grid: each list row holds numColumns cells side by side, so
 * with 2 columns row 0 holds items 0 and 1. Subclasses supply items and cell views by item
 * position; a tap on a cell goes to the GridItemClickListener.
 */
public abstract class ListAsGridBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private int mNumColumns = 1;
    private GridItemClickListener mGridItemClickListener;

    public ListAsGridBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getItemCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void setNumColumns(int numColumns) {
        mNumColumns = numColumns;
        notifyDataSetChanged();
    }

    public void setOnGridClickListener(GridItemClickListener listener) {
        mGridItemClickListener = listener;
    }

    /**
     * The number of rows: 5 items in 2 columns give 3.
     */
    @Override
    public int getCount() {
        return (getItemCount() + mNumColumns - 1) / mNumColumns;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView = new LinearLayout(mContext);
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        for (int column = 0; column < mNumColumns; column++) {
            final int position = row * mNumColumns + column;
            final View cell;
            if (position < getItemCount()) {
                cell = getItemView(position, null, rowView);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGridItemClickListener != null) {
                            mGridItemClickListener.onGridItemClicked(v, position, getItemId(position));
                        }
                    }
                });
            } else {
                // An empty cell keeps the last row's cells at the same width as the others.
                cell = new View(mContext);
            }
            rowView.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return rowView;
    }
}
