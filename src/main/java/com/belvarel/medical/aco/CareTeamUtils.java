/*
 * Builds a Retrofit callback for a non-null care-team list. It posts the whole list to the given
 * Otto bus, then four filtered events, one per member type. Each filtered entry pairs the
 * care-team row id with the id of the underlying item. A null body or a failure posts nothing.
 */
package com.belvarel.medical.aco;

import com.belvarel.events.FilteredCareTeamListEvent;
import com.belvarel.medical.models.CareTeamMember;
import com.squareup.otto.Bus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CareTeamUtils {
  public static final String ID = "id";
  private static final String PHYSICIAN = "Physician";
  private static final String SERVICE = "Service";
  private static final String LOCATION = "Location";
  private static final String CONTACT = "Contact";

  public static Callback<ArrayList<CareTeamMember>> getCareTeamCallback(final Bus mBus) {
    Callback<ArrayList<CareTeamMember>> careTeamCallback = new Callback<ArrayList<CareTeamMember>>() {
      @Override
      public void onResponse(Call<ArrayList<CareTeamMember>> call, Response<ArrayList<CareTeamMember>> response) {
        ArrayList<CareTeamMember> careTeamMembers = response.body();
        if (careTeamMembers != null) {
          mBus.post(careTeamMembers);
          // Event type codes: 0 physicians, 1 services, 2 locations, 3 contacts
          mBus.post(new FilteredCareTeamListEvent(0, filterByMemberType(PHYSICIAN, careTeamMembers)));
          mBus.post(new FilteredCareTeamListEvent(1, filterByMemberType(SERVICE, careTeamMembers)));
          mBus.post(new FilteredCareTeamListEvent(2, filterByMemberType(LOCATION, careTeamMembers)));
          mBus.post(new FilteredCareTeamListEvent(3, filterByMemberType(CONTACT, careTeamMembers)));
        }
      }

      @Override
      public void onFailure(Call<ArrayList<CareTeamMember>> call, Throwable t) {

      }
    };
    return careTeamCallback;
  }

  /**
   * For Contact members the item id comes from the id key of the JSON data field; every other type
   * uses typeId. A contact whose data fails to parse is skipped and the rest are kept. For
   * example, Contact row r1 with data {"id":"c9"} gives (r1, c9).
   */
  private static ArrayList<FilteredCareTeamListEvent.MemberWrapper> filterByMemberType(String type, ArrayList<CareTeamMember> careTeamMembers) {
    ArrayList<FilteredCareTeamListEvent.MemberWrapper> filteredMembers = new ArrayList<>();
    for (CareTeamMember member : careTeamMembers) {
      if (member.type.equals(type)) {
        if (type.equals(CONTACT)) {
          try {
            JSONObject contactJson = new JSONObject(member.data);
            String typeId = contactJson.getString(ID);
            filteredMembers.add(new FilteredCareTeamListEvent.MemberWrapper(member.id, typeId));
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          String typeId = member.typeId;
          filteredMembers.add(new FilteredCareTeamListEvent.MemberWrapper(member.id, typeId));
        }

      }
    }
    return filteredMembers;
  }
}
