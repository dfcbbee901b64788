/*
 * Lists the drawable pill and device shapes, each tied to a DosageForm. It converts between shapes
 * and stored or displayed text, and finds drawable resource ids for each layer of a pill picture.
 * Four secondary shapes are left out of the selection lists and are reached only through
 * getSecondaryShapeIfExist. Layer drawables are found by name at runtime in the form
 * med_pill_<shape>_<layer>, with an optional _<score> suffix.
 */
package com.belvarel.medical.tracker.medication.enums;

import android.content.Context;

import com.belvarel.medical.tracker.medication.MedPillView;
import com.belvarel.medical.utils.LogManager;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

public enum PillShape {
    RECTANGLE(DosageForm.PILL),
    CAPSULE(DosageForm.CAPSULE),
    CLOVER(DosageForm.PILL),
    BULLET(DosageForm.PILL),
    DIAMOND(DosageForm.PILL),
    DOUBLE_CIRCLE(DosageForm.PILL),
    FREEFORM(DosageForm.PILL),
    GEAR(DosageForm.PILL),
    HEPTAGON(DosageForm.PILL),
    HEXAGON(DosageForm.PILL),
    OCTAGON(DosageForm.PILL),
    OVAL(DosageForm.PILL),
    PENTAGON(DosageForm.PILL),
    ROUND(DosageForm.PILL),
    SEMICIRCLE(DosageForm.PILL),
    SQUARE(DosageForm.PILL),
    TEAR(DosageForm.PILL),
    TRAPEZOID(DosageForm.PILL),
    TRIANGLE(DosageForm.PILL),
    INHALER(DosageForm.PUFF),
    SYRINGE(DosageForm.NONE),
    SUPPOSITORY(DosageForm.SUPPOSITORY),
    DROPPER(DosageForm.DROP),
    PATCH(DosageForm.PATCH),
    GUMMY(DosageForm.GUMMY),
    CREAM(DosageForm.NONE),
    DROPPER_DROP(DosageForm.NONE),
    SPRAY_SPRAY(DosageForm.NONE),
    PUFF(DosageForm.PUFF),
    CREAM_CREAM(DosageForm.NONE),
    SPRAY(DosageForm.SPRAY);


    private static final String TAG = PillShape.class.getSimpleName();
    private static final String MED_PILL_TEMPLATE = "med_pill_";
    private static final String DRAWABLE = "drawable";
    private static final String SEMI_KEY = "semi";
    /**
     * What getDatabaseName returns for any shape whose name contains "semi"; parseFromName turns
     * this spelling back into SEMICIRCLE.
     */
    private static final String SEMI_VALUE = "SEMI-CIRCLE";

    /**
     * Secondary shapes hidden from getPillShapeNames and getValuesWithoutSecondaryShapes.
     */
    private static PillShape[] ignoreForShapeListArray = new PillShape[]{
            PillShape.SPRAY_SPRAY,
            PillShape.PUFF,
            PillShape.CREAM_CREAM,
            PillShape.DROPPER_DROP
    };
    private final DosageForm dosageForm;

    private PillShape(DosageForm dosageForm) {
        this.dosageForm = dosageForm;
    }

    public int lookUpBase(Context context) {
        // A score count of 0 means no numeric suffix on the resource name.
        return lookUpDrawable(context, LayerType.BASE, 0);
    }

    public static PillShape getDefault() {
        return RECTANGLE;
    }

    public int lookUpOverlay(Context context) {
        return lookUpDrawable(context, LayerType.OVERLAY, 0);
    }

    public int lookUpShadow(Context context) {
        return lookUpDrawable(context, LayerType.SHADOW, 0);
    }

    public int lookUpScore(Context context, int scoreCount) {
        return lookUpDrawable(context, LayerType.SCORE, scoreCount);
    }

    public static PillShape parseFromName(String name) {
        if (!StringUtils.isBlank(name)) {
            // Only an upper-case "SEMI-" is collapsed, since replace is case-sensitive:
            // "SEMI-CIRCLE" becomes "SEMICIRCLE" and matches, and "double circle" becomes
            // "Double_circle", which matches DOUBLE_CIRCLE because the comparison ignores case.
            String normalized = WordUtils.capitalizeFully(name.replace(" ", "_").replace("SEMI-", "SEMI"));
            for (PillShape shape : PillShape.values()) {
                if (normalized.equalsIgnoreCase(shape.name())) {
                    return shape;
                }
            }

            // Unknown text logs a warning and gives RECTANGLE; blank text returns RECTANGLE
            // without logging, unlike PillColor.
            LogManager.warn(TAG, "Failure to get pill shape: " + normalized);
            return getDefault();
        } else {
            return getDefault();
        }
    }

