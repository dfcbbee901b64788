/*
 * Shows details for one hospital passed in through the launching intent's extras, and offers dial,
 * browse, map, directions and save-to-contacts actions. onCreate first takes the device position
 * from the first enabled provider that has a last-known fix. It then reads the extras and adds one
 * tappable row, built by infoDetails, for each phone, web and address value that is not empty.
 * Those values are kept in fields so that the row click handlers and the menu actions,
 * showDirection and addContacts, can read them later. Directions always have a start point because
 * current_lat and current_log begin with fixed fallback values.
 */
package com.belvarel.medical.location;

import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.utils.LogManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LocationInfoNoMapActivity extends BaseActivity {
	
	private String hospitalPhone;
	private String hospitalWeb;
	/**
	 * Starts as the empty string, so the field holds a string even when the address extra is empty
	 * and no address row is added.
	 */
	private String hospitalAddress = "";
	private double lat;
	private double lon;
	/**
	 * Start point for directions; these defaults stay in use when onCreate finds no last-known
	 * location on any enabled provider.
	 */
	private double current_log = -112.3651123;
	private double current_lat = 42.1545105;
	private TextView hospitalName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_information);
		// The shared layout's care team button is not offered on this screen.
		findViewById(R.id.add_careteam).setVisibility(View.GONE);
		
		LinearLayout locationInfoLayout = (LinearLayout) findViewById(R.id.locationInfoLayout);
		hospitalName = (TextView) findViewById(R.id.hospitalName);
		TextView hospitalType = (TextView) findViewById(R.id.hospitalType);
		LocationManager mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);   
		// Only enabled providers are asked, in the order the list returns them. The first one with
		// a cached fix wins and the loop stops, so no fresh location request is ever made.
		List<String> providers = mLocationManager.getProviders(true);
		Location location = null;
		for (String provider : providers) {
			location = mLocationManager.getLastKnownLocation(provider);
			if (location != null) {
				break;
			}
		}
		
		if(location!=null){
			current_log = location.getLongitude();
			current_lat = location.getLatitude();
		}
		
		Bundle b = getIntent().getExtras();
		// The screen cannot show anything without its extras, so a launch without them fails at
		// once instead of rendering blank fields.
		if (b == null) {
			throw new AssertionError();
		}
		String strHospitalName = b.getString("HOSPITAL_NAME");
		hospitalName.setText(strHospitalName);
		setTitle(strHospitalName);
		// Bundle.getDouble yields 0.0 for an absent key, so a launch without coordinates sends
		// directions to 0,0.
		lat =  b.getDouble("LATITUDE");
		lon = b.getDouble("LONGITUDE");
		hospitalType.setText(b.getString("HOSPITAL_TYPE"));
		// A row is added only when the extra is not exactly the empty string. The value is kept in
		// a field because the click handler and addContacts read it later.
		if (!"".equals(b.getString("HOSPITAL_PHONE"))) {
			hospitalPhone =  b.getString("HOSPITAL_PHONE");
			locationInfoLayout.addView(infoDetails(getResources().getString(R.string.phone), hospitalPhone,
					new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Dashes are stripped before building the tel: URI, so 555-0100 becomes
					// tel:5550100. ACTION_DIAL opens the dialer with the number filled in rather
					// than placing the call.
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+hospitalPhone.replace("-", "")));
					startActivity(intent);
				}
			}));
		}
		
		if (!"".equals(b.getString("HOSPITAL_WEB"))) {
			hospitalWeb =  b.getString("HOSPITAL_WEB");
			locationInfoLayout.addView(infoDetails(getResources().getString(R.string.web), hospitalWeb, 
					new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If no app can open the URI, the tap does nothing beyond printing the stack
					// trace.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(hospitalWeb)));
					} catch (ActivityNotFoundException anfe) {
						anfe.printStackTrace();
					}
				}
			}));
		}
		
		if (!"".equals(b.getString("HOSPITAL_ADDRESS"))) {
			hospitalAddress =  b.getString("HOSPITAL_ADDRESS");
			locationInfoLayout.addView(infoDetails(getResources().getString(R.string.address), hospitalAddress,
					new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					LogManager.error("Location Search", "Address Text");
					// The geo URI format string is tried first. If no app handles it, the same
					// address is retried with the map URI format string.
					try {
						Intent myIntent =new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(getString(R.string.google_geo_uri), hospitalAddress)));
						startActivity(myIntent);
					} 
					catch(ActivityNotFoundException e) {
						Intent myIntent =new Intent(Intent.ACTION_VIEW,Uri.parse(String.format(getString(R.string.google_map_uri), hospitalAddress)));
						startActivity(myIntent);
					}
				}  
			}));
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.location_info_menu, menu);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true. Any other item goes to the base class, and its answer is
		// returned.
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.menu_add_contact:
				addContacts();
				break;
			case R.id.menu_directions_to_here:
				showDirection();
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;	
	}
	
	/**
	 * Builds one detail row: a label column right-aligned in grey, with a fixed width from
	 * Constants.convertPXToDIP(83), beside a value column that fills the rest. The listener is set
	 * on the whole row, so a tap anywhere on it fires the action.
	 */
	private LinearLayout infoDetails(String Title, String TitleValues, View.OnClickListener onClickListener) {
		LinearLayout contactDetailsLayout = new LinearLayout(this);
		contactDetailsLayout.setPadding(10, 10, 15, 10);
		contactDetailsLayout.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout titleLayout = new LinearLayout(this);
		titleLayout.setGravity(Gravity.RIGHT);
		titleLayout.setLayoutParams(new ViewGroup.LayoutParams(Constants.convertPXToDIP(83, this),
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Title
		TextView title = new TextView(this);
		title.setTextSize(13);
		title.setTextColor(Color.parseColor("#888888"));
		title.setText(Title);
		title.setGravity(Gravity.RIGHT);
		title.setPadding(0, 0, 15, 0);
		titleLayout.addView(title);

		// Title-Values
		LinearLayout valueLayout = new LinearLayout(this);
		valueLayout.setPadding(10, 0, 0, 0);
		valueLayout.setGravity(Gravity.LEFT);
		TextView value = new TextView(this);
		value.setTextSize(16);
		value.setText(TitleValues);
		value.setGravity(Gravity.LEFT);
		value.setTextColor(Color.parseColor("#323232"));
		title.setPadding(0, 0, 10, 0);
		valueLayout.addView(value);

		// FILL_PARENT width lets the value column take all the space left after the fixed-width
		// label column.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		contactDetailsLayout.addView(titleLayout);
		contactDetailsLayout.addView(valueLayout, layoutParams);
		contactDetailsLayout.setOnClickListener(onClickListener);
		return contactDetailsLayout;
	}
	
	/**
	 * Opens a maps URL from the current position to the hospital. With the fallback values, the
	 * start reads saddr=42.1545105,-112.3651123, and the destination is lat and lon printed in
	 * Java's default double form.
	 */
	private void showDirection(){
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(
				String.format("http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", String.valueOf(current_lat), String.valueOf(current_log), lat, lon)
		));
		startActivity(intent);
	}
	
	private void addContacts(){
		// The app icon becomes the contact photo. PNG is lossless, so the quality argument 0 does
		// not degrade it.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
	    
	    byte[] bitmap_bytes = bos.toByteArray();
	    
		try			
		{
			ArrayList<ContentProviderOperation> contentProviderArray = new ArrayList<ContentProviderOperation>();
			
		    // Operation 0 creates the raw contact with no account. Every later insert calls
		    // withValueBackReference(..., 0) to take the new raw contact id from this result, so
		    // this operation must stay first in the list.
		    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert( ContactsContract.RawContacts.CONTENT_URI );
		    builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null); 
		    builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
				
			ContentProviderOperation contentProvider = builder.build();
			// The inserts that follow attach the display name, the phone saved as a mobile number,
			// the website, the whole address string in the postal CITY column, and the icon as
			// photo.
			contentProviderArray.add(contentProvider);
			
			//add name
			contentProviderArray.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, hospitalName.getText())
				.build());
			
			//add phone
			contentProviderArray.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,hospitalPhone)    
				.build());
			
			//add Website
			contentProviderArray.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Website.URL, hospitalWeb) 
				.build());
			
			//add Address
			contentProviderArray.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, hospitalAddress)  
					.build());
			
			//add Image
			contentProviderArray.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, bitmap_bytes)    
				.build());
			
			// All operations go to the contacts provider as one batch. Either caught exception
			// leads only to a failure toast.
			getContentResolver().applyBatch(ContactsContract.AUTHORITY, contentProviderArray);
			
			Toast.makeText(this, getResources().getString(R.string.contact_added), Toast.LENGTH_SHORT).show();
		}
		catch (RemoteException e) {
			
			Toast.makeText(this, getResources().getString(R.string.contact_failed_to_added), Toast.LENGTH_SHORT).show();
		}
		catch (OperationApplicationException e) {
			Toast.makeText(this, getResources().getString(R.string.contact_failed_to_added), Toast.LENGTH_SHORT).show();
		}
	}
	
}
