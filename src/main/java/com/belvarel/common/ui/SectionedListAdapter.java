package com.belvarel.common.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins several adapters into one list. Each section shows its header row (not clickable) and
 * then its own rows, in the order the sections were added.
 */
public class SectionedListAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;

    /**
     * One section: its rows, and the view shown above them.
     */
    public interface SectionAdapter extends ListAdapter {
        View getHeaderView(View convertView, ViewGroup parent);
    }

    private final List<SectionAdapter> sections = new ArrayList<>();

    public void addSection(SectionAdapter adapter) {
        sections.add(adapter);
        notifyDataSetChanged();
    }

    /**
     * The section holding a list position and the row inside it (-1 for the header).
     */
    private int[] locate(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int size = sections.get(i).getCount() + 1;
            if (position < size) {
                return new int[]{i, position - 1};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (SectionAdapter section : sections) {
            count += section.getCount() + 1;
        }
        return count;
    }

    /**
     * The section adapter for a header row, else the row's item from its section.
     */
    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        SectionAdapter section = sections.get(at[0]);
        return at[1] < 0 ? section : section.getItem(at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int total = 1;
        for (SectionAdapter section : sections) {
            total += section.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return TYPE_HEADER;
        }
        int type = 1;
        for (int i = 0; i < at[0]; i++) {
            type += sections.get(i).getViewTypeCount();
        }
        return type + sections.get(at[0]).getItemViewType(at[1]);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] at = locate(position);
        return at[1] >= 0 && sections.get(at[0]).isEnabled(at[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        SectionAdapter section = sections.get(at[0]);
        return at[1] < 0 ? section.getHeaderView(convertView, parent) : section.getView(at[1], convertView, parent);
    }
}
