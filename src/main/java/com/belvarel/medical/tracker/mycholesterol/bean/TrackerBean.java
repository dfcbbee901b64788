package com.belvarel.medical.tracker.mycholesterol.bean;

import java.util.Calendar;

/**
 * One cholesterol reading: its date and the total, LDL, HDL and triglyceride values in mg/dL.
 */
public class TrackerBean {

	private Calendar date;
	private int totalValue;
	private int ldlValue;
	private int hdlValue;
	private int triValue;

	public TrackerBean(Calendar date, int totalValue, int ldlValue, int hdlValue, int triValue) {
		this.date = date;
		this.totalValue = totalValue;
		this.ldlValue = ldlValue;
		this.hdlValue = hdlValue;
		this.triValue = triValue;
	}

	public Calendar getDate() {
		return date;
	}

	public int getTotalValue() {
		return totalValue;
	}

	public int getLdlValue() {
		return ldlValue;
	}

	public int getHdlValue() {
		return hdlValue;
	}

	public int getTriValue() {
		return triValue;
	}
}
