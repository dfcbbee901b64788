/*
 * A FrameLayout whose background is a rounded left-to-right gradient, with a full-width SeekBar
 * added on top of it. The SeekBar's own change listener tints the thumb with getColorForLocation
 * for the new progress, then forwards progress and fromUser to the optional
 * OnWrappedSeekBarChangeListener. Start and stop of tracking are not forwarded.
 */
package com.belvarel.common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * A 0..100 SeekBar over a green-yellow-red track. The thumb takes the track's colour at its
 * position, and getColorForLocation gives that colour for any position.
 */
public class WrappedSeekBar extends FrameLayout {

    private static final int MAX = 100;
    /**
     * Gradient stops from left to right, green, yellow and red. getColorForLocation blends between
     * neighbouring entries, so its maths assumes at least two.
     */
    private static final int[] COLORS = {Color.rgb(76, 175, 80), Color.rgb(255, 235, 59), Color.rgb(244, 67, 54)};

    private final SeekBar mSeekBar;
    private OnWrappedSeekBarChangeListener mListener;

    public interface OnWrappedSeekBarChangeListener {
        void onWrappedSeekBarChangeListener(SeekBar seekBar, int progress, boolean fromUser);
    }

    public WrappedSeekBar(Context context) {
        this(context, null);
    }

    public WrappedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(MAX);
        // The gradient is the frame's background rather than the SeekBar's, so it shows behind the
        // SeekBar's own track.
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS);
        track.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(track);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getThumb() != null) {
                    // SRC_ATOP keeps the thumb's shape and paints it in the track colour under it.
                    seekBar.getThumb().setColorFilter(getColorForLocation(progress), PorterDuff.Mode.SRC_ATOP);
                }
                if (mListener != null) {
                    mListener.onWrappedSeekBarChangeListener(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnWrappedSeekBarChangeListener(OnWrappedSeekBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * The track colour at a progress value: 0 is green, 50 yellow and 100 red, blended in between.
     */
    public int getColorForLocation(int progress) {
        // Progress is clamped to 0..100 and scaled onto the stops. For 75 this gives position 1.5,
        // index 1 and fraction 0.5, halfway from yellow to red: rgb 249, 151, 56.
        float position = Math.max(0, Math.min(MAX, progress)) / (float) MAX * (COLORS.length - 1);
        // Capping the index makes 100 (position 2.0) use the last pair with fraction 1, which
        // gives pure red rather than reading past the array.
        int index = Math.min((int) position, COLORS.length - 2);
        float fraction = position - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }
}
