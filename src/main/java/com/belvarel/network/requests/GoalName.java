/*
 * Wraps one name. With no annotation, Gson writes it under the key name.
 */
package com.belvarel.network.requests;

public class GoalName {

    String name;

    public GoalName(String name) {
        this.name = name;
    }
}
