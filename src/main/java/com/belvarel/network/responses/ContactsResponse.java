package com.belvarel.network.responses;

/**
 * A contact group; type is the path segment that lists the group's contacts.
 */
public class ContactsResponse {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
