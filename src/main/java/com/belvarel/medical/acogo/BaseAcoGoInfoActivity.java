/*
 * Drives an add or remove toggle for the neighborhood on info screens. A click disables the
 * button, shows the toggled icon and text at once, and calls the subclass's add or remove request.
 * mBaseCallback re-enables the button and then either commits the new state through
 * changeStateNeighborhood or resets the icon to match isAddedToNeighborhood. On Back the current
 * state is returned to the caller as an OK result.
 */
package com.belvarel.medical.acogo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarel.common.utils.ErrorUtils;
import com.belvarel.medical.R;
import com.belvarel.medical.models.BasicHttpsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base Activity for ACO info details screens with a neighborhood button
 */
public abstract class BaseAcoGoInfoActivity extends BaseNeigborhoodActivty {

    /**
     * Holds the confirmed state, which the icon and text return to when a request fails.
     */
    protected boolean isAddedToNeighborhood;

    @BindView(R.id.add_to_neighborhood_button)
    LinearLayout mAddNeighborhood;
    @BindView(R.id.neighborhood_icon)
    ImageView icon;
    @BindView(R.id.neighborhood_text)
    TextView neighborhoodText;

    /*
     * Implementation of call back for neighborhood service
     * */
    protected Callback<BasicHttpsResponse> mBaseCallback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            mAddNeighborhood.setClickable(true);
            // Success needs both an HTTP success and a status of 200 in the body; for example,
            // HTTP 200 with a body status of 500 takes the else branch and the icon reverts.
            if (response.isSuccessful() && response.body().getStatus() == 200) {
                changeStateNeighborhood(!isAddedToNeighborhood);
            } else {
                // The toast appears only when the server sent an error body, but the icon is
                // reverted either way.
                if (response.errorBody() != null) {
                    showToast(ErrorUtils.getErrorMessage(response));
                }
                changeNeighborhoodBtnIcon(isAddedToNeighborhood);
            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            mAddNeighborhood.setClickable(true);
            changeNeighborhoodBtnIcon(isAddedToNeighborhood);
        }
    };

    /*
     * Changing state of neighborhood after request
     * */
    protected abstract void changeStateNeighborhood(boolean isAdded);

    /*
     * Shows the toggled state right away and sends the add or remove request;
     * the callback restores the button state if the request fails
     * */
    @OnClick({R.id.add_to_neighborhood_button})
    public void onAddNeighborhoodClick() {
        // The button stays disabled until the callback answers, so a second tap cannot send a
        // competing request.
        mAddNeighborhood.setClickable(false);
        changeNeighborhoodBtnIcon(!isAddedToNeighborhood);
        if (isAddedToNeighborhood) {
            removeFromNeighborhood();
        } else {
            addToNeighborhood();
        }
    }

    protected abstract void removeFromNeighborhood();

    protected abstract void addToNeighborhood();

    protected void changeVisibilityAddNeighborhoodBtn(boolean hasAco) {
        // The button is visible only for provider users on screens that have an ACO, and mUserInfo
        // comes from the base class.
        mAddNeighborhood.setVisibility(mUserInfo.isProvider() && hasAco ? View.VISIBLE : View.GONE);
    }

    /*
     * Adding selected state for neighborhood button
     * */
    protected void changeNeighborhoodBtnIcon(boolean isAdded) {
        icon.setImageResource(isAdded ? R.drawable.icon_heart_blue : R.drawable.icon_heart);
        neighborhoodText.setText(isAdded ? R.string.remove_from_my_neighborhood : R.string.add_to_my_neighborhood);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // This key string is the same as BaseAcoGoListActivity.NEIGHBORHOOD_STATE_KEY, and the
        // result is RESULT_OK whether or not the state changed.
        intent.putExtra("NEIGHBORHOOD_STATE_KEY", isAddedToNeighborhood);
        setResult(RESULT_OK, intent);
        finish();
    }
}
