package com.belvarel.network.responses;

/**
 * Reply to a tracker entry delete. The app reads only the HTTP status.
 */
public class DeleteTrackerResponse {
}
