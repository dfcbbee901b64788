/*
 * Draws a pill by stacking the shadow, base, overlay and score drawables that the shape resolves,
 * then tinting only the base layer with the chosen color. generateLayers runs inside the super
 * call and builds the layer array from bottom to top. It also records the base layer's index in
 * the static baseLayer, which the constructor reads right after to apply the tint.
 */
package com.belvarel.medical.tracker.medication;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.belvarel.medical.tracker.medication.enums.PillColor;
import com.belvarel.medical.tracker.medication.enums.PillShape;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedPillView extends LayerDrawable implements Serializable {
    private PillShape pillShape;
    private PillColor pillColor;
    private static int baseLayer = -1;

    public MedPillView(
            @NonNull final Context context,
            @NonNull final PillShape pillShape,
            @NonNull
            final PillColor pillColor,
            final int scoreCount) {
        super(generateLayers(context, pillShape, scoreCount));

        this.pillShape = pillShape;
        this.pillColor = pillColor;

        // Gives this drawable its own state so the tint set below does not reach other drawables
        // loaded from the same resources.
        mutate();

        // baseLayer is set again for each pill and is -1 when this shape has no base layer.
        if (baseLayer > -1) {
            // SRC_ATOP paints the color only where the base layer already has pixels, so the
            // pill's outline is kept.
            getDrawable(baseLayer).setColorFilter(pillColor.getColor(), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private static Drawable[] generateLayers(@NonNull Context context,
                                             @NonNull PillShape pillShape, int scoreCount) {
        List<Drawable> layers = new ArrayList<>();
        baseLayer = -1;

        int baseId = pillShape.lookUpBase(context);
        int shadowId = pillShape.lookUpShadow(context);
        int overLayId = pillShape.lookUpOverlay(context);

        if (shadowId > 0) {
            layers.add(ContextCompat.getDrawable(context, shadowId));
        }

        if (baseId > 0) {
            layers.add(ContextCompat.getDrawable(context, baseId));
            // This is the index in the final array: with a shadow the base lands at 1, without one
            // at 0.
            baseLayer = layers.size() - 1;
        }

        if (overLayId > 0) {
            layers.add(ContextCompat.getDrawable(context, overLayId));
        }

        // A score layer is looked up only for a positive count, and skipped if the shape returns
        // no resource for it.
        if (scoreCount > 0) {
            int drawableId = pillShape.lookUpScore(context, scoreCount);
            if (drawableId > 0) {
                layers.add(ContextCompat.getDrawable(context, drawableId));
            }
        }

        return layers.toArray(new Drawable[layers.size()]);
    }
}
