/*
 * Holds a device's email and trusted-device value as a plain bean. DeviceColumns names the
 * DEVICE_INFO table and its two columns for the storage code.
 */
package com.belvarel.db.encrypted_db.models;

import android.provider.BaseColumns;

public class DeviceInfo {

    public DeviceInfo() { }

    private String deviceEmail;
    private String trustedDevice;

    public String getDeviceEmail() {
        return deviceEmail;
    }

    public void setDeviceEmail(String deviceEmail) {
        this.deviceEmail = deviceEmail;
    }

    public String getTrustedDevice() {
        return trustedDevice;
    }

    public void setTrustedDevice(String trustedDevice) {
        this.trustedDevice = trustedDevice;
    }

    /**
     * Extends BaseColumns, so the table also gets the standard _ID and _COUNT column names next to
     * the two declared here.
     */
    public static abstract class DeviceColumns implements BaseColumns {
        public static final String TABLE_NAME = "DEVICE_INFO";
        public static final String EMAIL = "email";
        public static final String TRUSTED_DEVICE = "trusted_device";
    }
}
