/*
 * A grid adapter that shows each CustomAction as an icon with its title in a
 * home_grid_lumeris_item cell. As a SectionAdapter it supplies an empty header view. A recycled
 * cell keeps its holder under a keyed tag, which leaves the plain tag free to carry the cell's
 * current CustomAction.
 */
package com.belvarel.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarel.common.ui.SectionedListAdapter;
import com.belvarel.medical.R;
import com.belvarel.medical.models.CustomAction;

import java.util.List;

public class HomeGridAdapterLumeris extends BaseAdapter implements SectionedListAdapter.SectionAdapter {

    private final List<CustomAction> hospitalMenuList;
    private final Context context;
    /**
     * The layout resource to inflate. It doubles as the tag key for the holder, which works
     * because setTag(int, Object) needs a resource id as the key.
     */
    private int mTrackerMenuItem = 0;

    public HomeGridAdapterLumeris(Context context, List<CustomAction> hospitalMenuList) {
        this.context = context;
        this.hospitalMenuList = hospitalMenuList;
        mTrackerMenuItem = R.layout.home_grid_lumeris_item;
    }

    @Override
    public View getHeaderView(View divider, ViewGroup parent) {
        // The header is an empty View with no content, whatever the divider.
        return new View(context);
    }

    @Override
    public int getCount() {
        return hospitalMenuList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the CustomAction. The action is reachable through the cell's
        // plain tag.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CustomAction trackerMenuItem = hospitalMenuList.get(position);
        ViewHolder viewHolder;

        // A holder is created only when a cell is inflated, so findViewById runs once per cell.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(mTrackerMenuItem, null);

            viewHolder = new ViewHolder((ImageView) convertView.findViewById(R.id.icon),
                    (TextView) convertView.findViewById(R.id.text));
            convertView.setTag(mTrackerMenuItem, viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag(mTrackerMenuItem);
        }

        Drawable menuItemDrawable = trackerMenuItem.getDrawable();
        viewHolder.imageView.setImageDrawable(menuItemDrawable);

        // Returning false leaves touch events unconsumed, so normal click handling still sees
        // them. A new listener is set on every call.
        viewHolder.imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // A null title becomes an empty string, so a recycled cell does not keep the previous
        // title.
        viewHolder.textView.setText(trackerMenuItem.getTitle() != null ? trackerMenuItem.getTitle() : "");
        // The plain tag is overwritten on every call, so it always holds the action currently
        // shown.
        convertView.setTag(trackerMenuItem);

        return convertView;
    }

    /**
     * Holds the cell's views so that later calls reuse them without further lookups.
     */
    private class ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private ImageView unreadIcon;

        public ViewHolder(ImageView imageView, TextView textView) {
            this.imageView = imageView;
            this.textView = textView;
        }

        public ViewHolder(ImageView imageView, ImageView unreadIcon, TextView textView) {
            this.imageView = imageView;
            this.textView = textView;
            this.unreadIcon = unreadIcon;
        }
    }
}
