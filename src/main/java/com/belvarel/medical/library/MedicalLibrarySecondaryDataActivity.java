package com.belvarel.medical.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.utils.LogManager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MedicalLibrarySecondaryDataActivity extends BaseActivity {
	
	/**
	 * Container the media row is added to; it is made visible only after one of the createLayout
	 * variants adds a row.
	 */
	private LinearLayout multimediaLayout;
	/**
	 * Image URIs from the extras. Their count picks the row style, and each entry is loaded as a
	 * thumbnail.
	 */
	private ArrayList<String> popupUri;
	/**
	 * Captions from the extras. The single-image row reads index 0, so this list needs an entry
	 * whenever popupUri holds exactly one URI.
	 */
	private ArrayList<String> popupTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The layout must be inflated before init(), or its findViewById calls would find no
		 // views.
		 setContentView(R.layout.medical_library_secondary_data);
	     init();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal;
		switch (item.getItemId()) {
			// The action bar's up button closes this screen, and returning true marks the item as
			// handled.
			case android.R.id.home:
				finish();
				retVal = true;
				break;
			default:
				retVal = super.onOptionsItemSelected(item);
				break;
		}
		return retVal;
	}
	

	private void init() {
		 Bundle bundle =  getIntent().getExtras();
		 
		 // Without extras, nothing is loaded: the web views stay empty, the title is left as is
		 // and no media row is built.
		 if(bundle!=null){
			 
			 multimediaLayout = (LinearLayout)findViewById(R.id.multimedia_layout);
			 
			 WebView webview = (WebView)findViewById(R.id.copyright_info);
			 webview.loadDataWithBaseURL("", Constants.getPersistence(this).getCopyRight2(), "text/html", "utf-8", null);
    		
			 webview = (WebView)findViewById(R.id.webDetailsView);
			 webview.loadDataWithBaseURL("", bundle.getString(Constants.BUNDLE_CONTENT), "text/html", "UTF-8",null);	
			 
			 this.setTitle(bundle.getString(Constants.BUNDLE_SELECTION_TITLE));
			 
			 
			 popupUri = bundle.getStringArrayList("POPUP_URI");
			 popupTitle = bundle.getStringArrayList("POPUP_TITLE");
			 if(popupUri!=null){
				 int size = popupUri.size();
				 // The URI count picks the row: 1 builds the caption row, 3 builds createLayout(3)
				 // with the heading Photos(3), and 0 builds nothing, although the click listener
				 // is still attached.
				 if(size==1){
					createLayout();
				 }else if(size>0){
					createLayout(size);
				 }
				 
				 // At click time the lists are read again from the captured bundle, so PhotoViewer
				 // gets the bundle's image-URI, description and title lists rather than the
				 // popupUri field.
				 multimediaLayout.setOnClickListener(new View.OnClickListener() {
					 public void onClick(View view) {
		            	 LogManager.info("OnClick", "multimedia layout");
		            	 startActivity(new Intent(MedicalLibrarySecondaryDataActivity.this, PhotoViewer.class)
		            	 .putStringArrayListExtra(Constants.BUNDLE_IMG_URI, bundle.getStringArrayList(Constants.BUNDLE_IMG_URI))
		            	 .putStringArrayListExtra("IMG_DESC", bundle.getStringArrayList("POPUP_HTML"))
		            	 .putStringArrayListExtra("IMG_TITLE", bundle.getStringArrayList("POPUP_TITLE"))
		            	 .putExtra("SHARE_URL", bundle.getString("SHARE_URL")));
		             }});
			 }
		 }
	}
	
	private void createLayout(){
		LinearLayout popupMedia_Layout = new LinearLayout(this);
		LinearLayout.LayoutParams linearParams =  new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		ImageView popupImage = new ImageView(this);
		popupImage.setPadding(Constants.convertPXToDIP(10, this),
				Constants.convertPXToDIP(10, this),
				Constants.convertPXToDIP(10, this),
				Constants.convertPXToDIP(10, this));
		
		// Glide decodes the first URI as a bitmap of at most 256 by 256, fitted to the view, and
		// shows the placeholder until it loads.
		Glide.with(this).load(popupUri.get(0))
				.asBitmap()
				.override(256, 256)
				.fitCenter()
				.placeholder(R.drawable.no_image_available_thumb)
				.into(popupImage);
		
		// The caption width is the container's current width minus 120 converted units, which
		// leaves room for the 70-unit thumbnail and the arrow. Before the container is measured,
		// the caption takes the remaining space by weight instead.
		int layoutWidth = multimediaLayout.getWidth() - Constants.convertPXToDIP(120, this) ;
		
		TextView title = new TextView(this);
		LinearLayout.LayoutParams params_title = layoutWidth > 0
				? new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
				: new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		title.setTextColor(android.graphics.Color.parseColor("#000000"));
		title.setTextSize(15);
		title.setPadding(Constants.convertPXToDIP(8, this),
				Constants.convertPXToDIP(8, this),
				Constants.convertPXToDIP(8, this),
				Constants.convertPXToDIP(8, this));
		title.setGravity(Gravity.CENTER_VERTICAL);
		// The caption is the text Photo: followed directly by the first title, with no space in
		// between.
		title.setText("Photo:"+popupTitle.get(0));
		params_title.gravity=Gravity.CENTER_VERTICAL;
		
		LinearLayout discloseLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params_disclose = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// This keeps the arrow at the right of the row, centred vertically.
		params_disclose.gravity=Gravity.RIGHT |  Gravity.CENTER_VERTICAL;
		// The thumbnail is fixed at 70 by 70 converted units, which matches the 70 units included
		// in the 120 subtracted for the caption width.
		LinearLayout.LayoutParams param_discloseImage = new LinearLayout.LayoutParams(Constants.convertPXToDIP(70, this),Constants.convertPXToDIP(70, this));
		
		popupImage.setLayoutParams(param_discloseImage);
		ImageView disclosure = new ImageView(this);
		disclosure.setImageDrawable(getResources().getDrawable(R.drawable.disclosure));
		discloseLayout.addView(disclosure);
		
		// Children are added in visual order: thumbnail, caption, arrow. LinearLayout's default
		// horizontal orientation lays them out left to right.
		popupMedia_Layout.addView(popupImage);
		popupMedia_Layout.addView(title, params_title);
		popupMedia_Layout.addView(discloseLayout, params_disclose);
		
		multimediaLayout.addView(popupMedia_Layout, linearParams);
		multimediaLayout.setVisibility(View.VISIBLE);
	}
	
	private void createLayout(int size){
		// Only 40 converted units are subtracted here, because this row has no leading thumbnail
		// and only the arrow sits beside the content column. Before the container is measured,
		// the content column takes the remaining space by weight instead.
		int layoutWidth = multimediaLayout.getWidth() - Constants.convertPXToDIP(40, this) ;
		
		LinearLayout popupMedia_Layout = new LinearLayout(this);
		LinearLayout.LayoutParams linearParams =  new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout popupMedia_Content = new LinearLayout(this);
		popupMedia_Content.setOrientation(LinearLayout.VERTICAL);
		// When the container width is known, these params size both the heading and the whole
		// content column.
		LinearLayout.LayoutParams params_Content = new LinearLayout.LayoutParams(
				layoutWidth > 0 ? layoutWidth : LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constants.convertPXToDIP(70, this),Constants.convertPXToDIP(70, this));
		TextView title = new TextView(this);
		title.setTextColor(android.graphics.Color.parseColor("#000000"));
		title.setTextSize(14);
		// These paddings are raw pixel values, unlike the converted paddings used elsewhere.
		title.setPadding(5, 5, 5, 5);
		// The heading shows the full count even when fewer thumbnails are drawn: 6 URIs give
		// Photos(6) but only four images.
		title.setText("Photos("+size+")");
		popupMedia_Content.addView(title, params_Content);
		
		LinearLayout imageLayout = new LinearLayout(this);
		imageLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Show at most four thumbnails
		if(size>=4)
			size = 4;
		for(int i=0; i<size; i++){
			ImageView popupImage = new ImageView(this);
			popupImage.setPadding(Constants.convertPXToDIP(5, this),0, Constants.convertPXToDIP(5, this),Constants.convertPXToDIP(5, this));
			
			Glide.with(this).load(popupUri.get(i))
					.asBitmap()
					.override(256, 256)
					.fitCenter()
					.placeholder(R.drawable.no_image_available_thumb)
					.into(popupImage);
			
			
			// Every thumbnail shares the same 70-by-70 params object.
			imageLayout.addView(popupImage, params);
		}
		
		popupMedia_Content.addView(imageLayout);
		
		
		LinearLayout discloseLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params_disclose = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params_disclose.gravity=Gravity.CENTER_VERTICAL;
		
		ImageView disclosure = new ImageView(this);
		disclosure.setImageDrawable(getResources().getDrawable(R.drawable.disclosure));
		discloseLayout.addView(disclosure);
		
		// When the container has not been measured yet, the content column gets weight 1, so it
		// fills the space left beside the arrow.
		popupMedia_Layout.addView(popupMedia_Content, layoutWidth > 0 ? params_Content
				: new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		popupMedia_Layout.addView(discloseLayout, params_disclose);
		multimediaLayout.addView(popupMedia_Layout, linearParams);
		multimediaLayout.setVisibility(View.VISIBLE);
	}

}
