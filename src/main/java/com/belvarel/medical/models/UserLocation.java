package com.belvarel.medical.models;

/**
 * The "location" object of the user profile. The app reads none of its values.
 */
public class UserLocation {
}
