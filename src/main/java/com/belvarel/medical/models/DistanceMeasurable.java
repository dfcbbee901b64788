package com.belvarel.medical.models;

/**
 * Something with a distance; server values are in meters. getDistance is in the user's unit.
 */
public interface DistanceMeasurable {

    double getDistance();

    double getDistanceInMiles();

    double getDistanceInKilometers();

    double getDistanceInMeters();
}
