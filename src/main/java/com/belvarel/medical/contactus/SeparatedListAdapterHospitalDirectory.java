package com.belvarel.medical.contactus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.belvarel.medical.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Flattens the letter sections of the services directory into one list: each section takes one
 * header position followed by its rows. With A holding 2 rows and B holding 3, position 0 is A's
 * header, 1-2 are its rows, 3 is B's header and 4-6 are its rows. Headers return their name as
 * item and cannot be clicked.
 */
public class SeparatedListAdapterHospitalDirectory extends BaseAdapter {

    private static final int TYPE_SECTION_HEADER = 0;
    private static final int TYPE_ROW = 1;

    private final Map<String, PhoneDirectoryAdapter> sections = new LinkedHashMap<String, PhoneDirectoryAdapter>();
    private final ArrayAdapter<String> headers;

    public SeparatedListAdapterHospitalDirectory(Context context) {
        headers = new ArrayAdapter<String>(context, R.layout.list_section_header);
    }

    /**
     * Section names need to be unique.
     */
    public void addSection(String section, PhoneDirectoryAdapter adapter) {
        headers.add(section);
        sections.put(section, adapter);
    }

    @Override
    public Object getItem(int position) {
        for (Map.Entry<String, PhoneDirectoryAdapter> section : sections.entrySet()) {
            int size = section.getValue().getCount() + 1;
            if (position == 0) return section.getKey();
            if (position < size) return section.getValue().getItem(position - 1);
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (PhoneDirectoryAdapter adapter : sections.values()) {
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        for (PhoneDirectoryAdapter adapter : sections.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) return TYPE_SECTION_HEADER;
            if (position < size) return TYPE_ROW;
            position -= size;
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionNum = 0;
        for (PhoneDirectoryAdapter adapter : sections.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) return headers.getView(sectionNum, convertView, parent);
            if (position < size) return adapter.getView(position - 1, convertView, parent);
            position -= size;
            sectionNum++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
