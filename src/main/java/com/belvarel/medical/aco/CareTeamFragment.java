/*
 * Shows the signed-in user's care team as a list. Tapping a row opens a detail screen, swiping a
 * row right removes that member, and a dialog adds new members. Every resume fetches the list from
 * the server with the stored access token. Each reply refills the adapter and rebuilds four
 * per-type lists of member ids, which the add dialog hands to the picker screens. Tapping a row
 * routes on the member's type string to an activity or a fragment. The user profile loaded in
 * onCreate supplies the token for both the fetch and the swipe removal.
 */
package com.belvarel.medical.aco;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.common.ui.widget.dialog.AddCareTeamMemberDialog;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.adapter.CareTeamAdapter;
import com.belvarel.medical.contactus.DirectoryActivity;
import com.belvarel.medical.contactus.PhoneInfoActivity;
import com.belvarel.medical.encourage.MeetOurProviderDetailActivity;
import com.belvarel.medical.encourage.MeetOurProvidersListActivity;
import com.belvarel.medical.encourage.PreferredSpecialistInfoActivity;
import com.belvarel.medical.encourage.PreferredSpecialistsListActivity;
import com.belvarel.medical.location.BranchLocation;
import com.belvarel.medical.location.LocationActivity;
import com.belvarel.medical.location.LocationInfoActivity;
import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.physician.PhysicianInfoActivity;
import com.belvarel.medical.physician.PhysicianListActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.PermissionUtil;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CareTeamFragment extends AxialBaseFragment {

  /**
   * Intent extra keys shared with the detail and picker screens; the receiving activities must
   * read these exact strings.
   */
  private final static String CARETEAM_ID = "CARETEAM_ID";
  private final static String SERVICE_ID = "SERVICE_ID";
  private final static String SERVICE_NAME = "SERVICE_NAME";
  private final static String SERVICE_PHONE = "SERVICE_PHONE";
  private final static String CARE_TEAM_MEMBERS = "CARE_TEAM_MEMBERS";
  private final static String IS_CARETEAM_MEMBER = "IS_CARETEAM_MEMBER";
  private final static String CONTACTS = "CONTACTS";
  /**
   * Member type values compared exactly and case-sensitively against CareTeamMember.type by the
   * click router and the id filters, so a type not listed here opens nothing when tapped.
   */
  private static final String PHYSICIAN = "Physician";
  private static final String SERVICE = "Service";
  private static final String LOCATION = "Location";
  private static final String CONTACT = "Contact";
  private static final String LUMERIS_PROVIDER = "Provider";
  private static final String SPECIALIST = "Preferred Provider";
  private static final String CARE_TEAM = "care_team";
  private static final String CONTACT_CARD = "CONTACT_CARD";

  /**
   * Keys read from a location member's data JSON in openLocationCard; LOCATION_ID is also reused
   * as the extra key for the location and specialist info screens.
   */
  private static final String ID = "id";
  private static final String LOCATION_ID = "location_id";
  private static final String NAME = "name";
  private static final String WEBSITE = "website";
  private static final String CITY = "city";
  private static final String PHONE = "phone";
  private static final String EMAIL = "email";
  private static final String ADDRESS = "address";
  private static final String POSTAL_CODE = "postalCode";
  private static final String STATE = "state";
  private static final String LAT = "lat";
  private static final String LONG = "long";
  private static final String FAX = "fax";

  private static final String EMPTY_ARRAY_JSON = "[]";

  private CareTeamAdapter adapter;
  private UserInfo mUserProfile;
  private AddCareTeamMemberDialog addCareTeamMemberDialog;

  @Inject
  ServiceManager serviceManager;
  @Inject
  MixpanelService mMixpanelService;
  @Inject
  SharedPersistence mPersistence;
  @Inject
  UserDataDbHelper userDataDbHelper;

  @BindView(R.id.careteam_list) RecyclerView careTeamRecyclerView;

  /**
   * Ids of current members for each type, replaced on every non-null fetch. They start empty, so
   * opening the add dialog before the first reply passes empty lists to the pickers.
   */
  private ArrayList<String> mPhysicianMembers = new ArrayList<>();
  private ArrayList<String> mServiceMembers = new ArrayList<>();
  private ArrayList<String> mLocationMembers = new ArrayList<>();
  private ArrayList<String> mContactMembers = new ArrayList<>();

  private static final String TAG = CareTeamFragment.class.getSimpleName();

  /**
   * Runs for any HTTP reply; a null body, for example on an error status, leaves the previous id
   * lists and adapter content as they were.
   */
  private Callback<ArrayList<CareTeamMember>> fetchCareTeamMemberCallback = new Callback<ArrayList<CareTeamMember>>() {
    @Override
    public void onResponse(Call<ArrayList<CareTeamMember>> call, Response<ArrayList<CareTeamMember>> response) {
      ArrayList<CareTeamMember> careTeamMembers = response.body();
      if (careTeamMembers != null) {
        // Each call makes its own pass over the reply, four passes in all, keeping only ids in
        // server order; Provider and Preferred Provider members get no id list.
        mPhysicianMembers = filterByMemberType(PHYSICIAN, careTeamMembers);
        mServiceMembers = filterByMemberType(SERVICE, careTeamMembers);
        mLocationMembers = filterByMemberType(LOCATION, careTeamMembers);
        mContactMembers = filterByMemberType(CONTACT, careTeamMembers);

        // The adapter receives the full reply, including types that have no id list.
        adapter.swapData(careTeamMembers);
      }
    }

    @Override
    public void onFailure(Call<ArrayList<CareTeamMember>> call, Throwable t) {
      LogManager.error(TAG, "something went wrong");
      t.printStackTrace();
    }
  };

  /**
   * Routes a tapped row by its exact type string; a row whose type matches none of the six
   * branches does nothing.
   */
  private CareTeamAdapter.OnCareTeamMemberClickListener onCareTeamMemberClickListener = new CareTeamAdapter.OnCareTeamMemberClickListener() {
    @Override
    public void onClick(CareTeamMember member) {
      String type = member.type;
      Log.e("type care", type);
      if (type.equals(PHYSICIAN)) {
        openPhysicianCard(member);
      } else if (type.equals(SERVICE)) {
        openServiceCard(member);
      } else if (type.equals(LOCATION)) {
        openLocationCard(member);
      } else if (type.equals(CONTACT)) {
        openContactCard(member);
      } else if (type.equals(LUMERIS_PROVIDER)) {
        openProviderInfo(member);
      } else if (type.equals(SPECIALIST)) {
        openSpecialistInfo(member);
      }
    }
  };

  /**
   * Drag flags are 0 and only RIGHT is allowed for swipes, so rows cannot be reordered and a right
   * swipe is the only removal gesture.
   */
  private ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      // The cast holds because the only adapter set on the list is the CareTeamAdapter from
      // onCreateView.
      CareTeamAdapter.CareTeamViewHolder holder = (CareTeamAdapter.CareTeamViewHolder) viewHolder;
      CareTeamMember careTeamMember = holder.getItem();
      // The row has already slid away at this point; the adapter is changed only once the server
      // answers.
      serviceManager.getOAKZService().removeCareTeamMember(mUserProfile.getAccessToken(), careTeamMember.id).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          if (response.isSuccessful()) {
            adapter.removeItem(careTeamMember);
          } else {
            // A rejected delete rebinds every row, which brings the swiped row back into view.
            adapter.notifyDataSetChanged();
          }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
          LogManager.error(TAG, "delete care teamMember fail");
          // A network failure also rebinds every row, so the member reappears in the list.
          adapter.notifyDataSetChanged();
        }
      });
    }
  };

  public static CareTeamFragment newInstance() {
    return new CareTeamFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Loaded before the adapter and dialog exist, because onResume and the swipe removal both read
    // its access token.
    mUserProfile = userDataDbHelper.getUserInfo(getActivity());

    adapter = new CareTeamAdapter(getActivity(), onCareTeamMemberClickListener);

    // Each dialog choice first dismisses the dialog and then opens a picker, passing the ids
    // already on the team so the picker can tell who is present.
    addCareTeamMemberDialog = new AddCareTeamMemberDialog(getActivity()) {
      @Override
      public void addPhysician() {
        dismiss();
        // The provider list route passes no member ids, unlike the physician list route below it.
        if (Constants.isLumerisApp(getActivity())) {
          startActivity(new Intent(getActivity(), MeetOurProvidersListActivity.class));
        } else {
          startActivity(new Intent(getActivity(), PhysicianListActivity.class)
                  .putStringArrayListExtra(CARE_TEAM_MEMBERS, mPhysicianMembers)
                  .putExtra("IS_CARE_TEAM", true));
        }
      }

      @Override
      public void addService() {
        dismiss();
        startActivity(new Intent(getActivity(), DirectoryActivity.class)
                .putStringArrayListExtra(CARE_TEAM_MEMBERS, mServiceMembers));
      }

      @Override
      public void addLocation() {
        dismiss();
        startActivity(new Intent(getActivity(), LocationActivity.class)
                .putStringArrayListExtra(CARE_TEAM_MEMBERS, mLocationMembers)
                .putExtra("CATEGORY", getString(R.string.small_all)));
      }

      @Override
      public void addContact() {
        dismiss();
        // Contacts open at once only when this call returns true; otherwise opening waits for
        // onRequestPermissionsResult with FULL_CONTACT_PERMISSION.
        if (PermissionUtil.RequestFullContactsPermission(getActivity())) {
          openContacts();
        }
      }

      @Override
      public void addSpecialists() {
        dismiss();
        startActivity(new Intent(getActivity(), PreferredSpecialistsListActivity.class));
      }
    };
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_care_team, container, false);
    ButterKnife.bind(this, root);

    careTeamRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    careTeamRecyclerView.setAdapter(adapter);

    // A new swipe helper is attached every time the view is created.
    new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(careTeamRecyclerView);
    return root;
  }

  @OnClick(R.id.add_careteam)
  public void addCareTeamClick() {
    addCareTeamMemberDialog.show();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Fetching on each resume shows changes made in a picker or detail screen on return; a
    // logged-out user sends no request and keeps the current list.
    if (mUserProfile.isUserLoggedIn()) {
      serviceManager.getOAKZService().getCareTeamList(mUserProfile.getAccessToken()).enqueue(fetchCareTeamMemberCallback);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // When location permission is granted, this branch opens the picker without the CATEGORY extra
    // that addLocation sets.
    if (requestCode == PermissionUtil.FULL_LOCATION_PERMISSION) {
      if (PermissionUtil.ArePermissionsGranted(getActivity(), permissions, grantResults, requestCode)) {
        startActivity(new Intent(getActivity(), LocationActivity.class).putStringArrayListExtra(CARE_TEAM_MEMBERS, mLocationMembers));
      }
    } else if (requestCode == PermissionUtil.FULL_CONTACT_PERMISSION) {
      if (PermissionUtil.ArePermissionsGranted(getActivity(), permissions, grantResults, requestCode)) {
        openContacts();
      }
    }
    // Super runs after handling, for matched and unmatched request codes alike.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Replaces the host's fragment_container with the contacts list and pushes it on the back stack,
   * so Back returns to this fragment.
   */
  private void openContacts() {
    getActivity().getFragmentManager().beginTransaction()
            .replace(R.id.fragment_container, ContactsFragment.newInstance(), CONTACTS)
            .addToBackStack(null).commit();
  }

  /**
   * Sends typeId as the selection and the care-team row id, so the detail screen can remove this
   * exact row.
   */
  private void openPhysicianCard(CareTeamMember careTeamMember) {
    startActivity(new Intent(getActivity(), PhysicianInfoActivity.class)
            .putExtra(Constants.BUNDLE_SELECTION_ID, careTeamMember.typeId)
            .putExtra(CARETEAM_ID, careTeamMember.id)
            .putExtra("IS_CARE_TEAM", true)
            .putExtra(IS_CARETEAM_MEMBER, true));
  }

  private void openServiceCard(CareTeamMember careTeamMember) {
    startActivity(new Intent(getActivity(), PhoneInfoActivity.class)
            .putExtra(SERVICE_ID, careTeamMember.typeId));
  }

  private void openContactCard(CareTeamMember careTeamMember) {

    // The contact card receives the care-team row id rather than typeId.
    getFragmentManager().beginTransaction().replace(R.id.fragment_container,
            ContactCardFragment.newInstance(careTeamMember.id, true), CONTACT_CARD).addToBackStack(null).commit();
  }

  private void openProviderInfo(CareTeamMember member) {
    startActivity(MeetOurProviderDetailActivity.newIntent(getActivity(), member.typeId));
  }

  private void openSpecialistInfo(CareTeamMember member) {
    Intent intent = new Intent(getActivity(), PreferredSpecialistInfoActivity.class);
    // The specialist's typeId is sent under the location_id key.
    intent.putExtra(LOCATION_ID, member.typeId);
    startActivity(intent);
  }

  private ArrayList<String> jsonArrayToArrayList(JSONObject data, String type) throws JSONException {
    ArrayList<String> items = new ArrayList<>();
    if (!data.get(type).equals(EMPTY_ARRAY_JSON)) {
      String jsonArray = data.getString(type).trim();
      String regexString = Pattern.quote("\"") + "(.*?)" + Pattern.quote("\"");

      Matcher m = Pattern.compile(regexString).matcher(jsonArray);
      while (m.find()) {
        String phoneWithQuotes = m.group();
        String phoneWithOutQuotes = phoneWithQuotes.substring(1, phoneWithQuotes.length() - 1);
        items.add(phoneWithOutQuotes);
      }
    }
    return items;
  }

  /**
   * Builds a BranchLocation from the member's data JSON plus its name, specialties and hours. A
   * missing key ends in the catch, so nothing opens.
   */
  private void openLocationCard(CareTeamMember careTeamMember) {
    try {
      JSONObject locJson = new JSONObject(careTeamMember.data);
      BranchLocation branchLocation = new BranchLocation(
              locJson.getString(ID),
              locJson.getString(WEBSITE),
              locJson.getString(CITY),
              careTeamMember.specialties,
              locJson.getString(PHONE),
              locJson.getString(ADDRESS),
              locJson.getString(POSTAL_CODE),
              careTeamMember.name,
              locJson.getString(STATE),
              Double.parseDouble(locJson.getString(LAT)),
              Double.parseDouble(locJson.getString(LONG)),
              locJson.getString(FAX)
      );

      branchLocation.setHours(careTeamMember.getHours());
      branchLocation.setCareTeamMember(true);
      branchLocation.setCareTeamId(careTeamMember.id);
      showLocationsInfo(branchLocation);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Only the location id and the care-team flag reach LocationInfoActivity; the other
   * BranchLocation fields are not passed on.
   */
  private void showLocationsInfo(BranchLocation branchLocation) {
    Bundle b = new Bundle();
    b.putBoolean(CARE_TEAM, true);
    b.putString(LOCATION_ID, branchLocation.getId());
    Intent intent = new Intent(getActivity(), LocationInfoActivity.class);
    intent.putExtras(b);
    startActivity(intent);
  }

  /**
   * Returns the ids of members whose type equals type, in list order. For example, [Physician a,
   * Service b, Physician c] with Physician gives [a, c].
   */
  private ArrayList<String> filterByMemberType(String type, ArrayList<CareTeamMember> careTeamMembers) {
    ArrayList<String> filteredMembers = new ArrayList<>();
    for (CareTeamMember member : careTeamMembers) {
      if (member.type.equals(type)) {
        filteredMembers.add(member.id);
      }
    }
    return filteredMembers;
  }
}
