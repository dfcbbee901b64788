package com.belvarel.medical.tracker.medication.enums;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

/**
 * How a medication is taken, with the plural used for doses above one. NONE stands for forms
 * that are not counted in units (cream, syringe, unknown).
 */
public enum DosageForm {
    NONE(""),
    PILL("PILLS"),
    CAPSULE("CAPSULES"),
    PUFF("PUFFS"),
    SUPPOSITORY("SUPPOSITORIES"),
    DROP("DROPS"),
    PATCH("PATCHES"),
    GUMMY("GUMMIES"),
    SPRAY("SPRAYS");

    private final String plural;

    private DosageForm(String plural) {
        this.plural = plural;
    }

    /**
     * Matches the name ignoring case and surrounding blanks ("Pill", " CAPSULE"); anything else
     * gives NONE.
     */
    public static DosageForm parseFromName(String name) {
        if (!StringUtils.isBlank(name)) {
            for (DosageForm form : values()) {
                if (name.trim().equalsIgnoreCase(form.name())) {
                    return form;
                }
            }
        }
        return NONE;
    }

    public String getPlural() {
        return plural;
    }

    public String getDatabaseName() {
        return name();
    }

    public String getDisplayName() {
        // e.g. SUPPOSITORY gives "Suppository".
        return WordUtils.capitalizeFully(name());
    }
}
