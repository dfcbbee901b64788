/*
 * Shows the image named by the intent's data string full screen in a TouchImageView, loaded with
 * Glide, which shows a transparent placeholder while loading and a no-image drawable on error.
 */
package com.belvarel.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.medical.R;
import com.belvarel.medical.utils.UIWarnings;
import com.bumptech.glide.Glide;

public class ImageViewerActivity extends BaseActivity {

  private View mDecorView;

  private ImageView mImageView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDecorView = getWindow().getDecorView();

    mImageView = new TouchImageView(this);

    setContentView(mImageView);

    if (mImageView == null) {
      UIWarnings.displayGeneralMemoryWarning(this);
    } else {
      Glide.with(this)
          .load(getIntent().getDataString())
          .placeholder(R.drawable.transparent_48)
          .error(R.drawable.no_image_available)
          .into(mImageView);
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Hides the status and navigation bars in sticky immersive mode each time the window gains
    // focus, so they are hidden again whenever focus comes back; the layout flags keep the image
    // laid out as if the bars were hidden, so it does not shift when they reappear.
    if (hasFocus) {
      mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
          View.SYSTEM_UI_FLAG_FULLSCREEN |
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
          View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
  }
}
