package com.belvarel.network.responses;

/**
 * Reply to a manual activity entry. The app reads only the HTTP status.
 */
public class ManualActivityResponse {
}
