package com.belvarel.medical.tracker.medication.enums

/**
 * Enum for pill edit type
 *
 * Used by multiple views that
 * need to know which type of view
 * is being edited
 *
 */
enum class PillEditType{
    /**
     * A view editing a pill is in exactly one of these two modes.
     */
    COLOR,
    SHAPE
}
