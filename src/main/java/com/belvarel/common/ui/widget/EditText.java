/*
 * Text field that reads the first CustomFont attribute from its XML attributes and applies the
 * named typeface through FontUtils, using the same lookup as the CompoundButton widget.
 */
package com.belvarel.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belvarel.common.utils.FontUtils;
import com.belvarel.medical.R;

public class EditText extends android.widget.EditText {

    public EditText(final Context context)
    {
        // This constructor has no attributes and reads no font, so instances created in code keep
        // the default typeface.
        super(context);
    }

    public EditText(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        processFontAttributes(context, attrs);
    }

    public EditText(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        processFontAttributes(context, attrs);
    }

    /**
     * Unlike CompoundButton there is no edit-mode check, so the font asset is also loaded in the
     * layout editor preview.
     */
    private void processFontAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        assert attributes != null;
        final String font = attributes.getString(0);
        if (font != null)
            FontUtils.setTypeface(context.getAssets(), font, this);
        attributes.recycle();
    }
}
