/*
 * Shows the user's profile picture as a circular thumbnail and lets the user replace it with a
 * camera photo. onCreate loads the stored UserInfo. onCreateView inflates the image view and loads
 * the picture from the stored image URL, or fetches the profile from the network when that URL is
 * empty. A tap checks photo permissions and launches the camera with an output file.
 * onActivityResult decodes that file, shows it masked and starts the upload, whose callbacks save
 * the returned image URL locally and then push the updated profile to the server. The host must be
 * a ProfileActivity, whose progress bar tracks the upload.
 */
package com.belvarel.medical.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvarel.common.AxialBaseFragment;
import com.belvarel.common.utils.GlideHeaders;
import com.belvarel.common.utils.ImageUtils;
import com.belvarel.common.utils.Utils;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.db.encrypted_db.models.UserInfo;
import com.belvarel.medical.R;
import com.belvarel.medical.home.ProfileActivity;
import com.belvarel.medical.utils.LogManager;
import com.belvarel.medical.utils.PermissionUtil;
import com.belvarel.medical.utils.UIWarnings;
import com.belvarel.network.ServiceManager;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserImageFragment extends AxialBaseFragment implements View.OnClickListener {

    public static final String IMG = "IMG_";
    public static final String PATTERN = "yyyyMMdd_HHmmss";
    public static final String JPG = ".jpg";
    private static final String TAG = "UserImageFragment";
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int GRANTED_PERMISSION_AMOUNT = 3;
    public static final String IMAGE_URL = "image_url";
    public static final String FILE = "file";

    /**
     * Static, so it outlives this fragment instance. The path set before the camera is launched is
     * read again in onActivityResult and uploadImage.
     */
    private static String mPhotoPath;

    @Inject
    UserDataDbHelper userDataDbHelper;
    @Inject
    ServiceManager serviceManager;

    private ProfileActivity profileActivity;
    private ImageView sImageView;
    private UserInfo userInfo;

    /**
     * Applied as the view rotation to every image set on the view, including thumbnails loaded
     * later from a URL, until the next capture sets it again.
     */
    private int mRotation = 0;
    /**
     * Last step of an upload. The progress bar is hidden on any answer or failure.
     */
    private Callback<JsonObject> updateCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            profileActivity.setVisibleProgressBar(false);
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    Toast.makeText(getActivity(), getString(R.string.image_uploaded_successfully), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            profileActivity.setVisibleProgressBar(false);
            UIWarnings.displayGeneralNetworkWarning(getActivity());
        }
    };

    /**
     * First step after an upload. A successful body's image_url is stored in userInfo and the
     * local database, and then the whole profile is sent to updateProfile. An error response hides
     * the progress bar here.
     */
    private Callback<JsonObject> imageUploadCallback = new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            JsonObject result = response.body();
            if (response.isSuccessful() && result != null) {
                LogManager.warn("RESULT: ", result.toString());
                JsonElement url = result.get(IMAGE_URL);
                userInfo.setImage(url.getAsString());
                userDataDbHelper.updateUserDataToDb(userInfo);
                serviceManager.getOAKZService().updateProfile(userInfo.getAccessToken(), userInfo.getUserJsonObject()).enqueue(updateCallback);
            } else {
                profileActivity.setVisibleProgressBar(false);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            profileActivity.setVisibleProgressBar(false);
            Toast.makeText(getActivity(), "Unable to upload image", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Null when the file could not be created, in which case selectImage returns without launching
     * the camera.
     */
    private Uri getOutputMediaFileUri() {
        File outputImagePath = getOutputMediaFile();
        return outputImagePath == null ? null : Utils.getFileUri(getActivity(), outputImagePath);
    }

    /**
     * Creates an empty JPG in a fixed DCIM subfolder. createTempFile adds a random number after
     * the IMG_ and timestamp prefix, so two captures within the same second still get different
     * files. It returns null if the folder cannot be made or creation fails, and mPhotoPath
     * changes only on success.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM),
                "com.example.app");
        File mediaFile = null;
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            String timeStamp = new SimpleDateFormat(PATTERN).format(new Date());
            try {
                mediaFile = File.createTempFile(
                        IMG + timeStamp,
                        JPG,
                        mediaStorageDir
                );
                mPhotoPath = mediaFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LogManager.debug(TAG, "failed to create directory");
        }
        return mediaFile;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here so userInfo is ready before onCreateView calls loadProfile, which reads it.
        userInfo = userDataDbHelper.getUserInfo(getActivity());
    }

    public int getLayoutResource() {
        return R.layout.profile_small_image;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        // Any previous view is detached from its parent before a fresh one replaces it in the
        // field.
        if (sImageView != null) {
            ViewGroup vg = (ViewGroup) (sImageView.getParent());
            if (vg != null) vg.removeView(sImageView);
        }
        // attachToRoot is false because the fragment framework adds the returned view itself.
        sImageView = (ImageView) inflater.inflate(getLayoutResource(), container, false);

        if (sImageView == null)
            return null;

        sImageView.setOnClickListener(this);

        // The callbacks rely on this cast to reach the activity's progress bar.
        profileActivity = (ProfileActivity) getActivity();

        loadProfile();

        return sImageView;
    }

    private void loadProfile() {
        final Activity activity = getActivity();
        if (activity != null) {
            String imageString = userInfo.getImage();
            // Only an empty string triggers the network fetch. "".equalsIgnoreCase(null) is false,
            // so a null URL goes to loadProfileImage, which ignores it.
            if (!"".equalsIgnoreCase(imageString)) {
                loadProfileImage(imageString);
            } else {
                serviceManager.getOAKZService().
                        getUserProfileFromNetwork(userInfo.getAccessToken()).
                        enqueue(new Callback<UserInfo>() {
                            @Override
                            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        // The server copy replaces the local userInfo, but it is
                                        // saved to the database only when it carries an image URL.
                                        userInfo = response.body();
                                        String image = userInfo.getImage();
                                        profileActivity.setVisibleProgressBar(false);
                                        if (image != null) {
                                            userDataDbHelper.updateUserDataToDb(userInfo);
                                            loadProfileImage(image);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<UserInfo> call, Throwable t) {
                                UIWarnings.displayGeneralNetworkWarning(activity);
                            }
                        });
            }

        }
    }

    /**
     * Glide's get() blocks, so the 200 by 200 load runs on a new thread, and the masking step
     * posts the view update back to the UI thread. Null or empty URLs are ignored, and load errors
     * are only printed.
     */
    public void loadProfileImage(final String url) {
        final Activity activity = getActivity();
        if (activity != null && url != null && url.length() >= 1) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap thumb = Glide.with(activity)
                                .load(GlideHeaders.getUrlWithHeaders(url, userInfo.getAccessToken()))
                                .asBitmap()
                                .into(200, 200)
                                .get();

                        addMaskAndSetImageView(thumb);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                }
            });

            thread.start();

        }
    }

    @Override
    public void onClick(View view) {
        // When this returns false, selectImage is left to onRequestPermissionsResult under request
        // code 31.
        if (PermissionUtil.RequestTakePhotoPermission(getActivity())) {
            selectImage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        final Activity activity = getActivity();
        if (activity != null) {
            // Only this fragment's camera request is handled. super is called only for that code,
            // and it is skipped on the out-of-memory path.
            if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    LogManager.verbose(TAG, "Image saved at: " + mPhotoPath);
                    try {
                        // The orientation is read before masking, so the posted update rotates the
                        // view by the value from this photo.
                        mRotation = ImageUtils.getImageOrientation(mPhotoPath);
                        final Bitmap image = BitmapFactory.decodeFile(mPhotoPath);
                        addMaskAndSetImageView(image);
                        // The upload reads the file at mPhotoPath again rather than using the
                        // decoded bitmap.
                        uploadImage();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        UIWarnings.displayGeneralMemoryWarning(activity);
                        return;
                    }
                } else if (resultCode != Activity.RESULT_CANCELED)
                    Toast.makeText(activity, R.string.capture_canceled, Toast.LENGTH_LONG).show();
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // camera permission request
            case 31:
                if (PermissionUtil.ArePermissionsGranted(getActivity(), permissions, grantResults, requestCode)) {
                    // Besides the ArePermissionsGranted check, a result for each of the three
                    // photo permissions must have come back.
                    if (grantResults.length == GRANTED_PERMISSION_AMOUNT)
                        selectImage();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Draws a filled circle, then uses SRC_IN to draw the bitmap scaled into 300 by 300, so only
     * the pixels inside the circle keep the photo and the corners stay transparent. For example, a
     * 200 by 200 thumbnail is stretched to 300 by 300. If creating the bitmap runs out of memory,
     * null is set, which clears the view.
     */
    private void addMaskAndSetImageView(Bitmap thumb) {
        Bitmap croppedThumb = null;
        try {
            croppedThumb = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(croppedThumb);
            final int color = 0xff424242;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, 300, 300);

            paint.setAntiAlias(true);
            // Clears the new bitmap to fully transparent, so SRC_IN keeps the photo only where the
            // circle was drawn.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawCircle(150f, 150f, 150f, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(thumb, null, rect, paint);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        }
        final Bitmap finalResult = croppedThumb;
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // This method is called both from the loader thread and from onActivityResult, so the view
        // change is always posted to the UI thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sImageView.setRotation(mRotation);
                sImageView.setImageBitmap(finalResult);
            }
        });

    }

    private void selectImage() {
        // The camera writes the full image to this URI through EXTRA_OUTPUT, so onActivityResult
        // reads mPhotoPath rather than the returned intent.
        Uri fileUri = getOutputMediaFileUri();
        if (fileUri == null) return;
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(imageCaptureIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * The progress bar shown here is hidden by updateCallback, or when the upload itself fails or
     * returns an error response.
     */
    private void uploadImage() {
        // The multipart part is built from the file at mPhotoPath, the same photo that was just
        // shown.
        MultipartBody.Part file = ImageUtils.composeMultipartImage(mPhotoPath);
        profileActivity.setVisibleProgressBar(true);
        serviceManager.getPlatesService().uploadImage(userInfo.getAccessToken(), file).enqueue(imageUploadCallback);
    }
}
