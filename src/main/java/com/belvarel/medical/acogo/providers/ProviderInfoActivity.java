/*
 * Shows one provider's profile. onCreate binds the views, loads the signed-in user's info and
 * requests the provider by the id passed through newIntent. The Retrofit callback stores the
 * response in providerInfo and fills the screen through initUI. Contact rows for office phone, fax
 * and office manager are shown or hidden depending on which values are present, and tapping them
 * opens the dialer. providerInfo is the shared state read by the click handlers and by the
 * neighborhood hooks the base activity calls, so those paths assume a response has already
 * arrived.
 */
package com.belvarel.medical.acogo.providers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.acogo.AcoGoUtils;
import com.belvarel.medical.acogo.BaseAcoGoInfoActivity;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.ExplicitProviderResponse;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProviderInfoActivity extends BaseAcoGoInfoActivity {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.name_surname_textview) TextView nameTextView;
    @BindView(R.id.practice_textview) TextView practiceNameTextView;
    @BindView(R.id.aco) TextView aco;
    @BindView(R.id.degree) TextView degreeTextView;
    @BindView(R.id.specialty) TextView specialtyTextView;

    @BindView(R.id.office_phone_layout) LinearLayout officePhoneLayout;
    @BindView(R.id.office_phone_devider_view) View officePhoneDeviderView;
    @BindView(R.id.office_phone) TextView officePhoneTextView;

    @BindView(R.id.office_fax_layout) LinearLayout officeFaxLayout;
    @BindView(R.id.office_fax_devider_view) View officeFaxDeviderView;
    @BindView(R.id.office_fax) TextView officeFaxTextView;

    @BindView(R.id.office_manager_layout) LinearLayout officeManagerLayout;
    @BindView(R.id.office_manager_phone) TextView officeManagerPhoneTextView;
    @BindView(R.id.office_manager_name) TextView officeManagerNameTextView;

    @Inject ServiceManager serviceManager;
    @Inject UserDataDbHelper userDataDbHelper;

    /**
     * Null until the first response arrives, then replaced by each response body, which can itself
     * be null on an unsuccessful call.
     */
    private ExplicitProviderResponse providerInfo;

    /**
     * Intent extra key for the provider id: newIntent writes it and getProviderId reads it.
     */
    public static final String PROVIDER_ID = "provider_id";

    private Callback<ExplicitProviderResponse> providerCallback = new Callback<ExplicitProviderResponse>() {
        @Override
        public void onResponse(Call<ExplicitProviderResponse> call, Response<ExplicitProviderResponse> response) {
            // The body is assigned before the check, so an unsuccessful response with no body
            // leaves providerInfo null and shows only a toast.
            providerInfo = response.body();
            if (response.isSuccessful() && providerInfo != null) {
                initUI(providerInfo);
            } else {
                showToast(R.string.error_with_server);
            }
        }

        @Override
        public void onFailure(Call<ExplicitProviderResponse> call, Throwable t) {
            showToast(R.string.error_with_server);
        }
    };

    private void initUI(ExplicitProviderResponse providerInfo) {
        // Syncs the inherited neighborhood flag with the server's value before the icon is set
        // from it below. The add button is made visible only when the provider has an ACO value.
        isAddedToNeighborhood = providerInfo.isNeighborhood();
        changeVisibilityAddNeighborhoodBtn(providerInfo.getAco() != null);
        nameTextView.setText(providerInfo.getFirstName() + " " + providerInfo.getLastName());
        specialtyTextView.setText(providerInfo.getSpeciality());
        practiceNameTextView.setText(providerInfo.getPracticeName());
        degreeTextView.setText(providerInfo.getDegree());
        aco.setText(providerInfo.getAco());
        changeNeighborhoodBtnIcon(isAddedToNeighborhood);

        // The phone and fax rows are hidden when their value is null. The manager row is instead
        // tested for empty strings and is hidden only when both its name and its phone are empty.
        if (providerInfo.getOfficePhone() != null) {
            showOfficePhoneLayout(providerInfo.getOfficePhone());
        } else {
            hideOfficePhoneLayout();
        }

        if (providerInfo.getOfficeFax() != null) {
            showOfficeFaxLayout(providerInfo.getOfficeFax());
        } else {
            hideOfficeFaxLayout();
        }

        String officeManagerName = providerInfo.getOfficeManagerName();
        String officeManagerPhone = providerInfo.getOfficeManagerPhone();

        if (officeManagerName.isEmpty() && officeManagerPhone.isEmpty()) {
            hideOfficeManagerLayout();
        } else {
            showOfficeManagerLayout(officeManagerName, officeManagerPhone);
        }
    }

    /**
     * Handles taps on a whole contact row and dials only when the number picked for that row is
     * not null.
     */
    @OnClick({R.id.office_phone_layout, R.id.office_fax_layout, R.id.office_manager_layout})
    void onContactWorkPhoneClick(View view) {
        String phone = null;
        switch (view.getId()) {
            case R.id.office_phone_layout:
                phone = providerInfo.getOfficePhone();
                break;
            case R.id.office_fax_layout:
                phone = providerInfo.getOfficeFax();
                break;
            case R.id.office_manager_layout:
                phone = providerInfo.getOfficeManagerPhone();
                break;
        }
        if (phone != null) {
            openPhoneScreen(phone);
        }
    }

    /**
     * Handles taps on the number text itself. The text carries its own listener, so a tap inside
     * the text goes here rather than to the enclosing row's handler.
     */
    @OnClick({R.id.office_phone, R.id.office_fax, R.id.office_manager_phone})
    void onPhoneClick(View view) {
        String phone = null;
        switch (view.getId()) {
            case R.id.office_phone:
                phone = providerInfo.getOfficePhone();
                break;
            case R.id.office_fax:
                phone = providerInfo.getOfficeFax();
                break;
            case R.id.office_manager_phone:
                phone = providerInfo.getOfficeManagerPhone();
                break;
        }
        openPhoneScreen(phone);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
     * example, "555-0100" becomes the URI tel:555-0100.
     */
    private void openPhoneScreen(String phone) {
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    private void hideOfficePhoneLayout() {
        officePhoneLayout.setVisibility(View.GONE);
        officePhoneDeviderView.setVisibility(View.GONE);
    }

    private void showOfficePhoneLayout(String officePhone) {
        officePhoneLayout.setVisibility(View.VISIBLE);
        officePhoneDeviderView.setVisibility(View.VISIBLE);
        AcoGoUtils.initPhoneField(this, officePhoneTextView, officePhone);
    }

    private void hideOfficeFaxLayout() {
        officeFaxLayout.setVisibility(View.GONE);
        officeFaxDeviderView.setVisibility(View.GONE);
    }

    private void showOfficeFaxLayout(String officeFax) {
        officeFaxLayout.setVisibility(View.VISIBLE);
        officeFaxDeviderView.setVisibility(View.VISIBLE);
        AcoGoUtils.initPhoneField(this, officeFaxTextView, officeFax);
    }

    private void hideOfficeManagerLayout() {
        officeManagerLayout.setVisibility(View.GONE);
    }

    private void showOfficeManagerLayout(String officeManagerName, String officeManagerPhone) {
        officeManagerLayout.setVisibility(View.VISIBLE);
        // Each half of the manager block is shown only if it is nonempty, so a name with an empty
        // phone hides just the phone text and leaves the row visible.
        if (!officeManagerPhone.isEmpty()) {
            AcoGoUtils.initPhoneField(this, officeManagerPhoneTextView, officeManagerPhone);
        } else {
            officeManagerPhoneTextView.setVisibility(View.GONE);
        }
        if (!officeManagerName.isEmpty()) {
            officeManagerNameTextView.setText(officeManagerName);
        } else {
            officeManagerNameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Example: newIntent(ctx, 42) stores 42 under provider_id, and getProviderId then returns 42.
     */
    public static Intent newIntent(Context context, int providerId) {
        return new Intent(context, ProviderInfoActivity.class)
                .putExtra(PROVIDER_ID, providerId);
    }

    private int getProviderId() {
        // 0 is the fallback when the extra is absent, and getProviderInfo treats it as no
        // provider.
        return getIntent().getIntExtra(PROVIDER_ID, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up every bound view
        // inside it.
        setContentView(R.layout.provider_info_layout);
        ButterKnife.bind(this);

        // Uses the injected helper, so injection must be complete before onCreate reaches this
        // line. mUserInfo must be loaded before getProviderInfo reads the access token from it.
        mUserInfo = userDataDbHelper.getUserInfo(this);

        title.setText(R.string.provider_info_title);

        getProviderInfo();
    }

    private void getProviderInfo() {
        int providerId = getProviderId();
        // With id 0 no request is sent and only an error toast appears, so providerInfo stays
        // null.
        if (providerId != 0) {
            // enqueue sends the request asynchronously and reports the outcome to
            // providerCallback.
            serviceManager.getOAKZService().getProviderById(mUserInfo.getAccessToken(), providerId).enqueue(providerCallback);
        } else {
            showToast(R.string.error_with_server);
        }
    }

    @OnClick(R.id.back_button)
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void changeStateNeighborhood(boolean state) {
        // Keeps the inherited flag and the cached response in agreement after the base activity
        // changes the neighborhood state.
        isAddedToNeighborhood = state;
        providerInfo.setNeighborhood(state);
    }

    @Override
    protected void addToNeighborhood() {
        // Uses the provider id from the loaded response, not the intent extra.
        addProviderToNeighborhood(providerInfo.getProviderId(), mBaseCallback);
    }

    @Override
    protected void removeFromNeighborhood() {
        removeProviderFromNeighborhood(providerInfo.getProviderId(), mBaseCallback);
    }
}
