package com.belvarel.medical.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvarel.medical.bean.MedicalBean;

import java.util.List;

/**
 * Rows of the medical library menu, one per library, showing its name. The row layout must be a
 * single TextView.
 */
public class MedicalLibraryMenuListAdapter extends ArrayAdapter<MedicalBean> {

    public MedicalLibraryMenuListAdapter(Context context, int resource, List<MedicalBean> beans) {
        super(context, resource, beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getFname());
        return view;
    }
}
