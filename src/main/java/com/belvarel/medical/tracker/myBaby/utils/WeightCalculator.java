package com.belvarel.medical.tracker.myBaby.utils;

import android.content.Context;

/**
 * Weight unit conversion for the pregnancy log.
 */
public class WeightCalculator {

    private static final float KG_PER_LB = 0.45359237f;

    public WeightCalculator(Context context) {
    }

    public float convertlbsTokgs(float pounds) {
        return pounds * KG_PER_LB;
    }
}
