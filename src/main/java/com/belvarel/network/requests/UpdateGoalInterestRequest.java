/*
 * Gson body listing interests as GoalName objects. The list starts empty, and addInterests
 * appends, keeping duplicates and order. For example, adding "a" and then "b" gives
 * {"interests":[{"name":"a"},{"name":"b"}]}.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpdateGoalInterestRequest {

    @SerializedName("interests")
    private ArrayList<GoalName> interests;

    public UpdateGoalInterestRequest() {
        interests = new ArrayList<>();
    }

    public void addInterests(GoalName name) {
        interests.add(name);
    }
}
