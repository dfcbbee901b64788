package com.belvarel.medical.models;

/**
 * Reply to the device authorization: the same body as a login (user, tokens, organization).
 */
public class BasicDeviceTokenResponse extends LoginResponse {
}
