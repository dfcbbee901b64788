package com.belvarel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner adapter that shows a prompt in the closed spinner until the user first opens the list.
 * The row layout must be a single TextView.
 */
public class OrganizationsAdapter extends ArrayAdapter<String> {

    private final String mPrompt;
    private boolean mFirstTime = true;

    public OrganizationsAdapter(Context context, int resource, String[] items, String prompt) {
        super(context, resource, items);
        mPrompt = prompt;
    }

    /**
     * True while nothing has been chosen yet, that is until the drop-down list was first shown.
     */
    public boolean isFirstTime() {
        return mFirstTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        if (mFirstTime) {
            view.setText(mPrompt);
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        mFirstTime = false;
        return super.getDropDownView(position, convertView, parent);
    }
}
