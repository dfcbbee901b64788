package com.belvarel.network.responses;

/**
 * The care team entry the server created; its id is what removing the member takes.
 */
public class AddCareTeamMemberResponse {

    private int id;

    public int getId() {
        return id;
    }
}
