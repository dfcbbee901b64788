/*
 * Names the pill colors, each holding an ARGB int parsed once when the enum loads. parseFromName
 * turns free text into a constant by case-insensitive name match and falls back to RED with a
 * logged warning. getPillColorNames produces sorted display names for selection lists.
 */
package com.belvarel.medical.tracker.medication.enums;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.belvarel.medical.utils.LogManager;

import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

public enum PillColor {
    /**
     * parseColor on a #RRGGBB string gives an int with full alpha.
     */
    YELLOW(Color.parseColor("#FFCC33")),
    WHITE(Color.parseColor("#FFFFFF")),
    BLUE(Color.parseColor("#3366CC")),
    RED(Color.parseColor("#FF3333")),
    GREEN(Color.parseColor("#339933")),
    BLACK(Color.parseColor("#333333")),
    PINK(Color.parseColor("#FF99FF")),
    BROWN(Color.parseColor("#996633")),
    ORANGE(Color.parseColor("#FF9933")),
    PURPLE(Color.parseColor("#9966FF")),
    GRAY(Color.parseColor("#999999")),
    TURQUOISE(Color.parseColor("#33CCCC"));

    private static final String TAG = PillColor.class.getSimpleName();
    private final int color;

    private PillColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public static PillColor getDefault() {
        return RED;
    }

    public static PillColor parseFromName(@Nullable  String name) {
        // Null, empty and whitespace-only input all take the else branch; the text is not trimmed,
        // so "blue" and "BLUE" give BLUE while " blue " falls through to RED.
        if (!StringUtils.isBlank(name)) {
            String parsable = name;
            for (PillColor color : PillColor.values()) {
                if (parsable.equalsIgnoreCase(color.name())) {
                    return color;
                }
            }

            LogManager.warn(TAG, "Failure to get Color: " + name);
            return getDefault();
        } else {
            LogManager.warn(TAG, "Color is blank: " + name);
            return getDefault();
        }
    }

    public static SortedSet<String> getPillColorNames() {
        // Case-insensitive ordering sorts alphabetically and merges names that differ only in
        // case.
        SortedSet<String> colors = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (PillColor shape : PillColor.values()) {
            // No color name has an underscore, so the result is just the capitalized name, e.g.
            // TURQUOISE gives "Turquoise".
            String prettify = WordUtils.capitalizeFully(shape.getDisplayName().replaceAll("_", " "));
            colors.add(prettify);
        }
        return colors;
    }

    public String getDatabaseName() {
        // name() is already upper case, so this returns the constant name unchanged.
        return name().toUpperCase();
    }

    public String getDisplayName() {
        return WordUtils.capitalizeFully(name());
    }
}
