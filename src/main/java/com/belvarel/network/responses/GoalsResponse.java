/*
 * Gson-mapped goal entry that pairs the server's display data with a local selection flag and maps
 * its icon asset name to a drawable. display_name is read first, and display_name_en is accepted
 * as an alternate key. getSelections splits the stored comma-separated text for display, and
 * getIconResource turns the asset name into one of the condition drawables.
 */
package com.belvarel.network.responses;

import com.belvarel.medical.R;
import com.google.gson.annotations.SerializedName;

public class GoalsResponse {

    @SerializedName("seq")
    private int seq;

    @SerializedName(value = "display_name", alternate = "display_name_en")
    private String displayName;

    @SerializedName("icon_asset_name")
    private String iconAssetName;

    private String name;

    private String category;

    @SerializedName("createdAt")
    private String created_at;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("legacy_name")
    private String legacyName;

    @SerializedName("icon_asset_name_selected")
    private String iconAssetNameSelected;

    /**
     * Arrives as one string whose items are separated by a comma and a space; getSelections splits
     * it.
     */
    private String selections;
    private String goal;
    /**
     * Selection flag changed through setSelected. InterestsResponse.getCurrentIcon reads it to
     * choose between two icons.
     */
    private boolean isSelected;

    /**
     * Asset names matched by getIconResource. InterestsResponse declares its own condition_ names
     * for its overrides.
     */
    private static final String HEART = "goal_heart";
    private static final String LUNGS = "goal_lungs";
    private static final String DIABETES = "goal_diabetes";
    private static final String KIDNEY = "goal_kidney";
    private static final String PILLOW = "goal_pillow";
    private static final String PREGNANCY = "goal_pregnancy";
    private static final String HEAD = "goal_head";
    private static final String TESTTUBE = "goal_testtube";
    private static final String BONES = "goal_bones";
    private static final String LIVER = "goal_liver";

    /**
     * Splits on exactly ", " and prefixes each part with a space, so "a, b" gives [" a", " b"]. A
     * null value gives an empty array, while an empty string gives one element, " ".
     */
    public String[] getSelections() {
        String[] str;
        if (selections != null) {
            String[] tempStrings = selections.split(", ");
            str = new String[tempStrings.length];
            for (int i = 0; i < tempStrings.length; i++) {
                str[i] = " " + tempStrings[i];
            }
        } else {
            str = new String[0];
        }

        return str;
    }

    public void setSelected(boolean sel) {
        isSelected = sel;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getCategory() {
        return category;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public String getIconAssetName() {
        return iconAssetName;
    }

    /**
     * Any asset name outside the ten constants keeps the heart default. A null asset name throws
     * NullPointerException, as any switch on a null String does.
     */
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
}
