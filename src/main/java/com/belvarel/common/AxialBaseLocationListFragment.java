/*
 * ListFragment that fetches branch locations from the plates service. Unlike
 * AxialBaseLocationFragment, it injects itself: onCreate pulls ServiceManager and UserDataDbHelper
 * from the Application's object graph. getLocation then sends the request and reports back only
 * through the caller's Callback.
 */
package com.belvarel.common;

import android.app.ListFragment;
import android.os.Bundle;

import com.belvarel.Application;
import com.belvarel.common.utils.Constants;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.location.BranchLocation;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.services.PlatesService;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;

public class AxialBaseLocationListFragment extends ListFragment {
	@Inject
	ServiceManager serviceManager;
	@Inject
	UserDataDbHelper userDataDbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection follows the superclass call, so serviceManager and userDataDbHelper stay null
		// until onCreate finishes, and getLocation must not be called earlier.
		super.onCreate(savedInstanceState);
		((Application) getActivity().getApplication()).getObjectGraph().inject(this);
	}

	public void getLocation(Callback<ArrayList<BranchLocation>> callback) {
		final PlatesService platesService = serviceManager.getPlatesService();
		String prefShow = null;

		// For the variant that isLumerisApp detects, the stored user's hospital name is sent as
		// the second argument; every other variant sends null.
		if (Constants.isLumerisApp(getActivity())) {
			UserInfo userInfo = userDataDbHelper.getUserInfo(getActivity());
			prefShow = userInfo.getHospitalName();
		}
		final Call<ArrayList<BranchLocation>> call = platesService.fetchLocations(getString(R.string.bundle_id), prefShow);
		call.enqueue(callback);
	}
}
