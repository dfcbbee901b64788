/*
 * Radio-style button that, in each constructor, reads the first CustomFont attribute from its XML
 * attributes and, when that attribute names a font, loads the typeface through FontUtils and
 * applies it to itself.
 */
package com.belvarel.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.belvarel.common.utils.FontUtils;
import com.belvarel.medical.R;

public class CompoundButton extends RadioButton {
    public CompoundButton(final Context context)
    {
        super(context);
        processFontAttributes(context, null);
    }

    public CompoundButton(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        processFontAttributes(context, attrs);
    }

    public CompoundButton(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        processFontAttributes(context, attrs);
    }
    
    private void processFontAttributes(final Context context, final AttributeSet attrs) {
        // The layout editor preview skips the lookup, so no font asset is loaded there.
        if (!isInEditMode()) {
            final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
            assert attributes != null;
            // Index 0 is the first attribute in the CustomFont styleable, and it is null when the
            // layout leaves it unset, which keeps the default typeface.
            final String font = attributes.getString(0);
            if (font != null)
                FontUtils.setTypeface(context.getAssets(), font, this);
            attributes.recycle();
        }
    }
}
