package com.belvarel.medical.utils;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.widget.Toast;

import com.belvarel.medical.R;

/**
 * Short warnings shown to the user when something outside the app goes wrong.
 */
public class UIWarnings {

    public static void displayGeneralNetworkWarning(Activity activity) {
        show(activity, R.string.network_connectivity_failed);
    }

    public static void displayGeneralMemoryWarning(Activity activity) {
        show(activity, R.string.general_memory_warning);
    }

    /**
     * Warns that health data is stored on a device whose storage is not encrypted.
     */
    public static void displayWarningOnDeviceEncryptionStatus(Activity activity) {
        DevicePolicyManager policyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        int status = policyManager.getStorageEncryptionStatus();
        if (status == DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE || status == DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED) {
            show(activity, R.string.device_not_encrypted_warning);
        }
    }

    private static void show(Activity activity, int messageId) {
        if (activity != null) {
            Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
        }
    }
}
