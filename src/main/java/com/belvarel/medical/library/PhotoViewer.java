/*
 * Shows a grid of images whose URLs and descriptions come from the launching intent's extras, and
 * offers a share action in the menu. onCreate reads the extras once and keeps the share URL in a
 * field for the menu handler.
 */
package com.belvarel.medical.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.GridView;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.common.utils.Constants;
import com.belvarel.medical.R;
import com.belvarel.medical.utils.LogManager;

import java.util.ArrayList;

public class PhotoViewer extends BaseActivity {
	private String shareUrl;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.photoviewer);
		
		Bundle b = this.getIntent().getExtras();
		Constants.initAppConstants(this);
		GridView absListView = (GridView) findViewById(R.id.imageGrid);

		// When the extras or the URI list are missing, only an error is logged (the first case)
		// and the grid gets no adapter, so it stays empty.
		if (b == null) {
			LogManager.error("PHOTO_VIEWER", "No parameters given to show photo");
		} else {
			ArrayList<String> urlList = b.getStringArrayList(Constants.BUNDLE_IMG_URI);
			if (urlList != null) {
				ArrayList<String> imageText = b.getStringArrayList("IMG_DESC");
				ArrayList<String> imageTitle = b.getStringArrayList("IMG_TITLE");
				shareUrl = b.getString("SHARE_URL");

				// The adapter receives the URL list and the matching description list.
				absListView.setAdapter(new AnnotatedImageAdapter(this, urlList, imageText));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item_share:
            	// Sends the screen title as the subject and shareUrl as plain text; shareUrl is
            	// null when onCreate found no URI list. Every item, including this one, then falls
            	// through to the superclass handler for the return value.
            	startActivity(new Intent(android.content.Intent.ACTION_SEND)
                .putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""})
                .putExtra(android.content.Intent.EXTRA_SUBJECT, String.valueOf(this.getTitle()))
                .putExtra(android.content.Intent.EXTRA_TEXT, shareUrl)
                .setType("text/plain"));
                break;
            default:
            	break;
        }
        return super.onOptionsItemSelected(item);
    }
}
