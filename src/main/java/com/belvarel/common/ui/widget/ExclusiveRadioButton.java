package com.belvarel.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of radio buttons of which at most one is on. Buttons are addressed by their index among
 * the children, both in setChecked and in the index handed to the change listener (-1 when none
 * is on).
 */
public class ExclusiveRadioButton extends RadioGroup {

    public ExclusiveRadioButton(Context context) {
        super(context);
    }

    public ExclusiveRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(int index) {
        check(getChildAt(index).getId());
    }

    @Override
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listener.onCheckedChanged(group, checkedId == NO_ID ? NO_ID : indexOfChild(findViewById(checkedId)));
            }
        });
    }

    /**
     * The text of the button that is on, or null when none is.
     */
    public String getActive() {
        RadioButton active = (RadioButton) findViewById(getCheckedRadioButtonId());
        return active != null ? active.getText().toString() : null;
    }
}
