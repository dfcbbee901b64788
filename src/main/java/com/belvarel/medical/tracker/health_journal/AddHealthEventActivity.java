/*
 * Hosts the add-health-event flow in a single fragment container. On a fresh start it adds the
 * event grid fragment. If the launching intent carries an "action" extra that TrackerCategory
 * recognises, it then replaces the grid with AddHealthEventFragment for that category and pushes
 * the step onto the back stack. Permission and activity results are passed on to whichever
 * fragment fills the container. A non-blank action also changes Back, so the activity closes
 * instead of returning to the grid.
 */
package com.belvarel.medical.tracker.health_journal;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.medical.R;
import com.belvarel.medical.models.HealthEventCategory;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.TrackerLocationActivity;
import com.belvarel.medical.tracker.enums.TrackerCategory;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.services.mixpanel.MixpanelService;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class AddHealthEventActivity extends TrackerLocationActivity {

  private static final String TAG = "AddHealthEventActivity";
  private static final String ADD_EVENT = "ADD_EVENT";
  private static final String EVENT_GRID = "EVENT_GRID";
  private static final String ACTION = "action";
  private static final String DEFAULT_STR = "";

  @Inject
  SharedPersistence mPersistence;

  @Inject
  MixpanelService mMixpanelService;

  @BindView(R.id.progress_bar_add_health_event)
  ProgressBar progressBar;

  /**
   * Read once when the field is initialised, so every transaction in this activity goes through
   * the same manager.
   */
  private FragmentManager mFragmentManager = getFragmentManager();
  private ProgressDialog progressDialog;
  /**
   * Stays empty when the activity is opened without a direct action; start-up and Back then follow
   * the grid path.
   */
  private String action = DEFAULT_STR;

  public ProgressDialog getProgressDialog() {
    return progressDialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_add_health_event);

    overridePendingTransition(R.anim.right_trans_in, R.anim.left_trans_out);

    ButterKnife.bind(this);

    // A missing extra becomes "", so the later isNotBlank checks need no null test; an extra of
    // only whitespace also counts as no action.
    action = StringUtils.defaultIfEmpty(getIntent().getStringExtra(ACTION), DEFAULT_STR);

    // On a fresh start the grid is added first; a direct open then replaces it.
    if (savedInstanceState == null) {
      eventGridStart();
    }

    // After recreation, the fragment manager restores the fragments and back stack itself, so
    // adding them again here would create duplicates.
    if (savedInstanceState == null && StringUtils.isNotBlank(action)) {
      TrackerCategory category = TrackerCategory.parseFromName(action);

      // When parseFromName gives null, nothing is replaced and the grid stays visible.
      if (category != null) {
        HealthEventCategory hc = category.toHealthEventCategory(this);

        openActionView(hc);
      }
    }

    progressDialog = new ProgressDialog(this);
  }

  @Override
  public void onBackPressed() {
    // When opened straight to an action, Back finishes the activity instead of popping back to the
    // grid underneath.
    if (StringUtils.isNotBlank(action)) {
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    mMixpanelService.flush();
    super.onDestroy();
  }

  public void openActionView(HealthEventCategory category) {
    try {
      // replace takes the grid out of the container. addToBackStack means Back undoes this
      // transaction and brings the grid back.
      mFragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.left_in, R.anim.right_out)
        .replace(R.id.fragment_container, AddHealthEventFragment.newInstance(category), ADD_EVENT)
        .addToBackStack(TAG)
        .commit();

      // Hidden only if building and committing the transaction did not throw; otherwise the error
      // is logged and the bar stays as it was.
      progressBar.setVisibility(View.GONE);
    } catch (Exception e) {
      LogManager.error(TAG, "Category error", e);
    }
  }

  @TargetApi(23)
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Results are delivered to the activity, so they are forwarded to the grid or form fragment
    // that currently fills the container.
    Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
    fragment.onActivityResult(requestCode, resultCode, data);
  }

  private void eventGridStart() {
    EventGridFragment eventGridFragment = EventGridFragment.newInstance();

    // add is used with no back-stack entry, so the grid is the base of the stack and no
    // transaction pops it away.
    mFragmentManager.beginTransaction()
      .setCustomAnimations(R.anim.left_in, R.anim.right_out)
      .add(R.id.fragment_container, eventGridFragment, EVENT_GRID)
      .commit();
  }
}
