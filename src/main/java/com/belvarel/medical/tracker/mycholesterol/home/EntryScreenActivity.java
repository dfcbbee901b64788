/*
 * onCreate wires the save button to save. save parses the four fields and adds the picked date as
 * text in CholesterolUtils.DATE_FORMAT so CholesterolUtils can read it back. It then inserts the
 * row and finishes.
 */
package com.belvarel.medical.tracker.mycholesterol.home;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.tracker.mycholesterol.graph.CholesterolUtils;
import com.belvarel.medical.utils.DateConversion;

import java.util.Calendar;

/**
 * Screen for entering one cholesterol reading. All four values are required; the reading is
 * stored in the local CHOLESTEROL_TRACKER table and RESULT_OK is returned.
 */
public class EntryScreenActivity extends BaseActivity {

	private DatePicker datePicker;
	private EditText total, ldl, hdl, tri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycholesterol_entry);
		datePicker = (DatePicker) findViewById(R.id.date_picker);
		// No reading can be dated after today.
		datePicker.setMaxDate(System.currentTimeMillis());
		total = (EditText) findViewById(R.id.cholesterol_total);
		ldl = (EditText) findViewById(R.id.cholesterol_ldl);
		hdl = (EditText) findViewById(R.id.cholesterol_hdl);
		tri = (EditText) findViewById(R.id.cholesterol_tri);
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		ContentValues values = new ContentValues();
		// An empty, non-numeric or out-of-int-range field throws here. The catch shows an error
		// and returns before anything is written.
		try {
			values.put("TOTAL", Integer.parseInt(total.getText().toString()));
			values.put("LDL", Integer.parseInt(ldl.getText().toString()));
			values.put("HDL", Integer.parseInt(hdl.getText().toString()));
			values.put("TRI", Integer.parseInt(tri.getText().toString()));
		} catch (NumberFormatException e) {
			Toast.makeText(this, R.string.mycholesterol_values_error, Toast.LENGTH_LONG).show();
			return;
		}
		Calendar date = Calendar.getInstance();
		// DatePicker months are zero-based like Calendar's. The time of day stays that of saving,
		// so it becomes part of the stored DATE string.
		date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		values.put("DATE", DateConversion.convertCalendarToString(date, CholesterolUtils.DATE_FORMAT));
		Constants.getDBConnection(this).getSQLiteDatabase().insert("CHOLESTEROL_TRACKER", null, values);
		Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
		// The result is set before finish so the calling screen receives RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}
}
