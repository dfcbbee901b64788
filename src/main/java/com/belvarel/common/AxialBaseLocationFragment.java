/*
 * Fragment that asks the plates service for branch locations. ServiceManager and UserDataDbHelper
 * are injected through the AxialBaseFragment chain, and getLocation returns the response only
 * through the caller's Callback.
 */
package com.belvarel.common;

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

public class AxialBaseLocationFragment extends AxialBaseFragment {
	@Inject
	ServiceManager serviceManager;
	@Inject
	UserDataDbHelper userDataDbHelper;

	public void getLocation(Callback<ArrayList<BranchLocation>> callback) {
		final PlatesService platesService = serviceManager.getPlatesService();
		String prefShow = null;

		// Only in the app variant that Constants.isLumerisApp detects is the stored user's
		// hospital name sent; otherwise the second request argument stays null.
		if (Constants.isLumerisApp(getActivity())) {
			UserInfo userInfo = userDataDbHelper.getUserInfo(getActivity());
			prefShow = userInfo.getHospitalName();
		}
		final Call<ArrayList<BranchLocation>> call = platesService.fetchLocations(getString(R.string.bundle_id), prefShow);
		// enqueue runs the request asynchronously, so results or failures reach only the supplied
		// callback, never a return value.
		call.enqueue(callback);
	}
}
