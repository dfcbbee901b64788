/*
 * Shared activity base for neighborhood screens that sends add, remove and list requests through
 * the OAKZ service with the stored user's access token. Each request is queued asynchronously, and
 * its result goes only to the caller's Retrofit callback, so success and failure handling lives in
 * subclasses. addToNeighborhood and removeFromNeighborhood pick the SNF or provider endpoint from
 * the response's isSNF flag. modifyArrayForAdapter inserts a title row whenever the specialty
 * changes, and getNeighborhoodResponseList strips title rows back out; currentTitleLetter carries
 * the last specialty from one call to the next.
 */
package com.belvarel.medical.acogo;

import android.view.View;
import android.widget.ProgressBar;

import com.belvarel.common.AxialBaseActivity;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.acogo.neighborhood.NeighborhoodDataModel;
import com.belvarel.medical.models.BasicHttpsResponse;
import com.belvarel.network.ServiceManager;
import com.belvarel.network.responses.NeighborhoodResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Callback;

public class BaseNeigborhoodActivty extends AxialBaseActivity {
    @Inject
    ServiceManager serviceManager;

    public static final int INFO_REQUEST_CODE = 0x2;
    public static final int OTHER_REQUEST_CODE = 0x3;

    /**
     * Last specialty that got a title row. It is kept across modifyArrayForAdapter calls, so a
     * following page that starts with the same specialty gets no second title.
     */
    protected String currentTitleLetter = "";
    /**
     * Supplies the access token for every request, so it must be non-null before any request
     * method runs.
     */
    protected UserInfo mUserInfo;

    protected void addSNFToNeighborhood(int resourceId, Callback<BasicHttpsResponse> mBaseCallback) {
        serviceManager.getOAKZService()
            .addSnfToNeighborhood(mUserInfo.getAccessToken(), resourceId).enqueue
            (mBaseCallback);
    }

    protected void addProviderToNeighborhood(int resourceId, Callback<BasicHttpsResponse> mBaseCallback) {
        serviceManager.getOAKZService()
            .addProviderToNeighborhood(mUserInfo.getAccessToken(), resourceId).enqueue
            (mBaseCallback);
    }

    protected void removeSNFFromNeighborhood(int resourceId, Callback<BasicHttpsResponse> mBaseCallback) {
        serviceManager.getOAKZService()
            .delSnfFromNeighborhood(mUserInfo.getAccessToken(), resourceId).enqueue
            (mBaseCallback);
    }

    protected void removeProviderFromNeighborhood(int resourceId, Callback<BasicHttpsResponse> mBaseCallback) {
        serviceManager.getOAKZService()
            .delProviderFromNeighborhood(mUserInfo.getAccessToken(), resourceId).enqueue
            (mBaseCallback);
    }

    /**
     * Shows the progress bar but leaves hiding it to the callback, on both success and failure.
     */
    protected void getUserNeighborhoodList(ProgressBar progressBar, int page, int userID,
            String acoFilter, String specialtyFilter,
            Callback<ArrayList<NeighborhoodResponse>> myNeighborhoodCallback) {

        progressBar.setVisibility(View.VISIBLE);

        serviceManager.getOAKZService()
            .getMyNeighborhoodList(mUserInfo.getAccessToken(), userID, page, acoFilter,
                                   specialtyFilter).enqueue
            (myNeighborhoodCallback);
    }

    protected void removeFromNeighborhood(NeighborhoodResponse response,
            Callback<BasicHttpsResponse> mBaseCallback) {
        int resourceID = response.getResourceId();

        if (response.isSNF()) {
            removeSNFFromNeighborhood(resourceID, mBaseCallback);
        } else {
            removeProviderFromNeighborhood(resourceID, mBaseCallback);
        }
    }

    protected void addToNeighborhood(NeighborhoodResponse response, Callback<BasicHttpsResponse>
            mBaseCallback) {
        int resourceID = response.getResourceId();

        if (response.isSNF()) {
            addSNFToNeighborhood(resourceID, mBaseCallback);
        } else {
            addProviderToNeighborhood(resourceID, mBaseCallback);
        }
    }

    protected ArrayList<NeighborhoodDataModel> modifyArrayForAdapter(List<NeighborhoodResponse> list,
            boolean isMyNeighborhood) {
        ArrayList<NeighborhoodDataModel> listForArray = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NeighborhoodResponse response = list.get(i);
            String specialty = response.getSpecialtyTitle();

            // Example: specialties A, A, B give the rows title A, item, item, title B, item.
            if (currentTitleLetter == null ||
                !currentTitleLetter.equals(specialty)) {

                currentTitleLetter = specialty;
                listForArray.add(new NeighborhoodDataModel(addLetterTitleToList(new
                        NeighborhoodResponse(), specialty, isMyNeighborhood)));
            }

            listForArray.add(new NeighborhoodDataModel(response));
        }
        return listForArray;
    }

    /**
     * Turns the passed blank response into a title row by setting the title flag, the text and the
     * my-neighborhood flag. It changes the same object and returns it.
     */
    protected NeighborhoodResponse addLetterTitleToList(NeighborhoodResponse titleFakeProviderItem, String letter,
            boolean isMyNeighborhood) {
        titleFakeProviderItem.setTitleElement(true);
        titleFakeProviderItem.setTitle(letter);
        titleFakeProviderItem.setMyNeighborhood(isMyNeighborhood);

        return titleFakeProviderItem;
    }

    protected ArrayList<NeighborhoodResponse> getNeighborhoodResponseList(List<NeighborhoodDataModel> list) {
        ArrayList<NeighborhoodResponse> listForArray = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NeighborhoodResponse response = list.get(i).getResponse();
            // Drops title rows so only real provider and SNF responses remain, in their original
            // order.
            if (!response.isTitle()) {
                listForArray.add(response);
            }
        }
        return listForArray;
    }
}
