package com.belvarel.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Comma-separated tag field. The available tags are offered as suggestions, shown in rows of the
 * adapter resource, and every entry in the field counts as a chosen tag.
 */
public class TagPickerView extends MultiAutoCompleteTextView {

    private static final String SEPARATOR = ", ";

    private ArrayList<String> mAvailableTags = new ArrayList<>();
    private int mAdapterResource;

    public TagPickerView(Context context) {
        super(context);
        init();
    }

    public TagPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTokenizer(new CommaTokenizer());
    }

    public ArrayList<String> getAvailableTags() {
        return mAvailableTags;
    }

    public void setAvailableTags(ArrayList<String> availableTags) {
        mAvailableTags = availableTags;
        updateAdapter();
    }

    public int getAdapterResource() {
        return mAdapterResource;
    }

    /**
     * Layout of one suggestion row; its root must be a TextView.
     */
    public void setAdapterResource(int adapterResource) {
        mAdapterResource = adapterResource;
        updateAdapter();
    }

    private void updateAdapter() {
        if (mAdapterResource != 0 && mAvailableTags != null) {
            setAdapter(new ArrayAdapter<>(getContext(), mAdapterResource, mAvailableTags));
        }
    }

    /**
     * Appends the given tags that are not chosen yet.
     */
    public void addTags(Collection<String> tags) {
        ArrayList<String> related = getRelatedTags();
        StringBuilder text = new StringBuilder();
        for (String tag : related) {
            text.append(tag).append(SEPARATOR);
        }
        for (String tag : tags) {
            if (!related.contains(tag)) {
                text.append(tag).append(SEPARATOR);
            }
        }
        setText(text);
    }

    /**
     * The chosen tags in the order typed, trimmed, without empty entries or repeats.
     */
    public ArrayList<String> getRelatedTags() {
        ArrayList<String> tags = new ArrayList<>();
        for (String part : getText().toString().split(",")) {
            String tag = part.trim();
            if (!tag.isEmpty() && !tags.contains(tag)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Every suggestion is offered as soon as the field is focused, before anything is typed.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getAdapter() != null && getWindowVisibility() == VISIBLE) {
            showDropDown();
        }
    }
}
