package com.belvarel.medical.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvarel.common.ui.SectionedListAdapter;
import com.belvarel.medical.R;
import com.belvarel.medical.bean.MedicalBean;

import java.util.ArrayList;

/**
 * One letter section of the medical library index: rows show the titles, the header shows the
 * first letter of the section's first title. The row layout must be a single TextView.
 */
public class LibraryListAdapter extends ArrayAdapter<MedicalBean> implements SectionedListAdapter.SectionAdapter {

    public LibraryListAdapter(Context context, int resource, ArrayList<MedicalBean> beans) {
        super(context, resource, beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getTitle());
        return view;
    }

    @Override
    public View getHeaderView(View convertView, ViewGroup parent) {
        TextView header = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.list_section_header, parent, false);
        header.setText(getCount() > 0 ? getItem(0).getTitle().substring(0, 1) : "");
        return header;
    }
}
