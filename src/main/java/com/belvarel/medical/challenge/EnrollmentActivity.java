/*
 * Lets the user join an organization by loading organization groups from the server and showing
 * their names in a type spinner. The chosen group's organizations then fill a name spinner whose
 * last entry opens a free-text field for a new organization. onCreate binds views, reads the
 * stored user profile and the service, starts the load and installs listeners; the type spinner is
 * filled only when the response arrives. The spinner listeners keep the flags that isFieldsValid
 * reads, and onEnrollClick either selects an existing organization or creates one, both reporting
 * to the shared enroll callback.
 */
package com.belvarel.medical.challenge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.adapters.OrganizationsAdapter;
import com.belvarel.common.deprecated.BaseActivity;
import com.belvarel.common.ui.widget.SelectAgainSpinner;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.home.TrackerOverlayActivity;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.medical.models.EnrollOrganizations;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.requests.CreateEnrollRq;
import com.belvarel.network.requests.EnrollRq;
import com.belvarel.network.responses.EnrollResponse;
import com.belvarel.network.services.OAKZService;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnrollmentActivity extends BaseActivity {

    /**
     * Group name compared by isIndividualType; an individual group needs no organization name, so
     * the name row is hidden for it.
     */
    private static final String INDIVIDUAL = "Individual";

    @BindView(R.id.selectType)
    SelectAgainSpinner mSelectTypeSpinner;

    @BindView(R.id.selectName)
    SelectAgainSpinner mSelectNameSpinner;

    @BindView(R.id.otherItem)
    LinearLayout mOtherItem;

    @BindView(R.id.nameItem)
    LinearLayout mNameItem;

    @BindView(R.id.otherName)
    EditText mOtherOrganizationsName;

    @BindView(R.id.participantWaiver)
    TextView mParticipantWaiver;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.errorSelectType)
    TextView mErrorSelectType;

    @BindView(R.id.errorSelectName)
    TextView mErrorSelectName;

    @BindView(R.id.errorOtherName)
    TextView mErrorOtherName;

    /**
     * Starts true so enrolling before any type is picked fails validation; the name and other
     * flags start false and are set only by the name spinner listener.
     */
    private boolean isTypeNotSelected = true;
    private boolean isNameNotSelected;
    private boolean isOtherOrganization;

    private OAKZService mOAKZService;
    /**
     * Groups in server order; spinner positions are used directly as indexes into this list and
     * into each group's organizations.
     */
    private ArrayList<EnrollOrganizations> mOrganizations;
    private OrganizationsAdapter mOrganizationsNameAdapter;
    private OrganizationsAdapter mOrganizationsTypeAdapter;
    /**
     * Names of the currently chosen group, refreshed by the type listener; its last entry is
     * treated as the new-organization choice.
     */
    private String[] mOrganizationNames;
    @Inject UserDataDbHelper userDataDbHelper;
    private UserInfo mUserProfile;

    @Inject ServiceManager serviceManager;

    private AdapterView.OnItemSelectedListener mSelectTypeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Loads the chosen group's names before initNameSpinner rebuilds the name spinner from
            // them, which also drops any earlier name choice.
            mOrganizationNames = mOrganizations.get(position).getOrganizationsName();
            isTypeNotSelected = mOrganizationsTypeAdapter.isFirstTime();
            // The name spinner is enabled only when the type adapter's isFirstTime reports false.
            mSelectNameSpinner.setEnabled(!isTypeNotSelected);
            mNameItem.setVisibility(isIndividualType(position) ? View.INVISIBLE : View.VISIBLE);
            mErrorSelectType.setVisibility(View.INVISIBLE);

            initNameSpinner();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // NOP
        }

    };

    private AdapterView.OnItemSelectedListener mSelectNameListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The last position means a new organization: with four names, position 3 shows the
            // text field and positions 0 to 2 hide it.
            isOtherOrganization = (position == mOrganizationNames.length - 1);
            isNameNotSelected = mOrganizationsNameAdapter.isFirstTime();
            mOtherItem.setVisibility(isOtherOrganization ? View.VISIBLE : View.INVISIBLE);
            mErrorSelectName.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // NOP
        }
    };

    private Callback<BasicHttpsResponse> mEnrollCalback = new Callback<BasicHttpsResponse>() {
        @Override
        public void onResponse(Call<BasicHttpsResponse> call, Response<BasicHttpsResponse> response) {
            // A 2xx response opens the tracker overlay with the same "from" extra
            // CallToActionsActivity uses; any other status or a network failure only shows a toast
            // and leaves the form as it was.
            if(response.isSuccessful()) {
                startActivity(new Intent(EnrollmentActivity.this, TrackerOverlayActivity.class)
                        .putExtra("from", "FROM_ENROLL"));
            } else {
                Toast.makeText(EnrollmentActivity.this, R.string.error_with_server, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<BasicHttpsResponse> call, Throwable t) {
            t.printStackTrace();
            Toast.makeText(EnrollmentActivity.this, R.string.error_with_server, Toast.LENGTH_LONG).show();
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Typing clears the empty-name error shown by isFieldsValid.
            mErrorOtherName.setVisibility(View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollment);
        // Views are bound before anything reads them, and the service is fetched before
        // getOrganizations uses it.
        ButterKnife.bind(this);
        mUserProfile = userDataDbHelper.getUserInfo(this);
        mOAKZService = serviceManager.getOAKZService();
        getOrganizations();
        initUI();
    }

    private void initUI() {
        changeLineColor(mOtherOrganizationsName);

        mParticipantWaiver.setMovementMethod(LinkMovementMethod.getInstance());
        mParticipantWaiver.setHighlightColor(Color.TRANSPARENT);
        // Link movement makes the links in the waiver text tappable; the transparent highlight
        // hides the colour drawn over a tapped link.
        mParticipantWaiver.setText(Utils.getParticipantWaiverSpanText(this));

        changeLineColor(mSelectNameSpinner);
        mSelectNameSpinner.setOnItemSelectedListener(mSelectNameListener);

        changeLineColor(mSelectTypeSpinner);
        mSelectTypeSpinner.setOnItemSelectedListener(mSelectTypeListener);

        mOtherOrganizationsName.addTextChangedListener(mTextWatcher);
    }

    private void initTypeSpinner() {
        // Built from getOrganizationTypes, so type positions match mOrganizations indexes; the
        // select-type string is passed along with the names.
        mOrganizationsTypeAdapter = new OrganizationsAdapter(this,
                R.layout.custom_spiner_item,
                getOrganizationTypes(),
                getString(R.string.select_organizations_type));

        mSelectTypeSpinner.setAdapter(mOrganizationsTypeAdapter);
    }

    private void initNameSpinner() {
        mOrganizationsNameAdapter = new OrganizationsAdapter(this,
                R.layout.custom_spiner_item,
                mOrganizationNames,
                getString(R.string.select_organizations_name));

        mSelectNameSpinner.setAdapter(mOrganizationsNameAdapter);
    }

    private void changeLineColor(View view) {
        // Tints the view's existing background white, so the view must have a background drawable.
        view.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
    }

    private boolean isFieldsValid() {
        // Checks run in order and stop at the first failure, so only one error label shows at a
        // time: type first, then name for non-individual groups, then an empty new-organization
        // name.
        boolean state = true;
        if (isTypeNotSelected) {
            mErrorSelectType.setVisibility(View.VISIBLE);
            state = false;
        } else if (isNameNotSelected && !isIndividualType(mSelectTypeSpinner.getSelectedItemPosition())) {
            mErrorSelectName.setVisibility(View.VISIBLE);
            state = false;
        } else if (isOtherOrganization && getOtherOrganizationsName().isEmpty()) {
            mErrorOtherName.setVisibility(View.VISIBLE);
            state = false;
        }
        return state;
    }

    private String getOtherOrganizationsName() {
        return mOtherOrganizationsName.getText().toString();
    }

    private boolean isIndividualType(int position) {
        // Needs both a name match and the type adapter's isFirstTime being false; position indexes
        // mOrganizations directly.
        return INDIVIDUAL.equals(mOrganizations.get(position).getName()) && !mOrganizationsTypeAdapter.isFirstTime();
    }

    @OnClick(R.id.enrollBtn)
    public void onEnrollClick() {
        // Connectivity is checked first; when offline, isFieldsValid is not called and no field
        // error is shown.
        if (Utils.verifyInternetConnection(this) && isFieldsValid()) {
            // A new organization is created under the chosen group's id; otherwise the chosen
            // existing organization's id is sent.
            if (isOtherOrganization) {
                createOrganizations(getOtherOrganizationsName(), getCurrentOrganizationTypeID());
            } else {
                selectOrganizations(getCurrentOrganizatonID());
            }
        }
    }

    private int getCurrentOrganizatonID() {
        // Type position selects the group and name position the organization within it: type 1 and
        // name 2 give the third organization of the second group.
        return mOrganizations.get(mSelectTypeSpinner.getSelectedItemPosition()).getOrganizations()
                .get(mSelectNameSpinner.getSelectedItemPosition()).getId();
    }

    private int getCurrentOrganizationTypeID() {
        return mOrganizations.get(mSelectTypeSpinner.getSelectedItemPosition()).getId();
    }

    @OnClick(R.id.cancelBtn)
    public void onCancelClick() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    private void getOrganizations() {
        Call<EnrollResponse> call = mOAKZService.getOrganizations();
        call.enqueue(new Callback<EnrollResponse>() {

            @Override
            public void onResponse(Call<EnrollResponse> call, Response<EnrollResponse> response) {
                // A non-2xx status or an empty body is routed to onFailure, so a 500 becomes an
                // IllegalStateException with message "HTTP 500" and both cases share one error
                // path.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                // The response body is itself the list of groups.
                mOrganizations = response.body();
                initTypeSpinner();
                // The progress bar is hidden once the request completes, whether it succeeded or
                // failed.
                mProgressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<EnrollResponse> call, Throwable t) {
                t.printStackTrace();
                mProgressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(EnrollmentActivity.this, R.string.error_with_server, Toast.LENGTH_LONG).show();
            }
        });
    }


    private void selectOrganizations(int id) {
        // Uses the access token from the profile loaded in onCreate; the result goes to the shared
        // enroll callback.
        Call<BasicHttpsResponse> call = mOAKZService.selectOrganization(mUserProfile.getAccessToken(), new EnrollRq(id));
        call.enqueue(mEnrollCalback);
    }

    private void createOrganizations(String name, int id) {
        // Sends the group id together with the typed name.
        Call<BasicHttpsResponse> call = mOAKZService.createOrganization(mUserProfile.getAccessToken(), new CreateEnrollRq(id, name));
        call.enqueue(mEnrollCalback);
    }

    private String[] getOrganizationTypes() {
        // One entry per group in list order, so index i here is index i in mOrganizations; an
        // empty list gives an empty array.
        String[] mOrganizationTypes = new String[mOrganizations.size()];
        if (mOrganizations.size() > 0) {
            int i = 0;
            for (EnrollOrganizations org : mOrganizations) {
                mOrganizationTypes[i] = org.getName();
                i++;
            }
        }
        return mOrganizationTypes;
    }
}
