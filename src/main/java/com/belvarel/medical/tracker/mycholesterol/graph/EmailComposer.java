/*
 * Builds the e-mail body from every row of CHOLESTEROL_TRACKER and hands it to a chooser. Nothing
 * is kept between calls, so each showMyEmail reads the table again.
 */
package com.belvarel.medical.tracker.mycholesterol.graph;

import android.app.Activity;
import android.content.Intent;

import com.belvarel.medical.tracker.mycholesterol.bean.TrackerBean;
import com.belvarel.medical.utils.DateConversion;

/**
 * Shares every stored cholesterol reading as a plain-text e-mail, one line per reading, through
 * the mail app the user picks.
 */
public class EmailComposer {

	private static final String SUBJECT = "My Cholesterol Readings";
	private static final String HEADER = "Date: Total / LDL / HDL / Triglycerides (mg/dL)\n";
	private static final String LINE_FORMAT = "%s: %d / %d / %d / %d\n";

	private Activity activity;

	public EmailComposer(Activity activity) {
		this.activity = activity;
	}

	public void showMyEmail() {
		StringBuilder body = new StringBuilder(HEADER);
		// DATE text sorts in time order, so the lines run oldest first. An empty table leaves only
		// the header.
		for (TrackerBean bean : CholesterolUtils.getTrackerBeanResultList("SELECT * FROM CHOLESTEROL_TRACKER ORDER BY DATE", activity)) {
			body.append(String.format(LINE_FORMAT, DateConversion.calendarToStringWithSlash(bean.getDate()),
					bean.getTotalValue(), bean.getLdlValue(), bean.getHdlValue(), bean.getTriValue()));
		}
		// The message/rfc822 type limits the chooser to apps that take e-mail.
		Intent email = new Intent(Intent.ACTION_SEND)
				.setType("message/rfc822")
				.putExtra(Intent.EXTRA_SUBJECT, SUBJECT)
				.putExtra(Intent.EXTRA_TEXT, body.toString());
		activity.startActivity(Intent.createChooser(email, SUBJECT));
	}
}
