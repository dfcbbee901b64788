/*
 * Reuses the goal fields and selection flag but matches condition_-prefixed asset names. Each name
 * maps to a plain drawable and to an _on drawable for the selected state. getCurrentIcon ties
 * these together by checking isSelected and calling one of the two lookups.
 */
package com.belvarel.network.responses;

import com.belvarel.medical.R;

/**
 * Extended class for {@link GoalsResponse} that holds
 * the icon resource Id's for condition assets
 */

public class InterestsResponse extends GoalsResponse {

    /**
     * These private constants hide the parent's goal_ names, so only condition_ names match in
     * this class's switches. A goal_ asset name falls through to the heart default here.
     */
    private static final String HEART = "condition_heart";
    private static final String LUNGS = "condition_lungs";
    private static final String DIABETES = "condition_diabetes";
    private static final String KIDNEY = "condition_kidney";
    private static final String PILLOW = "condition_pillow";
    private static final String PREGNANCY = "condition_pregnancy";
    private static final String HEAD = "condition_head";
    private static final String TESTTUBE = "condition_testtube";
    private static final String BONES = "condition_bones";
    private static final String LIVER = "condition_liver";

    /**
     * Keeps the parent's fallback: an unknown name gives condition_heart, and a null asset name
     * throws NullPointerException in the switch. For example, condition_lungs gives
     * R.drawable.condition_lungs.
     */
    @Override
    public int getIconResource() {

        int icon = R.drawable.condition_heart;
        switch (getIconAssetName()) {

            case HEART:

                icon = R.drawable.condition_heart;
                break;

            case LUNGS:

                icon = R.drawable.condition_lungs;
                break;

            case DIABETES:

                icon = R.drawable.condition_diabetes;
                break;

            case KIDNEY:

                icon = R.drawable.condition_kidney;
                break;

            case PILLOW:

                icon = R.drawable.condition_pillow;
                break;

            case PREGNANCY:

                icon = R.drawable.condition_pregnancy;
                break;

            case HEAD:

                icon = R.drawable.condition_head;
                break;

            case TESTTUBE:

                icon = R.drawable.condition_testtube;
                break;

            case BONES:

                icon = R.drawable.condition_bones;
                break;

            case LIVER:

                icon = R.drawable.condition_liver;
                break;
        }

        return icon;
    }

    /**
     * @return special 'selected' recource
     */
    public int getSelectedIconResource() {

        // Mirrors getIconResource with the _on drawables. condition_lungs gives
        // condition_lungs_on, and an unknown name gives condition_heart_on.
        int icon = R.drawable.condition_heart_on;
        switch (getIconAssetName()) {

            case HEART:

                icon = R.drawable.condition_heart_on;
                break;

            case LUNGS:

                icon = R.drawable.condition_lungs_on;
                break;

            case DIABETES:

                icon = R.drawable.condition_diabetes_on;
                break;

            case KIDNEY:

                icon = R.drawable.condition_kidney_on;
                break;

            case PILLOW:

                icon = R.drawable.condition_pillow_on;
                break;

            case PREGNANCY:

                icon = R.drawable.condition_pregnancy_on;
                break;

            case HEAD:

                icon = R.drawable.condition_head_on;
                break;

            case TESTTUBE:

                icon = R.drawable.condition_testtube_on;
                break;

            case BONES:

                icon = R.drawable.condition_bones_on;
                break;

            case LIVER:

                icon = R.drawable.condition_liver_on;
                break;
        }

        return icon;
    }

    /**
     * Selected items get the drawable from getSelectedIconResource and others the one from
     * getIconResource. Calling setSelected changes what the next call returns.
     */
    public int getCurrentIcon(){
        return isSelected() ? getSelectedIconResource() : getIconResource();
    }
}
