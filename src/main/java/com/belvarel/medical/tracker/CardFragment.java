/*
 * Provides the shared base for tracker card fragments: it deletes trackers through the injected
 * ServiceManager's service and calls the subclass's refresh after every response, whether it
 * succeeds or fails. Toasts are shown only while the fragment is attached. Subclasses supply the
 * tags, the refresh logic and the image view used for the empty state.
 */
package com.belvarel.medical.tracker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.DeleteTrackerResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CardFragment extends AxialBaseFragment {
    public static final String FROM = "from";
    public static final String TRACKER_TYPE = "TRACKER_TYPE";
    protected static final int ADD_TRACKER = 1;
    protected static final int TRACKER_HISTORY = 2;

    @Inject
    ServiceManager serviceManager;

    private Callback<DeleteTrackerResponse> deleteTrackerResponseCallback = new Callback<DeleteTrackerResponse>() {
        @Override
        public void onResponse(Call<DeleteTrackerResponse> call, Response<DeleteTrackerResponse> response) {
            // Each delete request triggers its own refresh, so deleting three keys refreshes three
            // times.
            refresh();
        }

        @Override
        public void onFailure(Call<DeleteTrackerResponse> call, Throwable t) {
            // On failure the error toast comes before the refresh, and the refresh still runs.
            showToast(R.string.tracker_delete_error);
            refresh();
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outstate) {
      // Puts a fixed entry in the bundle before the superclass saves, so the saved bundle always
      // holds at least one key.
      outstate.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
      super.onSaveInstanceState(outstate);
    }

    public abstract ArrayList<String> getTags();

    /**
     * The TRACKER_TYPE parameter hides the class constant of the same name. One request is sent
     * per key in the "list" extra, all with the same type.
     */
    protected void deleteTrackers(Intent data, String TRACKER_TYPE, UserInfo userProfile) {
        List<String> keys = data.getStringArrayListExtra("list");
        for (String key : keys) {
            serviceManager.getOAKZService().deleteTracker(userProfile.getAccessToken(), TRACKER_TYPE, key).enqueue(deleteTrackerResponseCallback);
        }
    }

    /*
     * Get the tracker types from the intent and delete the trackers
     */
    protected void deleteTrackers(Intent data, UserInfo userProfile) {
        List<String> keys = data.getStringArrayListExtra("list");
        List<String> types = data.getStringArrayListExtra("types");
        if(types != null && keys != null) {
            // Pairs keys and types by index, so keys [a, b] with types [x, y] delete (x, a) and
            // (y, b). The loop runs over keys.size(), so types must hold at least that many
            // entries.
            for(int i =0; i < keys.size(); i++){
                serviceManager.getOAKZService().deleteTracker(userProfile.getAccessToken(), types.get(i), keys.get(i)).enqueue(deleteTrackerResponseCallback);
            }
        } else {
            // If either extra is missing, an error is shown and no request is sent.
            Toast.makeText(getActivity(), getString(R.string.tracker_delete_error), Toast.LENGTH_LONG).show();
        }
    }

    protected abstract void refresh();

    /** A card that has left its screen shows no toast. */
    protected void showToast(int res) {
        if (isAdded()) {
            Toast.makeText(getActivity(), res, Toast.LENGTH_LONG).show();
        }
    }

    protected void showToast(String res) {
        if (isAdded()) {
            Toast.makeText(getActivity(), res, Toast.LENGTH_LONG).show();
        }
    }

    @SuppressWarnings("deprecation")
    protected void initEmptyView(int res) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sets the deprecated inPurgeable option, which is why the method suppresses deprecation
        // warnings. The decoded bitmap is set on whatever view the subclass returns from
        // getIntroView.
        options.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res, options);
        getIntroView().setImageBitmap(bitmap);
    }

    protected abstract ImageView getIntroView();
}
