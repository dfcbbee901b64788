/*
 * Holds a weight record whose weight field is read as kilograms: setLocalizedWeight converts
 * pounds in and getLocalizedWeight converts them out when the profile is not metric.
 * getDataAsString and the localized getter and setter share isMetric, where a null profile counts
 * as metric. The remaining overrides supply a fixed type name, icons and list position 3.
 */
package com.belvarel.medical.models;

import android.net.Uri;

import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.google.gson.annotations.SerializedName;

public class Weight extends Tracker{
	
	/**
	 * Gson fills weight from weight_kg, and setWeight stores its value unconverted.
	 */
	@SerializedName("weight_kg")
	private double weight;
	private static final double KG_PER_LB = 0.453592;
	private static final int WEIGHT_TRACKER_POSITION = 3;

	private static final String KG_FORMAT = "%.0f kg";
	private static final String LBS_FORMAT = "%.0f lbs";

	private static final String WEIGHT = "Weight";
	@SerializedName("free_mass")
	private double freeMass;
	@SerializedName("fat_percent")
	private  double fatPercent;
	@SerializedName("mass_weight")
	private double massWeight;
	private double bmi; 

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public double getFreeMass() {
		return freeMass;
	}

	public void setFreeMass(double freeMass) {
		this.freeMass = freeMass;
	}

	public double getFatPercent() {
		return fatPercent;
	}

	public void setFatPercent(double fatPercent) {
		this.fatPercent = fatPercent;
	}

	public double getMassWeight() {
		return massWeight;
	}

	public void setMassWeight(double massWeight) {
		this.massWeight = massWeight;
	}

	public double getBmi() {
		return bmi;
	}

	public void setBmi(double bmi) {
		this.bmi = bmi;
	}
	
	@Override
	public String toString() {
		// Prints the raw kilogram value, not the localized one.
		return String.valueOf(weight);
	}

	@Override
	public String getId() {
		return getID();
	}

	@Override
	public String getTypeName() {
		return WEIGHT;
	}

	@Override
	public int getTitleID() {
		return R.string.weight_app_name;
	}

	@Override
	public int getSnapshotIconID() {
		return R.drawable.ic_tracker_weight;
	}

	@Override
	public String getSheduleTime() {
		return "";
	}

	@Override
	public Boolean showTime() {
		return true;
	}

	private boolean isMetric(UserInfo up) {
		// No profile means metric, so records without a user profile show kg.
		return up == null || up.isMetric();
	}

	@Override
	public String getDataAsString() {
		// %.0f rounds to a whole number: 70.4 kg shows "70 kg", and for a non-metric profile 70 kg
		// shows "154 lbs".
		return String.format(isMetric(getUserProfile()) ? KG_FORMAT : LBS_FORMAT, getLocalizedWeight(getUserProfile()));
	}


	@Override
	public Uri getImageUri() {
		return Uri.EMPTY;

	}

	@Override
	public int getTrackerPosition() {

		return WEIGHT_TRACKER_POSITION;
	}


	@Override
	public int getOnTypeIconResource() {
		return  R.drawable.ic_tracker_weight_big;
	}

	/**
	 * Dividing kilograms by KG_PER_LB gives pounds: 70 / 0.453592 is about 154.3.
	 */
	public double getLocalizedWeight(UserInfo userProfile) {
		return isMetric(userProfile) ? weight : weight / KG_PER_LB;
	}

	public void setLocalizedWeight(UserInfo userProfile, double value) {
		// Reverses getLocalizedWeight: 154.3 lbs times 0.453592 stores about 70.0 kg, and metric
		// values are stored as given.
		weight = !isMetric(userProfile) ? value * KG_PER_LB : value;
	}


}
