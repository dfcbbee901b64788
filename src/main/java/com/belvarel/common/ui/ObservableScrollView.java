/*
 * Passes each scroll change on to the one Callbacks set through setCallbacks, after ScrollView has
 * handled it. The scroll positions are not passed on.
 */
package com.belvarel.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its Callbacks.
 */
public class ObservableScrollView extends ScrollView {

    private Callbacks mCallbacks;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // No callback is held until setCallbacks is called, and passing null clears it.
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged();
        }
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public interface Callbacks {
        void onScrollChanged();
    }
}
