/*
 * Runtime permission helpers for Android M and later. Each public Request method passes a fixed
 * permission group and its request code to RequestPermissions. That method asks the system only
 * for the permissions not yet granted and returns false, or returns true when none are missing or
 * the platform is older. The system's answer arrives in the activity's permission result callback,
 * which the caller hands to ArePermissionsGranted. That method stops at the first refused
 * permission and shows either a toast pointing to settings or a dialog that re-requests it, chosen
 * by getPermissionStatus.
 */
package com.belvarel.medical.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.belvarel.medical.PlatformConstants;
import com.belvarel.medical.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PermissionUtil {


    /**
     * Distinct request codes from 25 to 35, sent with each group so the result callback can tell
     * which request it is answering.
     */
    public static final int READ_PERMISSION = 26;
    public static final int WRITE_PERMISSION = 27;
    public static final int READ_CONTACT_PERMISSION = 28;
    public static final int WRITE_CONTACT_PERMISSION = 29;
    public static final int FINE_LOCATION_PERMISSION = 30;
    public static final int UPLOAD_CAMERA_PERMISSION = 31;
    public static final int WRITE_UPLOAD_CAMERA_PERMISSION = 32;
    public static final int READ_WRITE_PERMISSION = 33;
    public static final int FULL_CONTACT_PERMISSION = 34;
    public static final int FULL_LOCATION_PERMISSION = 35;
    public static final int CAMERA_PERMISSION = 25;
    public static final String TAG = "Permissions";

    /**
     * Cancel has no listener and only dismisses the dialog; OK runs the given listener.
     */
    private static void ShowPermissionReasonDialog(Context context,
                                                   String Message, DialogInterface.OnClickListener ok) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(Message)
                .setPositiveButton("OK", ok)
                .setNegativeButton("Cancel", null).create();
        alertDialog.show();
    }

    /**
     * Expects the arrays from the permission result callback, with one grantResults entry per
     * permission, in the same order. Returns true when every entry is granted, when the arrays are
     * empty, or when the platform is below M. Otherwise it returns false after showing at most one
     * toast or dialog.
     */
    public static boolean ArePermissionsGranted(final Activity activity,
                                                String permissions[], final int[] grantResults, final int requestCode) {
        boolean allGranted = true;
        /*
         * Only check permissions for >= 23 (M)
         */
        if (PlatformConstants.CURRENT_SDK >= Build.VERSION_CODES.M) {
            /*
             * Create a Map to hold result permissions
             */
            Map<String, Integer> perms = new HashMap<String, Integer>();

            /*
             * Put permissions and results into Map
             */

            for (int i = 0; i < permissions.length; i++) {
                // Duplicate permission names keep the last result.
                perms.put(permissions[i], grantResults[i]);
            }

            /*
             * Check each permission, stopping at the first one not granted
             */
            for (final String permissionName : permissions) {
                // The map lookup cannot return null, because every name iterated here was put in
                // the map above.
                if (perms.get(permissionName) == PackageManager.PERMISSION_GRANTED) {
                    // do nothing
                } else {
                    allGranted = false;
                    /*
                     * Check if it is absolute denied, or blocked.
                     */
                    int status = getPermissionStatus(activity, permissionName);

                    // BLOCKED means the system will not prompt again for this permission, so the
                    // user is sent to settings instead of being shown a retry dialog.
                    if (status == BLOCKED) {
                        Toast toast = Toast.makeText(activity, "Go to settings to enable permissions for " + activity.getString(R.string.app_name), Toast.LENGTH_LONG);
                        toast.show();
                    } else {
                        final String perm = permissionName;
                        // The message shows the raw permission string, such as
                        // android.permission.CAMERA.
                        String messageDisplayText = "Permission for " + permissionName +
                                " is required to use this feature. Do you want to try again?";
                        ShowPermissionReasonDialog(activity,
                                messageDisplayText,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Re-requests only this permission with the original code,
                                        // so the answer returns to the same handler and this
                                        // method runs again.
                                        ActivityCompat.requestPermissions(activity, new String[]{perm},
                                                requestCode);
                                    }
                                });

                    }
                    // Stops at the first refused permission, so only one prompt is shown per call
                    // even when several were refused.
                    break;
                }
            }
        }

        return allGranted;
    }

    /**
     * Permissions that are already granted are left out of the system request. A false result
     * means the answer will come later through the result callback.
     */
    private static boolean RequestPermissions(Activity activity, String[] permissions, int requestCode) {

        boolean result = true;

        if (PlatformConstants.CURRENT_SDK >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();

            for (String p : permissions) {
                int hasPermission = getPermissionStatus(activity, p);

                // GRANTED is 0, the same value as PackageManager.PERMISSION_GRANTED, so this
                // comparison is valid; DENIED and BLOCKED both count as needed.
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(p);
                }
            }

            if (permissionsNeeded.size() > 0) {
                ActivityCompat.requestPermissions(
                        activity,
                        permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                        requestCode);
                result = false;
            }
        }

        return result;
    }

    /**
     * The IntDef with source retention limits the annotated return value to these three codes
     * during lint checks only.
     */
    private static final int GRANTED = 0;
    private static final int DENIED = 1;
    private static final int BLOCKED = 2;

    @IntDef({GRANTED, DENIED, BLOCKED})
    @Retention(RetentionPolicy.SOURCE)
    private @interface PermissionStatus {
    }

    /**
     * Not granted with no rationale expected gives BLOCKED; not granted with a rationale expected
     * gives DENIED.
     */
    @PermissionStatus
    public static int getPermissionStatus(Activity activity, String androidPermissionName) {

        if (ContextCompat.checkSelfPermission(activity, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermissionName)) {
                return BLOCKED;
            }
            return DENIED;
        }
        return GRANTED;

    }

    /**
     * Permission groups used by the public request methods. TAKE_PHOTO and WRITE_UPLOAD_PHOTO hold
     * the same three permissions and differ only in the request code sent with them.
     */
    private static final String[] READ_PERMISSION_LIST = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final String[] WRITE_PERMISSION_LIST = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] READ_WRITE_PERMISSION_LIST = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] TAKE_PHOTO_PERMISSION_LIST = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private static final String[] WRITE_UPLOAD_PHOTO_LIST = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private static final String[] FULL_CONTACTS_PERMISSION_LIST = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    private static final String[] READ_CONTACTS_PERMISSION_LIST = {Manifest.permission.READ_CONTACTS};

    private static final String[] WRITE_CONTACTS_PERMISSION_LIST = {Manifest.permission.WRITE_CONTACTS};

    private static final String[] FINE_LOCATION_PERMISSION_LIST = {Manifest.permission.ACCESS_FINE_LOCATION};

    private static final String[] FULL_LOCATION_PERMISSION_LIST = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * A true result means every permission in the group is already granted, so the caller can
     * proceed at once.
     */
    public static boolean RequestTakePhotoPermission(Activity activity) {
        return RequestPermissions(activity, TAKE_PHOTO_PERMISSION_LIST, UPLOAD_CAMERA_PERMISSION);
    }

    public static boolean RequestWriteUploadPhotoPermission(Activity activity) {
        return RequestPermissions(activity, WRITE_UPLOAD_PHOTO_LIST, WRITE_UPLOAD_CAMERA_PERMISSION);
    }

    public static boolean RequestReadPermission(Activity activity) {
        return RequestPermissions(activity, READ_PERMISSION_LIST, READ_PERMISSION);
    }

    public static boolean RequestWritePermission(Activity activity) {
        return RequestPermissions(activity, WRITE_PERMISSION_LIST, WRITE_PERMISSION);
    }

    public static boolean RequestFullContactsPermission(Activity activity) {
        return RequestPermissions(activity, FULL_CONTACTS_PERMISSION_LIST, FULL_CONTACT_PERMISSION);
    }

    public static boolean RequestWriteContactsPermission(Activity activity) {
        return RequestPermissions(activity, WRITE_CONTACTS_PERMISSION_LIST, WRITE_CONTACT_PERMISSION);
    }

    public static boolean RequestReadContactsPermission(Activity activity) {
        return RequestPermissions(activity, READ_CONTACTS_PERMISSION_LIST, READ_CONTACT_PERMISSION);
    }


    public static boolean RequestReadAndWritePermission(Activity activity) {
        return RequestPermissions(activity, READ_WRITE_PERMISSION_LIST, READ_WRITE_PERMISSION);
    }

    /**
     * Fine and coarse location are asked for together in one system request.
     */
    public static boolean RequestFullLocationPermission(Activity activity) {
        return RequestPermissions(activity, FULL_LOCATION_PERMISSION_LIST, FULL_LOCATION_PERMISSION);
    }

    public static boolean RequestFineLocationPermission(Activity activity) {
        return RequestPermissions(activity, FINE_LOCATION_PERMISSION_LIST, FINE_LOCATION_PERMISSION);
    }
}
