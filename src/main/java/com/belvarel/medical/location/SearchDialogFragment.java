/*
 * Shows a search dialog over an UpdatableLocationFragment with two fields: a search box and a
 * location box. The search box lists suggestions as the user types and sends its text back through
 * onSearchUpdate. The location box is filled from the fragment's known address, or by reverse
 * geocoding its last location on a background thread. Typed place names are geocoded on another
 * thread and returned through onAddressChange. An optional specialty filter dialog writes its
 * selection back to the same fragment. Without a fragment, the dialog shows only a blank view that
 * closes it when tapped.
 */
package com.belvarel.medical.location;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarel.medical.R;
import com.belvarel.medical.utils.LogManager;
import com.negusoft.holoaccent.dialog.AccentAlertDialog;

import java.io.IOException;
import java.util.List;

public class SearchDialogFragment extends DialogFragment {

    /**
     * Shared between threads: the reverse-geocoding thread writes it, and the UI thread reads it
     * in the posted update and in the location field's empty-entry fallback.
     */
    private Address mAddress;
    /**
     * Set only by the one-argument constructor, so it is null after the no-argument constructor
     * and onCreateView then returns only the blank view.
     */
    private UpdatableLocationFragment mLocationFragment;

    public SearchDialogFragment() {

    }

    /**
     * The platform recreates fragments through the no-argument constructor, so after recreation
     * this reference is lost; the lint check is suppressed to allow this constructor.
     */
    @SuppressLint("ValidFragment")
    public SearchDialogFragment(UpdatableLocationFragment fragment) {
        mLocationFragment = fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills the remaining weight and dismisses on tap; it is returned alone when there is no
        // fragment and is otherwise only registered as the list's empty view.
        final View result = new View(getActivity());
        result.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        result.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });

        if (mLocationFragment != null) {
            View searchView = inflater.inflate(R.layout.search_dialog, container,false);
            if (searchView != null) {
                final ListView listView = (ListView) searchView.findViewById(android.R.id.list);
                listView.setEmptyView(result);

                final EditText editText = (EditText) searchView.findViewById(R.id.editSearch);
                final ImageView clearText = (ImageView) searchView.findViewById(R.id.clearSearch);
                clearText.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        editText.setText("");
                    }
                });

                Editable text = editText.getText();
                // Prefills from the fragment only when the field is empty, so text already in the
                // field is not overwritten.
                if (text != null && text.length() < 1) {
                    editText.setText(mLocationFragment.getSearchString());
                }
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Any editor action submits the current text and closes the dialog;
                        // returning true consumes the action.
                        mLocationFragment.onSearchUpdate(v.getText());
                        dismiss();
                        return true;
                    }
                });

                editText.addTextChangedListener(new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String str = String.valueOf(s);
                        // Blank text that is not empty, such as "  " (trimmed length 0, length 2),
                        // matches neither branch and leaves the previous suggestions and clear
                        // icon as they were; only a truly empty field clears them.
                        if (str.trim().length() >= 1) {
                            listView.setAdapter(
                                    new ArrayAdapter<String>(
                                            getActivity(), R.layout.dialog_search_list_item, mLocationFragment.getMatchingString(str)
                                    )
                            );
                            // In this branch the text is non-empty, so the clear icon becomes
                            // visible.
                            clearText.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                        } else if (s.length() == 0) {
                            listView.setAdapter(null);
                            clearText.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override public void afterTextChanged(Editable s) { }
                });

                final EditText editLocation = (EditText) searchView.findViewById(R.id.editLocation);
                final View clearLocation = searchView.findViewById(R.id.clearLocation);
                clearLocation.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editLocation.setText("");
                    }
                });
                // Use the known address, or reverse-geocode the last known location
                final Handler mainHandler = new Handler();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on a background thread, so reverse geocoding does not block
                        // the view being built. The UI update is posted through the Handler.
                        try {
                            // Prefers the fragment's known address; otherwise it asks the Geocoder
                            // for at most one address at the last location, and returns without
                            // touching the field when there is no location or no result.
                            mAddress = mLocationFragment.getAddress();
                            if (mAddress == null) {
                                Geocoder geocoder = new Geocoder(getActivity());
                                List<Address> addressList = null;
                                if (mLocationFragment.getLastLocation() != null){
                                    addressList = geocoder.getFromLocation(mLocationFragment.getLastLocation().getLatitude(), mLocationFragment.getLastLocation().getLongitude(), 1);
                                }
                                if (addressList == null || addressList.size() <1)
                                    return;
                                mAddress = addressList.get(0);
                            }

                            // The post delays onAddressChange and the field text until after
                            // onCreateView has returned the view. An address typed meanwhile is
                            // kept.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (editLocation.length() == 0) {
                                        mLocationFragment.onAddressChange(mAddress);
                                        editLocation.setText(mAddress.getAddressLine(0));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any failure, including a geocoder IOException, is only logged and
                            // the location field keeps its text.
                            e.printStackTrace();
                        }
                    }
                }).start();
                editLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                        final Context context = getActivity();
                        final Geocoder geocoder = new Geocoder(context);
                        // Created on the UI thread inside the listener, so runnables posted from
                        // the worker thread run there.
                        final Handler handler = new Handler();
                        final String strTextEntry = String.valueOf(v.getText()).trim();
                        // An empty entry restores the last known address line into the field; the
                        // geocoding thread below still runs with the empty string.
                        if("".equalsIgnoreCase(strTextEntry)){
                            if (mAddress != null)
                                v.setText(mAddress.getAddressLine(0));
                        } else {
                            clearLocation.setVisibility(strTextEntry.length()>0?View.VISIBLE:View.INVISIBLE);
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                              // Stays null after an IOException, so a toast is posted and
                              // onAddressChange then receives null; an empty result list returns
                              // early and calls nothing.
                              Address address = null;
                                try {
                                    List<Address> addressList = geocoder.getFromLocationName(strTextEntry,1);
                                    if (addressList == null || addressList.size() < 1)
                                        return;
                                    address = addressList.get(0);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    final String message = e.getMessage();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                               // The anonymous Runnable can only capture a final local, hence the
                               // copy of the reassigned variable.
                               final Address finalAddress = address;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLocationFragment.onAddressChange(finalAddress);
                                        // The field text is replaced only when a match was found;
                                        // the fragment is told about null results too.
                                        if(finalAddress != null){
                                            v.setText(finalAddress.getAddressLine(0));
                                        }
                                    }
                                });
                            }
                        }).start();
                        // Returning false lets the default editor-action handling run as well, for
                        // example hiding the keyboard.
                        return false;
                    }
                });

                // With an empty specialty array there is nothing to filter, so the filter control
                // is hidden; INVISIBLE keeps its space in the layout.
                if (mLocationFragment.getSpecialityString().length<1) {
                    View filterView = searchView.findViewById(R.id.filter);
                    filterView.setVisibility(View.INVISIBLE);
                } else {
                    View filterView = searchView.findViewById(R.id.filter);
                    filterView.setOnClickListener(new OnClickListener() {
                        @Override public void onClick(View v) {
                            showFilterDialog();
                        }
                    });
                }

                searchView.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) {
                        Editable currentText = editText.getText();
                        LogManager.verbose("SEARCH_DIALOG", "search text: "+ String.valueOf(currentText));
                        // Same submit path as the editor action: the current search text goes to
                        // the fragment before the dialog closes.
                        mLocationFragment.onSearchUpdate(currentText);
                        dismiss();
                    }
                });
                return searchView;
            }
        }
        return result;

    }

    /**
     * Each tap on a choice is stored at once through setSpecialitySelected. OK then applies the
     * selection with specialitiesSelected, and Cancel resets the selection to -1, clears the
     * filter and submits an empty search. Both buttons close the choice dialog and this search
     * dialog.
     */
    void showFilterDialog() {
        new AccentAlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.select_specialty))
                .setSingleChoiceItems(
                        mLocationFragment.getSpecialityString(),
                        mLocationFragment.getSpecialitySelected(),
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                mLocationFragment.setSpecialitySelected(which);
                            }
                        }
                )
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLocationFragment.specialitiesSelected();
                        dialog.dismiss();
                        dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mLocationFragment.setSpecialitySelected(-1);
                        mLocationFragment.resetFilter();
                        mLocationFragment.onSearchUpdate("");
                        dialog.dismiss();
                        dismiss();
                    }
                })
                .show();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Keeps the keyboard showing, and ADJUST_NOTHING stops the window from resizing or panning
        // when it appears.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        );
        super.onViewCreated(view, savedInstanceState);
    }
}
