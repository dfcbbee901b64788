/*
 * Gson body holding an int weight_goal, which is 0 until setWeightGoal is called.
 */
package com.belvarel.network.requests;

import com.google.gson.annotations.SerializedName;

public class WeightGoalRequest {

    @SerializedName("weight_goal")
    private int weightGoal;

    public void setWeightGoal(int weightGoal) {
        this.weightGoal = weightGoal;
    }
}
