/*
 * Shows the device's contacts in a RecyclerView and merges in care team members of type "Contact"
 * fetched from the network. onCreate reads the user profile and builds the ContactAdapter, and
 * onViewCreated attaches that adapter to the list. onResume starts a one-shot background thread
 * that reads and sorts the contacts and hands them to the adapter on the UI thread, then requests
 * the care team list with the profile's access token. Tapping a contact replaces the fragment
 * container with a ContactCardFragment and pushes that change onto the back stack.
 */
package com.belvarel.medical.aco;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.adapter.ContactAdapter;
import com.belvarel.medical.models.CareTeamMember;
import com.belvarel.medical.models.Contact;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.network.ServiceManager;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsFragment extends AxialBaseFragment {

    private static final String CONTACT = "Contact";
    private static final String CONTACT_CARD = "CONTACT_CARD";
    private static final String TAG = ContactsFragment.class.getSimpleName();

    @BindView(R.id.contact_list)
    RecyclerView contactList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;

    private UserInfo mUserProfile;
    private ContactAdapter contactAdapter;
    /**
     * Set on the UI thread once the first contact list has been delivered, and onResume then skips
     * the loader and just hides the progress bar.
     */
    private boolean loadContacts = false;

    /**
     * There is one Thread object per fragment instance, and a Java thread can be started only
     * once, which is why onResume checks its state before calling start.
     */
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            final Activity activity = getActivity();
            // If the fragment is detached by the time the thread runs, it returns without loading
            // anything.
            if (activity == null) {
                return;
            }
            final ArrayList<Contact> contacts = Contact.makeContactsList(activity);
            // Sorting uses Contact's natural ordering and runs off the UI thread together with the
            // contact read.
            Collections.sort(contacts);
            // The adapter, the progress bar and the flag are touched only from this UI-thread
            // runnable, not from the loader thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contactAdapter.swapData(contacts);
                    progressBar.setVisibility(View.INVISIBLE);
                    loadContacts = true;
                }
            });
        }
    });

    private Callback<ArrayList<CareTeamMember>> careTeamListCallback = new Callback<ArrayList<CareTeamMember>>() {
        @Override
        public void onResponse(Call<ArrayList<CareTeamMember>> call, Response<ArrayList<CareTeamMember>> response) {
            ArrayList<CareTeamMember> careTeamMembers = response.body();
            // A failed status or an empty body leaves the adapter's care team entries as they
            // were.
            if (response.isSuccessful() && careTeamMembers != null) {
                ArrayList<CareTeamMember> contactCareTeamMembers = new ArrayList<>();
                for (CareTeamMember careTeamMember : careTeamMembers) {
                    // Only entries whose type is exactly "Contact" pass, and comparing from the
                    // constant's side skips a null type without throwing.
                    if (CONTACT.equals(careTeamMember.type)) {
                        contactCareTeamMembers.add(careTeamMember);
                    }
                }
                contactAdapter.updateContactCareTeamMembers(contactCareTeamMembers);
            }
        }

        @Override
        public void onFailure(Call<ArrayList<CareTeamMember>> call, Throwable t) {
            LogManager.error(TAG, "fetch careTeamMembers failed", t);
        }
    };

    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The profile is read once here, and its access token is reused by every request sent from
        // onResume.
        mUserProfile = userDataDbHelper.getUserInfo(getActivity());
        contactAdapter = new ContactAdapter(onContactClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setAdapter(contactAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loadContacts) {
            // the loader thread may only be started once
            if (thread.getState() == Thread.State.NEW) {
                thread.start();
            }
        } else {
            // The contacts were already loaded, so a newly created view just hides its progress
            // bar without reloading.
            progressBar.setVisibility(View.INVISIBLE);
        }
        // This request goes out on every resume, so the care team entries refresh each time the
        // screen returns.
        serviceManager.getOAKZService().getCareTeamList(mUserProfile.getAccessToken()).enqueue(careTeamListCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The action bar's up button behaves the same as the Back button.
            case android.R.id.home:
                getActivity().onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private ContactAdapter.OnContactClickListener onContactClickListener = new ContactAdapter.OnContactClickListener() {
        @Override
        public void openContact(Contact contact) {
            // addToBackStack(null) lets Back return from the contact card to this list.
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ContactCardFragment.newInstance(contact, false), CONTACT_CARD)
                    .addToBackStack(null)
                    .commit();
        }
    };
}