    public static SortedSet<String> getPillShapeNames() {
        SortedSet<String> shapes = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (PillShape shape : PillShape.values()) {
            if (!Arrays.asList(ignoreForShapeListArray).contains(shape)) {
                // getDisplayName has already turned underscores into spaces, so DOUBLE_CIRCLE
                // yields "Double Circle".
                String prettify = WordUtils.capitalizeFully(shape.getDisplayName().replaceAll("_", " "));
                shapes.add(prettify);
            }
        }
        return shapes;
    }

    public static List<PillShape> getValuesWithoutSecondaryShapes() {
        // Copied into a LinkedList because the list from Arrays.asList has a fixed size and
        // removeAll on it would throw UnsupportedOperationException; declaration order is kept.
        List<PillShape> valuesWithoutSecondaryShapes = new LinkedList<>(Arrays.asList(PillShape.values()));
        valuesWithoutSecondaryShapes.removeAll(Arrays.asList(ignoreForShapeListArray));
        return valuesWithoutSecondaryShapes;
    }

    /**
     * This method returns a secondary icon circle for specific PillShapes.<br>
     * e.g.<br>
     * {@link PillShape#CREAM} will return {@link PillShape#CREAM_CREAM}.
     */
    public static PillShape getSecondaryShapeIfExist(PillShape originalShape) {

        // A null argument throws NullPointerException at the switch; shapes without a case,
        // secondary shapes included, come back unchanged.
        switch (originalShape) {
            case CREAM:
                originalShape = PillShape.CREAM_CREAM;
                break;
            case INHALER:
                originalShape = PillShape.PUFF;
                break;
            case SPRAY:
                originalShape = PillShape.SPRAY_SPRAY;
                break;
            case DROPPER:
                originalShape = PillShape.DROPPER_DROP;
                break;
            default:
                break;
        }
        return originalShape;
    }

    private int lookUpDrawable(Context context, LayerType layerType, int scoreCount) {
        final String layerName = layerType.getLayerName();
        final int defaultDrawable = layerType.getDefaultDrawable();

        int drawableId;

        try {
            // For OVAL with the score layer and a count of 2, the name is "med_pill_oval_", then
            // the layer name, then "_2".
            String drawableName = MED_PILL_TEMPLATE + name().toLowerCase() + "_" + layerName;
            if (scoreCount > 0) {
                drawableName = drawableName + "_" + scoreCount;
            }

            // getIdentifier returns 0 for a missing resource; that 0 is what gets returned,
            // because the layer default is used only when an exception is thrown.
            drawableId = context.getResources().getIdentifier(
                    drawableName, DRAWABLE, context.getPackageName()
            );

            if (drawableId == 0) {
                LogManager.warn(TAG, "Look up " + layerName + "for " + name() + " is not found");
            }
        } catch (Exception exception) {
            LogManager.error(TAG, "Look Up " + layerName + " :" + name(), exception);
            drawableId = defaultDrawable;
        }
        return drawableId;
    }

    public String getDatabaseName() {
        String output = name().replace("_", " ");

        // SEMICIRCLE is stored as "SEMI-CIRCLE" and other shapes as upper-case words, e.g.
        // DOUBLE_CIRCLE as "DOUBLE CIRCLE", which parseFromName reads back.
        return StringUtils.containsIgnoreCase(output, SEMI_KEY) ? SEMI_VALUE : output.toUpperCase();
    }

    public String getDisplayName() {
        // DROPPER_DROP becomes "Dropper Drop".
        return WordUtils.capitalizeFully(name().replace("_", " "));
    }

    public MedPillView getMedPillViewFromShape(Context context, PillColor color, int scoreCount) {
        // Builds the same drawable that BaseMedHolder makes when a med has no image URL, using
        // this shape.
        return new MedPillView(context, this, color, scoreCount);
    }

    public DosageForm getDosageForm() {
        return dosageForm;
    }
}
