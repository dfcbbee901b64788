/*
 * Card fragment that shows the user's sleep history as a graph plus the last night's hours.
 * onCreateView inflates the layout, loads the stored user profile, binds the views and calls
 * refresh. refresh requests the history with the profile's access token. The shared sleepCallback
 * passes successful results to updateSleepData, which redraws the graph and switches between the
 * data views and the intro or empty views. The injected fields must be set before onCreateView,
 * because it uses userDataDbHelper and refresh uses serviceManager.
 */
package com.belvarel.medical.tracker.sleep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.models.Sleep;
import com.belvarel.medical.tracker.CardFragment;
import com.belvarel.medical.tracker.TrackerReportActivity;
import com.belvarel.medical.utils.GraphUtils;
import com.belvarel.medical.validic.ValidicMarketActivity;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SleepCardFragment extends CardFragment implements View.OnClickListener {
   private static final String SLEEP_TRACER = "Sleep Tracker";
   private ImageView mIntro;
   private TextView mSleepText;
   private TextView mProgressText;
   private TextView mSubSleepText;
   private TextView mEmptyText;
   private Button mConnectButton;
   private UserInfo mUserProfile;
   private FrameLayout mGraphFrame;
   private Button mMoreButton;
   @Inject UserDataDbHelper userDataDbHelper;
   @Inject ServiceManager serviceManager;
   @Inject MixpanelService mixpanelService;
   /**
    * Copy of the latest received list; each response replaces it completely.
    */
   private ArrayList<Sleep> mSleeps = new ArrayList<>();
   /**
    * Last entry of the most recent non-empty list; an empty response leaves it unchanged.
    */
   private Sleep mLastSleep;

   private static final int ADD_ACTIVITY_GOAL = 0x1001;

   /**
    * Responses that are not successful, or have no body, leave the card unchanged. Only transport
    * failures show a toast. Answers that arrive after the card left its screen are dropped.
    */
   private Callback<ArrayList<Sleep>> sleepCallback = new Callback<ArrayList<Sleep>>() {
      @Override
      public void onResponse(Call<ArrayList<Sleep>> call, Response<ArrayList<Sleep>> response) {
         ArrayList<Sleep> sleeps = response.body();
         if (response.isSuccessful() && sleeps != null && isAdded()) {
            updateSleepData(sleeps);
         }
      }

      @Override
      public void onFailure(Call<ArrayList<Sleep>> call, Throwable t) {
         if (isAdded()) {
            Toast.makeText(getActivity(), getString(R.string.null_return_connection), Toast.LENGTH_LONG).show();
         }
      }
   };


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.sleep_mainscreen, container, false);

      Activity activity = getActivity();
      // If inflation or the activity is missing, a null view is returned, and no views are bound
      // and no request is sent.
      if (rootView != null && activity != null) {
         mUserProfile = userDataDbHelper.getUserInfo(getActivity());
         mGraphFrame = (FrameLayout) rootView.findViewById(R.id.graph_frame);
         mSleepText = (TextView) rootView.findViewById(R.id.sleep);
         mSubSleepText = (TextView) rootView.findViewById(R.id.sub_sleep);
         mProgressText = (TextView) rootView.findViewById(R.id.sleep_progress);
         mConnectButton = (Button) rootView.findViewById(R.id.connect_button);
         mConnectButton.setOnClickListener(this);
         mIntro = (ImageView) rootView.findViewById(android.R.id.empty);
         mEmptyText = (TextView) rootView.findViewById(R.id.empty_text);
         mMoreButton = (Button) rootView.findViewById(R.id.history);
         mMoreButton.setOnClickListener(this);
         // refresh reads mUserProfile, so it has to come after the profile is loaded.
         refresh();
         mProgressText.setOnClickListener(this);
      } else {
         rootView = null;
      }
      return rootView;
   }

   @Override
   public ArrayList<String> getTags() {
      // Returns a new empty list on each call, so this card reports no tags.
      return new ArrayList<String>();
   }

   @Override
   protected void refresh() {
      // The answer arrives asynchronously on sleepCallback, and each call can replace what the
      // card shows.
      serviceManager.getOAKZService().getSleepHistory(mUserProfile.getAccessToken()).enqueue(sleepCallback);
   }

   @Override
   protected ImageView getIntroView() {
      return mIntro;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Results without data are ignored
      if (data != null) {
         // Results that do reach the parent keep their original request and result codes.
         super.onActivityResult(requestCode, resultCode, data);
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
   }

   @Override
   public void onDetach() {
      super.onDetach();
   }

   @Override
   public void onClick(View v) {
      // Without a connection a click does nothing. Clicks on the progress text reach this method
      // but match no case, so they also do nothing.
      if (Utils.verifyInternetConnection(getActivity())) {
         switch (v.getId()) {
            case R.id.connect_button:
               startActivity(new Intent(getActivity(), ValidicMarketActivity.class).putExtra("from", SLEEP_TRACER));
               break;
            case R.id.history: {
               Intent in = new Intent(getActivity(), TrackerReportActivity.class).putExtra("TRACKER_TYPE", TrackerReportActivity.SLEEP);
               startActivity(in);
            }
            break;
         }
      }
   }

   /**
    * The graph is rebuilt from the list even when it is empty. For example, with three entries the
    * card shows the third entry's total hours and its awoken text.
    */
   private void updateSleepData(ArrayList<Sleep> sleeps) {
      mSleeps.clear();
      mSleeps.addAll(sleeps);
      // Old graph views are removed first, so repeated refreshes do not stack graphs.
      mGraphFrame.removeAllViews();
      mGraphFrame.addView(GraphUtils.createEntrySeriesSleepGraph(getActivity(), sleeps), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      if (mSleeps.size() > 0) {
         changeUIVisibility(true);
         mSubSleepText.setVisibility(View.VISIBLE);
         mLastSleep = mSleeps.get(mSleeps.size() - 1);
         mSleepText.setText(getStringRepresentationOfSleep(mLastSleep.getTotalSleepInHours()));
         mSubSleepText.setText(mLastSleep.getAwokenAsString());
      } else {
         changeUIVisibility(false);
         // The progress text is hidden only here, because changeUIVisibility does not touch it.
         mProgressText.setVisibility(View.GONE);
         BitmapFactory.Options options = new BitmapFactory.Options();
         // inPurgeable lets the decoded pixels be purged under memory pressure.
         options.inPurgeable = true;
         Bitmap intro = BitmapFactory.decodeResource(getResources(), R.drawable.tracker_intro_sleep, options);
         mIntro.setImageBitmap(intro);
      }
   }

   /**
    * true shows the graph, the history button and the sleep text. false shows the connect button,
    * the intro image and the empty text instead. The history button becomes INVISIBLE and keeps
    * its layout space, while the other views become GONE.
    */
   private void changeUIVisibility(boolean isVisible) {
      mGraphFrame.setVisibility(isVisible ? View.VISIBLE : View.GONE);
      mMoreButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
      mSleepText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
      mConnectButton.setVisibility(isVisible ? View.GONE : View.VISIBLE);
      mIntro.setVisibility(isVisible ? View.GONE : View.VISIBLE);
      mEmptyText.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
   }

   private CharSequence getStringRepresentationOfSleep(int value) {
      // The resource must contain an integer format specifier; the formatted text is then parsed
      // as HTML, so the resource can carry markup.
      return Html.fromHtml(String.format(getString(R.string.sleep_hours), value));
   }
}
