/*
 * Two-thumb range picker that is drawn and driven by this View alone. Thumb positions live as
 * fractions in mNormalizedMin and mNormalizedMax. toScreen and toNormalized map those fractions to
 * and from x pixels, inset by the thumb radius at each end. toValue maps them into the absolute
 * range, using the boxed type of the minimum. Each touch moves one fraction, redraws, and reports
 * the converted range to the listener.
 */
package com.belvarel.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a range between an absolute minimum and maximum. Dragging a
 * thumb reports the new range while it moves, and releasing it reports the end of the drag.
 */
public class RangeSeekBar<T extends Number> extends View {

    private final T mAbsoluteMin;
    private final T mAbsoluteMax;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twelve dp in pixels, for example 24 at density 2. It also sets the track inset at each end,
     * the line width (a third of it) and the preferred height (three of it).
     */
    private final float mThumbRadius;

    /** Thumb positions as fractions of the range, 0..1. */
    private double mNormalizedMin = 0d;
    private double mNormalizedMax = 1d;
    /**
     * Decided on ACTION_DOWN and kept for the MOVE events that follow, so one gesture always moves
     * the same thumb.
     */
    private boolean mDraggingMin;
    private OnRangeSeekBarChangeListener<T> mListener;

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);

        void onRangeSeekBarStopDragging();
    }

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        mAbsoluteMin = absoluteMin;
        mAbsoluteMax = absoluteMax;
        mThumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        mListener = listener;
    }

    private T getSelectedMinValue() {
        return toValue(mNormalizedMin);
    }

    private T getSelectedMaxValue() {
        return toValue(mNormalizedMax);
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double min = mAbsoluteMin.doubleValue();
        // Linear interpolation: with min 10, max 50 and normalized 0.25, value is 10 + 0.25 * 40 =
        // 20.
        double value = min + normalized * (mAbsoluteMax.doubleValue() - min);
        // The result type follows the runtime class of mAbsoluteMin. Integer and Long are rounded,
        // Float is narrowed, and any other Number comes back as a Double.
        if (mAbsoluteMin instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        }
        if (mAbsoluteMin instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        }
        if (mAbsoluteMin instanceof Float) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent's spec. Height asks for three thumb radii, resolved against
        // the height spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mThumbRadius * 3), heightMeasureSpec));
    }

    private float toScreen(double normalized) {
        // With width 300 and radius 24 the usable span is 252, so 0 maps to x 24, 0.5 to 150 and 1
        // to 276.
        return (float) (mThumbRadius + normalized * (getWidth() - 2 * mThumbRadius));
    }

    private double toNormalized(float x) {
        double width = getWidth() - 2 * mThumbRadius;
        // Clamped to 0..1, so touches beyond the ends pin a thumb there. Before layout the span is
        // not positive and 0 is returned instead of dividing by it.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - mThumbRadius) / width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(Color.GRAY);
        // The grey full track is drawn first, then the white selected segment and the thumbs over
        // it, so the selection stays visible on top.
        canvas.drawLine(toScreen(0), y, toScreen(1), y, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawLine(toScreen(mNormalizedMin), y, toScreen(mNormalizedMax), y, mPaint);
        canvas.drawCircle(toScreen(mNormalizedMin), y, mThumbRadius, mPaint);
        canvas.drawCircle(toScreen(mNormalizedMax), y, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double position = toNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the touch is dragged.
                mDraggingMin = Math.abs(position - mNormalizedMin) <= Math.abs(position - mNormalizedMax);
                // Stops scrolling parents from taking the gesture away while a thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched point already moves the thumb
            case MotionEvent.ACTION_MOVE:
                if (mDraggingMin) {
                    // Each thumb is clamped by the other, so min never passes max; a min thumb
                    // dragged beyond max stops on it.
                    mNormalizedMin = Math.min(position, mNormalizedMax);
                } else {
                    mNormalizedMax = Math.max(position, mNormalizedMin);
                }
                invalidate();
                if (mListener != null) {
                    mListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onRangeSeekBarStopDragging();
                }
                break;
        }
        // Returning true for every action keeps the following MOVE and UP events coming to this
        // view.
        return true;
    }
}
