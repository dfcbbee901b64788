/*
 * Shows a paged, searchable list of providers, narrowed by an ACO spinner and a specialty spinner.
 * onCreate binds views, builds the list, disables both spinners and requests the ACO list.
 * Choosing an ACO requests its specialties, and choosing a specialty calls loadFirstPage.
 * loadFirstPage resets the page counter and rows, then getListData enqueues the provider call; its
 * callback adds letter header rows through modifyArrayForAdapter and swaps the rows into the
 * adapter. Paging state such as pagesForLoading, inLoading, isNeedScroll and currentTitleLetter is
 * inherited from BaseAcoGoListActivity and shared with it.
 */
package com.belvarel.medical.acogo.providers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.R;
import com.belvarel.medical.acogo.BaseAcoGoListActivity;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.ProviderResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity handles the selection and loading of aco data and providers lists
 */

public class ProviderListActivity extends BaseAcoGoListActivity {

  @BindView(R.id.menu_list)
  RecyclerView providerRecyclerView;

  @BindView(R.id.menu_progress)
  ProgressBar mProgressBar;

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.aco_filter_spinner)
  Spinner acoFilterSpinner;

  @BindView(R.id.specialty_filter_spinner)
  Spinner specialtySpinner;

  @BindView(R.id.search_edittext)
  EditText searchEditText;

  /**
   * onCreate reads userDataDbHelper and every request goes through serviceManager, so both must be
   * injected before onCreate runs.
   */
  @Inject ServiceManager serviceManager;
  @Inject UserDataDbHelper userDataDbHelper;

  /**
   * Rows from every page loaded since the last loadFirstPage, letter header rows included.
   */
  private ArrayList<ProviderTypeDataModel> providersList;
  /**
   * Index 0 is "All", added by getAcoFilters; spinner positions index straight into this list
   * because it also backs the spinner's adapter.
   */
  private ArrayList<String> acoFilters;
  private ArrayList<String> specialtiesFilters;
  private ProvidersAdapter adapter;
  /**
   * Both selections may hold "All", which the getters below turn into null, meaning no filter.
   */
  private String selectedAcoFilter;
  private String selectedSpecialtiesFilter;
  /**
   * The latest provider request; the callbacks compare against it so that a reply to an older
   * request, still in flight when a new filter was chosen, is dropped.
   */
  private Call<ArrayList<ProviderResponse>> providersCall;

  private Callback<ArrayList<ProviderResponse>> providersCallback =
      new Callback<ArrayList<ProviderResponse>>() {
        @Override public void onResponse(Call<ArrayList<ProviderResponse>> call,
            Response<ArrayList<ProviderResponse>> response) {
          // A stale reply must not touch the list or the loading state that now belong to the
          // newer request.
          if (call != providersCall) {
            return;
          }
          mProgressBar.setVisibility(View.GONE);
          inLoading = false;
          List<ProviderResponse> providers = response.body();
          if (response.isSuccessful() && providers != null) {
            // Rows are appended, so later pages extend earlier ones, and currentTitleLetter
            // carries over so that a letter spanning two pages gets only one header.
            providersList.addAll(modifyArrayForAdapter(providers));
            adapter.swapData(providersList);
            if (isNeedScroll) {
              isNeedScroll = false;
              providerRecyclerView.scrollToPosition(0);
            }
            // The placeholder shows only when no rows have loaded for the current query, not
            // merely when this page is empty.
            showEmptyPlaceholder(providersList.isEmpty());
          } else {
            // Steps the page counter back by one, but never below PAGE_FOR_START_LOAD, so a failed
            // page is not counted as loaded.
            if (pagesForLoading > PAGE_FOR_START_LOAD)
              pagesForLoading--;
            showToast(R.string.error_with_server);
          }
        }

        @Override public void onFailure(Call<ArrayList<ProviderResponse>> call, Throwable t) {
          if (call != providersCall) {
            return;
          }
          mProgressBar.setVisibility(View.GONE);
          inLoading = false;
          if (pagesForLoading > PAGE_FOR_START_LOAD)
            pagesForLoading--;
          showToast(R.string.error_with_server);
        }
      };

  private Callback<ArrayList<String>> acoFilterCallback = new Callback<ArrayList<String>>() {
    @Override public void onResponse(Call<ArrayList<String>> call,
        Response<ArrayList<String>> response) {
      ArrayList<String> result = response.body();
      // An empty list counts as a failure and leaves both spinners disabled.
      if (response.isSuccessful() && result != null && result.size() != 0) {
        // Appended after "All", so position 0 still means no ACO filter.
        acoFilters.addAll(result);
        initAcoFilter(acoFilters);
      } else {
        disableFilters();
      }
    }

    @Override public void onFailure(Call<ArrayList<String>> call, Throwable t) {
      disableFilters();
    }
  };

  private Callback<ArrayList<String>> specialtiesCallback = new Callback<ArrayList<String>>() {
    @Override public void onResponse(Call<ArrayList<String>> call,
        Response<ArrayList<String>> response) {
      ArrayList<String> result = response.body();
      if (response.isSuccessful() && result != null) {
        // A fresh list with "All" first keeps positions in line with the spinner adapter that
        // initSpecialtyFilter rebuilds.
        specialtiesFilters = new ArrayList<>();
        specialtiesFilters.add("All");
        specialtiesFilters.addAll(result);
        initSpecialtyFilter();
        // With no specialties only "All" is left, so the spinner is disabled and the empty
        // placeholder shows, though no provider request is made here.
        if (result.size() == 0) {
          specialtySpinner.setEnabled(false);
          showEmptyPlaceholder(true);
        }
      } else {
        specialtySpinner.setEnabled(false);
      }
    }

    // A failed request disables both spinners, while an unsuccessful reply above disables only the
    // specialty spinner.
    @Override public void onFailure(Call<ArrayList<String>> call, Throwable t) {
      disableFilters();
    }
  };

  private ProvidersAdapter.OnProviderClickListener onProviderClickListener =
      new ProvidersAdapter.OnProviderClickListener() {
    @Override public void onProviderClick(ProviderResponse providerResponse, int position) {
      // onActivityResult uses lastPosition to find the row to update. INFO_REQUEST_CODE must match
      // the check there.
      lastPosition = position;
      // lastPosition is an adapter position; onActivityResult reads it back to find the row to
      // update.
      startActivityForResult(
          ProviderInfoActivity.newIntent(ProviderListActivity.this, providerResponse.getProviderId()),
          INFO_REQUEST_CODE);
    }

    @Override public void addToNeighborhoodClick(ProviderResponse providerResponse,
        Callback<BasicHttpsResponse> mBaseCallback) {
      addProviderToNeighborhood(providerResponse.getProviderId(), mBaseCallback);
    }

    @Override public void removeFromNeighborhood(ProviderResponse providerResponse,
        Callback<BasicHttpsResponse> mBaseCallback) {
      removeProviderFromNeighborhood(providerResponse.getProviderId(), mBaseCallback);
    }
  };

  private AdapterView.OnItemSelectedListener onAcoFilterItemClick =
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // Changing the ACO resets the specialty to "All" and reloads specialties; the providers
          // are reloaded only when the specialty spinner reports a selection.
          selectedAcoFilter = acoFilters.get(position);
          selectedSpecialtiesFilter = "All";
          getSpecialtiesFilters(getSelectedAcoFilter());
          hideKeybord();
        }

        @Override public void onNothingSelected(AdapterView<?> parent) {

        }
      };

  private AdapterView.OnItemSelectedListener specialtiesClickListener =
      new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // position indexes specialtiesFilters, the same list that backs this spinner's adapter.
          selectedSpecialtiesFilter = specialtiesFilters.get(position);
          loadFirstPage();
          hideKeybord();
        }

        @Override public void onNothingSelected(AdapterView<?> parent) {

        }
      };

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.providers_list_layout);
    ButterKnife.bind(this);
    title.setText(R.string.provider_list_title);
    providersList = new ArrayList<>();
    // This must come before initProvidersList, which passes mUserInfo to the adapter, and before
    // any request, since each one uses its access token.
    mUserInfo = userDataDbHelper.getUserInfo(this);
    initProvidersList();
    // The spinners stay disabled until their filter lists arrive.
    disableFilters();
    getAcoFilters();
  }

  private void initAcoFilter(@NonNull ArrayList<String> acoFilters) {
    acoFilterSpinner.setEnabled(true);
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, acoFilters);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    acoFilterSpinner.setAdapter(adapter);
    acoFilterSpinner.setOnItemSelectedListener(onAcoFilterItemClick);
  }

  private void initSpecialtyFilter() {
    specialtySpinner.setEnabled(true);
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, specialtiesFilters);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    specialtySpinner.setAdapter(adapter);
    specialtySpinner.setOnItemSelectedListener(specialtiesClickListener);
  }

  private void disableFilters() {
    acoFilterSpinner.setEnabled(false);
    specialtySpinner.setEnabled(false);
  }

  private void initProvidersList() {
    providerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
        providerRecyclerView.getContext(),
        DividerItemDecoration.VERTICAL);
    providerRecyclerView.addItemDecoration(dividerItemDecoration);
    adapter = new ProvidersAdapter(this, onProviderClickListener, mUserInfo);
    providerRecyclerView.setAdapter(adapter);
    // The scroll listener is inherited from BaseAcoGoListActivity.
    providerRecyclerView.addOnScrollListener(onScrollListener);
  }

  @Override protected void getListData(int page) {
    mProgressBar.setVisibility(View.VISIBLE);
    // Assigning providersCall before enqueueing makes the callbacks ignore any earlier call.
    // Search text and filters are read at request time, and null filters mean none.
    providersCall = serviceManager.getOAKZService()
        .getProviders(mUserInfo.getAccessToken(), page, getStringForSearch(), getSelectedAcoFilter(),
            getSelectedSpecialtyFilter());
    providersCall.enqueue(providersCallback);
  }

  private void getAcoFilters() {
    // Both lists start with "All", so the first spinner entry always means no filter.
    specialtiesFilters = new ArrayList<>();
    specialtiesFilters.add("All");
    acoFilters = new ArrayList<>();
    acoFilters.add("All");
    acoFilterSpinner.setEnabled(false);
    serviceManager.getOAKZService()
        .getProviderAcoFilters(mUserInfo.getAccessToken())
        .enqueue(acoFilterCallback);
  }

  private void getSpecialtiesFilters(String acoType) {
    serviceManager.getOAKZService()
        .getProviderSpecialitiesFilters(mUserInfo.getAccessToken(), acoType)
        .enqueue(specialtiesCallback);
  }

  @OnClick(R.id.back_btn) public void onBackClick() {
    onBackPressed();
  }

  @Override protected void search() {
    hideKeybord();
    // The toast shows only when the search text is empty and both filters resolve to null, for
    // example with both spinners on "All".
    if (searchEditText.getText().toString().isEmpty() && getSelectedAcoFilter() == null
        && getSelectedSpecialtyFilter() == null) {
      showToast(getString(R.string.empty_search_text));
    } else {
      loadFirstPage();
    }
  }

  @Override protected void loadFirstPage() {
    // Page 1 with an empty list and a null header letter, so the first row loaded gets a header
    // and the list scrolls back to the top.
    pagesForLoading = 1;
    providersList = new ArrayList<>();
    currentTitleLetter = null;
    isNeedScroll = true;
    getListData(1);
  }

  public String getSelectedAcoFilter() {
    // null and "All" both give null, while any other value is returned as it is.
    return selectedAcoFilter != null && !selectedAcoFilter.equals("All") ? selectedAcoFilter : null;
  }

  public String getSelectedSpecialtyFilter() {
    return selectedSpecialtiesFilter != null && !selectedSpecialtiesFilter.equals(
        "All") ? selectedSpecialtiesFilter : null;
  }

  /**
   * Example: with currentTitleLetter null, last names Adams, Allen and Baker give [A header,
   * Adams, Allen, B header, Baker]; if the next page starts with Brown, no second B header is
   * added.
   */
  private ArrayList<ProviderTypeDataModel> modifyArrayForAdapter(
      List<ProviderResponse> providers) {
    ArrayList<ProviderTypeDataModel> providerListForArray = new ArrayList<>();
    for (int i = 0; i < providers.size(); i++) {
      String letter = getFirstLetterOfLastName(providers.get(i));
      if (currentTitleLetter == null || !currentTitleLetter.equals(letter)) {
        currentTitleLetter = letter;
        providerListForArray.add(new ProviderTypeDataModel(addLetterTitleToList(new ProviderResponse(), letter)));
      }
      providerListForArray.add(
          new ProviderTypeDataModel(providers.get(i)));
    }
    return providerListForArray;
  }

  private String getFirstLetterOfLastName(ProviderResponse provider) {
    // Headers group by the exact first character, so "a" and "A" get separate headers.
    return String.valueOf(provider.getLastName().charAt(0));
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == INFO_REQUEST_CODE
        && resultCode == RESULT_OK
        && data != null) {
      // The info screen returns the neighborhood flag, which is written into the row at
      // lastPosition; swapData then redraws the list.
      boolean state = data.getBooleanExtra("NEIGHBORHOOD_STATE_KEY", false);
      adapter.getData(lastPosition).getProviderData().setNeighborhood(state);
      adapter.swapData(providersList);
    }
  }

  @Override public void onBackPressed() {
    Intent intent = new Intent();
    // Always reports RESULT_OK to the caller, with an empty intent.
    setResult(RESULT_OK, intent);
    finish();
  }
}
