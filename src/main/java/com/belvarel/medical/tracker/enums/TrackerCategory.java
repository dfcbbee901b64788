package com.belvarel.medical.tracker.enums;

import android.content.Context;

import com.belvarel.medical.R;
import com.belvarel.medical.models.HealthEventCategory;

import org.apache.commons.lang.StringUtils;

/**
 * Categories of health-journal entries, named as the server names them (lower case), with their
 * icon and the text of the add form.
 */
public enum TrackerCategory {
    CHOLESTEROL(R.string.event_cholesterol, R.string.event_cholesterol_explanation, false, R.drawable.event_cholesterol_on),
    IMMUNIZATION(R.string.event_immunization, R.string.event_immunization_explanation, false, R.drawable.event_immunization_on),
    ILLNESS(R.string.event_illness, R.string.event_illness_explanation, true, R.drawable.event_illness_on),
    INJURY(R.string.event_injury, R.string.event_injury_explanation, true, R.drawable.event_injury_on),
    TRAVEL(R.string.event_travel, R.string.event_travel_explanation, true, R.drawable.event_travel_on),
    LIFESTYLE(R.string.event_lifestyle, R.string.event_lifestyle_explanation, false, R.drawable.event_lifestyle_on);

    private final int displayNameId;
    private final int explanationId;
    private final boolean hasEndDate;
    private final int drawableId;

    private TrackerCategory(int displayNameId, int explanationId, boolean hasEndDate, int drawableId) {
        this.displayNameId = displayNameId;
        this.explanationId = explanationId;
        this.hasEndDate = hasEndDate;
        this.drawableId = drawableId;
    }

    /**
     * Matches the name ignoring case and surrounding blanks. Unknown or blank names fall back to
     * LIFESTYLE, as the category icons do.
     */
    public static TrackerCategory parseFromName(String name) {
        for (TrackerCategory category : values()) {
            if (category.name().equalsIgnoreCase(StringUtils.trimToEmpty(name))) {
                return category;
            }
        }
        return LIFESTYLE;
    }

    /**
     * The category's icon. The journal icons are the same for both sexes.
     */
    public int lookUpDrawableId(boolean isMale) {
        return drawableId;
    }

    public HealthEventCategory toHealthEventCategory(Context context) {
        return new HealthEventCategory(name().toLowerCase(), context.getString(explanationId),
                context.getString(displayNameId), context.getString(R.string.add_document), hasEndDate);
    }
}
