package com.belvarel.medical.models;

/**
 * Something with a duration; server values are in seconds.
 */
public interface Timeable {

    String getFormattedDuration();

    double getDurationInHours();

    double getDurationInSeconds();
}
