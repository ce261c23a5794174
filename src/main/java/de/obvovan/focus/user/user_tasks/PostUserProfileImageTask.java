/*
 * Uploads a bitmap as the user's profile image in two requests, then stores the returned image id
 * on the cached user. doInBackground shrinks the bitmap against the configured size limit and
 * encodes it as JPEG. uploadProfileImageBytes then runs an init request carrying the byte length
 * and an upload request carrying the bytes plus the init result, each blocking on a Volley
 * RequestFuture. Any failure is logged, sent to Crashlytics and turns into a false result. Other
 * exceptions are first wrapped with the formatted Volley error.
 */
package de.obvovan.focus.user.user_tasks;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.core.graphics.BitmapCompat;

import com.android.volley.toolbox.RequestFuture;

import de.obvovan.focus.image.ImageUtils;
import de.obvovan.focus.tracking.CrashlyticsTracker;
import de.obvovan.focus.user.UserAccessProvider;
import de.obvovan.focus.user.UserDataState;
import de.obvovan.focus.user.profile_management.InitUploadProfileImageRequest;
import de.obvovan.focus.user.profile_management.PostProfileImageRequest;
import de.obvovan.focus.user.request.ConfigRequest;
import de.obvovan.focus.user.request.GetUserByIdRequest;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.VolleyUtils;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutionException;

public class PostUserProfileImageTask extends BaseUserViewModelAsyncTask {

    private final Bitmap bitmap;

    public PostUserProfileImageTask(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected Boolean doInBackground(Void... voidObjects) {
        try {
            byte[] byteArray = convertToJpgByteArray(shrinkBitmapSizeIfNeeded(this.bitmap));
            uploadProfileImageBytes(byteArray);
            return true;
        } catch (PostUserProfileImageTaskException e) {
            CrashlyticsTracker.logException(e);
            Log.e(Utils.getLogTag(this, "doInBackground"), "Could not post user profile image", e);
        } catch (Exception e) {
            String formattedVolleyError = VolleyUtils.formatVolleyError(e);
            Exception exception = new PostUserProfileImageTaskException(formattedVolleyError, e);
            Log.e(Utils.getLogTag(this, "doInBackground"), "Could not post user profile image: " + formattedVolleyError, e);
            CrashlyticsTracker.logException(exception);
        }
        return false;
    }

    private byte[] convertToJpgByteArray(Bitmap bitmap) {
        ByteArrayOutputStream streamOut = new ByteArrayOutputStream();
        // Quality 100 JPEG; the encoded size differs from the pixel allocation size that the
        // shrink step compares.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, streamOut);
        return streamOut.toByteArray();
    }

    private Bitmap shrinkBitmapSizeIfNeeded(Bitmap bitmap) {
        ConfigRequest.UgcConfig ugcConfig = UserAccessProvider.getInstance().getConfig();
        // Without a loaded config the bitmap is uploaded at its original size.
        if (ugcConfig != null) {
            // A limit of 2 MB gives 2 * 1024 * 1024 = 2097152 bytes.
            int maxBytes = ugcConfig.getMaxSizeProfileImgInMbyte() * 1024 * 1024;
            // This is the uncompressed pixel memory; for example, a 4000x3000 ARGB_8888 bitmap
            // uses 48000000 bytes.
            int bitmapByteCount = BitmapCompat.getAllocationByteCount(bitmap);
            if (bitmapByteCount > maxBytes) {
                // calculate roughly the needed down scale factor
                float resizeFactor = maxBytes / (float) bitmapByteCount;
                return ImageUtils.scaleBitmap(bitmap, resizeFactor);
            }
        }
        return bitmap;
    }

    private void uploadProfileImageBytes(byte[] bitmapBuffer)
            throws ExecutionException, InterruptedException, PostUserProfileImageTaskException {
        userViewModelManager.onUpdateLoadingState(UserDataState.LOADING);

        RequestFuture<InitUploadProfileImageRequest> initFuture = RequestFuture.newFuture();
        InitUploadProfileImageRequest.ResultBean initResultBean;
        try {
            // The init request receives only the byte length; the bytes go with the second
            // request.
            new InitUploadProfileImageRequest.Request(bitmapBuffer.length, this.userAuthHolder, initFuture, initFuture).start();
            InitUploadProfileImageRequest initUploadProfileImageRequest = initFuture.get();
            initResultBean = initUploadProfileImageRequest.extractResult();
        } finally {
            // Loading ends once init answers or fails, before the checks below and before the upload.
            userViewModelManager.onUpdateLoadingState(UserDataState.DATA_AVAILABLE);
        }
        // A null init result aborts before any image bytes are sent.
        if (initResultBean == null) {
            throw new PostUserProfileImageTaskException(
                    "UploadProfileImageResponse.ResultBean is empty", null);
        }

        RequestFuture<PostProfileImageRequest> uploadFuture = RequestFuture.newFuture();
        PostProfileImageRequest.Request postRequest = new PostProfileImageRequest.Request(this.userAuthHolder, uploadFuture, uploadFuture);
        // The image data and init result must be inserted before start().
        postRequest.insertImageData(bitmapBuffer, initResultBean);
        postRequest.start();
        PostProfileImageRequest postProfileImageRequest = uploadFuture.get();
        // A server-side failure becomes an exception carrying the server's message.
        if (!postProfileImageRequest.isSuccess()) {
            throw new PostUserProfileImageTaskException(postProfileImageRequest.getMessage(), null);
        }

        PostProfileImageRequest.ResultBean postResultBean = postProfileImageRequest.extractResult();
        String profileImageId = null;
        if (postResultBean != null) {
            profileImageId = postResultBean.getId();
        }
        GetUserByIdRequest.ResultBean userResultBean = userViewModelManager.getUserResultBean();
        // Both the returned id and a cached user are required. If either is missing, the task
        // reports false even though the upload went through.
        if (profileImageId != null && userResultBean != null) {
            userResultBean.setProfileImageId(profileImageId);
            userViewModelManager.onUpdateModelProperties(37);
        } else {
            throw new PostUserProfileImageTaskException("No profile image id returned!", null);
        }
    }

    /**
     * A distinct type lets doInBackground tell this task's own errors apart from request errors.
     */
    private static class PostUserProfileImageTaskException extends Exception {
        PostUserProfileImageTaskException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
}
