package com.belvarel.medical.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvarel.medical.bean.MedicalBean;

import java.util.List;

/**
 * Rows of an article's sections, showing each section's title. The row layout must be a single
 * TextView.
 */
public class MedicalLibraryInformationListAdapter extends ArrayAdapter<MedicalBean> {

    public MedicalLibraryInformationListAdapter(Context context, int resource, List<MedicalBean> beans) {
        super(context, resource, beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getSectionTitle());
        return view;
    }
}
