/*
 * TextView that reads the CustomFont styleable when it is inflated with attributes and hands a
 * named font asset to FontUtils to set its typeface. Both attribute-taking constructors run this
 * after the superclass has finished; the context-only constructor has no attributes, so it keeps
 * the default typeface.
 */
package com.belvarel.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belvarel.common.utils.FontUtils;
import com.belvarel.medical.R;

public class TextView extends android.widget.TextView {

    public TextView(final Context context)
    {
        super(context);
    }

    public TextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        processFontAttributes(context, attrs);
    }

    public TextView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        processFontAttributes(context, attrs);
    }

    /**
     * Applies the font asset named by the CustomFont attribute, if one is set.
     */
    private void processFontAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        // Index 0 is the first attribute of the CustomFont styleable; getString gives null when
        // the layout does not set it.
        final String font = attributes.getString(0);
        if (font != null)
            FontUtils.setTypeface(context.getAssets(), font, this);
        // The TypedArray is recycled whether or not a font was named.
        attributes.recycle();
    }
}
