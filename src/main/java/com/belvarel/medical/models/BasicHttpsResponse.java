package com.belvarel.medical.models;

/**
 * Common reply of the backend: a body status (200 on success) and a message.
 */
public class BasicHttpsResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
