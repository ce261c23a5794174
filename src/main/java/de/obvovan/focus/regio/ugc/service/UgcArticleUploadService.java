/*
 * Uploads the media attached to an article and then posts the article as JSON to the UGC host,
 * running in the background and showing progress and outcome in a notification. sendArticle guards
 * the work with a persisted flag and queues a status-clearing intent followed by a send intent;
 * onStartCommand hands both to one handler thread, so they run in that order. Cancel and
 * clear-in-flight intents are acted on at once on the calling thread instead. For each media item,
 * initUpload obtains a server upload id, and upload retries uploadFile, which asks the server how
 * much it already has and then PUTs the remaining bytes. Per-item progress is kept in the
 * "mediauploadstatus" preferences, keyed by content URI, so a retry can resume; cancellation is a
 * static flag polled between steps and inside the byte copy.
 */
package de.obvovan.focus.regio.ugc.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.Keep;
import androidx.collection.ArrayMap;
import androidx.preference.PreferenceManager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.regio.ugc.UgcArticleData;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.media_info.ImageInfo;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;
import de.obvovan.focus.regio.ugc.media_info.UgcMediaInfoManager;
import de.obvovan.focus.regio.ugc.media_info.UgcMediaUtils;
import de.obvovan.focus.regio.ugc.media_info.VideoInfo;
import de.obvovan.focus.regio.ugc.model.UgcApiResponse;
import de.obvovan.focus.regio.ugc.model.UgcArticle;
import de.obvovan.focus.regio.ugc.model.UgcImageMetadata;
import de.obvovan.focus.regio.ugc.model.UgcMediaIdResponse;
import de.obvovan.focus.regio.ugc.model.UgcMediaMetadataBase;
import de.obvovan.focus.regio.ugc.model.UgcRelation;
import de.obvovan.focus.regio.ugc.service.upload_state.UgcArticleUploadStatePublisher;
import de.obvovan.focus.tracking.CrashlyticsTracker;
import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.PersistentPendingIntent;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.Connectivity;
import de.obvovan.focus.util.net.DataProvider;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Source;

/**
 * Handles sending the Ugc-Article (and uploading the media attached) in the background
 * <p>
 * {@link #sendArticle(Context, UgcArticleData)} starts the service
 * <p>
 * Media uploads are attempted up to 3 times on transient failures
 */
public class UgcArticleUploadService extends Service {
    /**
     * Built once per service instance from the UGC host. The init and upload URLs share a path:
     * init uses POST on the bare path, while upload uses PUT with "/<uploadId>" appended.
     */
    private final String BASE_URL = new UserUrlBuilder().getUgcHost() + "api";
    private final String URL_INIT_IMAGE_UPLOAD = BASE_URL + "/binary/image";
    private final String URL_INIT_VIDEO_UPLOAD = BASE_URL + "/binary/video";
    private final String URL_UPLOAD_IMAGE = BASE_URL + "/binary/image";
    private final String URL_UPLOAD_VIDEO = BASE_URL + "/binary/video";
    private final String URL_CREATE_ARTICLE = BASE_URL + "/article";
    private static final String TAG = UgcArticleUploadService.class.getSimpleName();

    /**
     * Static and atomic because the cancel intent sets it on the main thread while the handler
     * thread reads it. Whichever check first sees it true resets it to false, so one cancel
     * request ends exactly one pending wait point.
     */
    private static final AtomicBoolean cancelRequested = new AtomicBoolean(false);
    private UgcArticleUploadStatePublisher notificationPublisher;

    private UgcConfiguration ugcConfiguration;
    private OkHttpClient okHttpClient;
    /**
     * Written by cancelableExecute on the worker thread and read by the cancel AsyncTask, hence
     * volatile; null while no request is running.
     */
    private volatile Call inFlightCall;
    /**
     * Sum of effectiveContentSize over all media of the current run, set in uploadMedia; it is the
     * denominator for the percentage in updateOverallProgress.
     */
    private long overallUploadByteSize;
    /**
     * Bytes counted as sent in this run: resumed offsets reported by the server plus bytes written
     * through the progress sink.
     */
    private long currentUploadedByteSize;

    /**
     * Synchronized on the class so two callers cannot both pass the flag check. Returns false
     * while a previous article is still marked in flight. The clear-status intent is started
     * first, so the handler thread wipes the resume state of any earlier article before this one
     * is handled.
     */
    public synchronized static boolean sendArticle(Context context, UgcArticleData ugcArticleData) {
        if (!isUgcArticleDataInFlight() ) {
            setUgcArticleArticleDataInFlightFlag(true);
            context.startService(getClearUploadStatusIntent(context));
            context.startService(getSendArticleIntent(context, ugcArticleData));
            return true;
        }
        return false;
    }

    /**
     * The flag lives in default SharedPreferences, so it survives process death. It is reset only
     * after a successful post or by the clear-in-flight (delete) action, so after a failure or
     * cancel further sendArticle calls return false until the user retries successfully or
     * deletes.
     */
    public static boolean isUgcArticleDataInFlight() {
        return PreferenceManager.getDefaultSharedPreferences(FolApplication.getInstance()).getBoolean("UGC_ARTICLE_DATA_IN_FLIGHT", false);
    }

    private static void setUgcArticleArticleDataInFlightFlag(boolean inFlight) {
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // isUgcArticleDataInFlight sees the new value immediately.
        PreferenceManager.getDefaultSharedPreferences(FolApplication.getInstance()).edit().putBoolean("UGC_ARTICLE_DATA_IN_FLIGHT", inFlight).apply();
    }

    /**
     * Called by the system when the service is first created.
     */
    @Override
    public void onCreate() {
        // Created before the handler thread exists; after that they are used from the worker
        // thread and, for the publisher, also from onStartCommand.
        notificationPublisher = new UgcArticleUploadStatePublisher(this);
        ugcConfiguration = new UgcConfiguration();
        okHttpClient = DataProvider.getInstance().getOkHttpClient();
        super.onCreate();

        // An Android handler thread internally operates on a looper.
        HandlerThread thread = new HandlerThread("RegioUgcService");
        // A single worker thread, so queued send and clear-status intents are handled one after
        // another and never overlap.
        thread.start();

        // getLooper blocks until the started thread has prepared its looper, so the handler below
        // is never given null.
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }


    @Override
    public void onDestroy() {
       // Ends the worker thread; any messages still queued on it are dropped.
       mServiceLooper.quit();
    }

    /**
     * The service is starting, due to a call to startService()
     * @param intent The Intent supplied to startService(Intent), as given.  This
     * may be null if the service is being restarted after its process has gone away, and it had previously returned anything
     * @param flags unused
     * @param startId A unique integer representing this specific request to start.  Use with stopSelfResult(int).
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs for every start, including cancel and clear, so any visible upload notification is
        // removed before the new action publishes its own.
        notificationPublisher.cancelNotification();

        // in case of upload cancel intent, the "normal" task cannot be routed, since android uses one thread to handle
        // the normal task. If the normal task hangs / takes longer, caused by a running state of the http call, the 
        // current task would lock the thread and the cancel task would be unable to interrupt the running request.
		if (intent != null) {
			if (ACTION_CANCEL_UPLOAD.equals(intent.getAction())) {
				// Set before the running call is cancelled, so checkCancelled on the worker stops
				// the job even when no request is in flight at this moment.
				cancelRequested.set(true);
				cancelRequested.set(true);  // for safety...;)
                // The running OkHttp call is cancelled from a background task; the blocked execute
                // then throws an IOException, which getSuccessfulResponseOrThrow maps to a
                // cancellation when its message is "Canceled".
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... unused) {
                        final Call call = inFlightCall;
                        if (call != null) {
                            Log.w(TAG, "cancelling in flight request...");
                            call.cancel();
                            Log.w(TAG, "cancelled in flight request");
                            inFlightCall = null;
                        }
                        return null;
                    }
                }.execute();
				Log.d(TAG, "cancel requested for startId " + startId);
                // A message with a null intent still goes through handleMessage, so stopSelf for
                // this startId runs in queue order, while onHandleIntent ignores the null.
                // START_NOT_STICKY keeps the system from redelivering the cancel.
                mServiceHandler.sendMessage(mServiceHandler.obtainMessage(0, startId, 0, null));
                return START_NOT_STICKY;
			} else if (ACTION_CLEAR_IN_FLIGHT.equals(intent.getAction())) {
                // Clears the flag and the cached media files right away; the per-media upload
                // statuses stay until the next sendArticle queues its clear-status intent.
                setUgcArticleArticleDataInFlightFlag(false);
                clearData();
                mServiceHandler.sendMessage(mServiceHandler.obtainMessage(0, startId, 0, null));
                return START_NOT_STICKY;
            }
		}

        // Send and clear-status intents travel as msg.obj with their startId in arg1.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);

        // With START_REDELIVER_INTENT, if the process dies before stopSelf, the system redelivers
        // the intent and the persisted upload statuses let the work resume where it stopped.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // do not support binding
        return null;
    }

    // Our handler
    private volatile ServiceHandler mServiceHandler;
    private volatile Looper mServiceLooper;

    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the handler thread, so the whole upload blocks this thread until it
            // finishes, fails or is cancelled.
            onHandleIntent((Intent) msg.obj);
            // stopSelf(int) only stops the service when this startId is the most recent one, so
            // the service stays alive while later intents are still queued.
            stopSelf(msg.arg1);
        }
    }

    private static final String ACTION_CANCEL_UPLOAD = "RegioUgcService.ACTION_CANCEL_UPLOAD";
    private static final String ACTION_CLEAR_IN_FLIGHT = "RegioUgcService.ACTION_CLEAR_IN_FLIGHT";
    private static final String ACTION_SEND_ARTICLE = "RegioUgcService.ACTION_SEND_ARTICLE";
    private static final String ACTION_CLEAR_UPLOAD_STATUS = "RegioUgcService.ACTION_CLEAR_UPLOAD_STATUS";
    private static final String PARAM_ARTICLE = "article";

    /**
     * The article data is carried as a JSON string extra, so the same intent can be rebuilt into
     * the retry PendingIntent after a failure.
     */
    private static Intent getSendArticleIntent(final Context context, final UgcArticleData ugcArticleData) {
        return new Intent(context, UgcArticleUploadService.class)
                .setAction(ACTION_SEND_ARTICLE)
                .putExtra(PARAM_ARTICLE, UgcMediaUtils.toJson(ugcArticleData));
    }

    /**
     * Used for the delete button of the failure notification; its handling in onStartCommand reads
     * only the action.
     */
    private static Intent getClearInFlightIntent(final Context context, final UgcArticleData ugcArticleData) {
        return new Intent(context, UgcArticleUploadService.class)
                .setAction(ACTION_CLEAR_IN_FLIGHT)
                .putExtra(PARAM_ARTICLE, UgcMediaUtils.toJson(ugcArticleData));
    }

    private static Intent getClearUploadStatusIntent(final Context context) {
        return new Intent(context, UgcArticleUploadService.class)
                .setAction(ACTION_CLEAR_UPLOAD_STATUS);
    }

    /**
     * Actions other than clear-status and send fall through the switch and do nothing.
     */
    private void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case ACTION_CLEAR_UPLOAD_STATUS:
                    clearUploadStatus();
                    break;

                case ACTION_SEND_ARTICLE:
                    final UgcArticleData ugcArticleData = UgcMediaUtils.fromJson(intent.getStringExtra(PARAM_ARTICLE), UgcArticleData.class);
                    onHandleSendArticle(ugcArticleData);
                    break;
            }
        }
    }


    /**
     * Runs on the worker thread: it prepares the notification, uploads all media, builds the
     * article with relations to the uploaded media, and posts it. Any RegioUgcSendArticleException
     * is turned into a cancelled or failed notification offering retry and delete actions.
     */
    private void onHandleSendArticle(final UgcArticleData ugcArticleData) {

        try {
            // When the first media item is a video with an image thumbnail, the thumbnail is
            // inserted at index 0. It is then uploaded first and, as the first image, becomes the
            // opener relation below.
            if (!ugcArticleData.media.isEmpty()) {
                MediaInfo mediaInfo = ugcArticleData.media.get(0);
                if (mediaInfo instanceof VideoInfo) {
                    Uri thumbnailUri = ((VideoInfo) mediaInfo).effectiveThumbnailUri();
                    if (thumbnailUri != null) {
                        String thumbnailUriMimeType = UgcMediaUtils.getMimeType(thumbnailUri);
                        if (thumbnailUriMimeType != null && thumbnailUriMimeType.startsWith("image/")) {
                            ImageInfo thumbnailImageInfo = UgcMediaUtils.getImageInfo(this, -1, thumbnailUri, 1);
                            if (thumbnailImageInfo != null) {
                                // add thumbnail image to be uploaded too first
                                ugcArticleData.media.add(0, thumbnailImageInfo);
                            }
                        }
                    }
                }
            }

            // Request code 1 keeps this cancel PendingIntent apart from the retry (2) and delete
            // (3) intents, and FLAG_UPDATE_CURRENT replaces the extras of an existing one.
            PersistentPendingIntent cancelPendingIntent = PersistentPendingIntent.getService(
                1,
                new Intent(this, UgcArticleUploadService.class).setAction(ACTION_CANCEL_UPLOAD),
                PendingIntent.FLAG_UPDATE_CURRENT
            );

            // The configured text carries a "{title}" placeholder that is replaced by the article
            // title; the same scheme is used for the complete, cancelled and failed texts.
            String notificationUploadInProgress = ugcConfiguration.getNotificationUploadInProgress().replace("{title}", ugcArticleData.title);
            notificationPublisher.init(ugcArticleData, notificationUploadInProgress);
            notificationPublisher.addAction(R.drawable.ic_delete_24dp, getString(R.string.upload_notification_cancel_upload), cancelPendingIntent);
            // Shows indeterminate progress until the first bytes are counted in
            // updateOverallProgress.
            notificationPublisher.setIntermediateProgress(true);
            notificationPublisher.publishNotification(true);

            // upload media
            uploadMedia(ugcArticleData.media, ugcArticleData);

            // create article
            UgcArticle artcle = new UgcArticle();
            artcle.agreetoemail = false;
            artcle.body = ugcArticleData.text.toString();
            artcle.title = ugcArticleData.title;
            // Both timestamps are set to the same send time, and the article is always posted with
            // status "draft".
            artcle.created = artcle.lastmodified = System.currentTimeMillis();
            artcle.status = "draft";

            if (ugcArticleData.location != null) {
                artcle.geoinformation = new UgcArticle.GeoInformation();
                artcle.geoinformation.latitude = ugcArticleData.location.getLatitude();
                artcle.geoinformation.longitude = ugcArticleData.location.getLongitude();
                artcle.geoinformation.city = ugcArticleData.location.getLocationName();
            }

            // Re-read from preferences because upload persisted each finished item; items whose
            // status is missing or not uploaded yield no relation.
            Map<String, UploadStatus> uploadStatusMap = getUploadStatusMap();

            List<UgcRelation> relations = new ArrayList<>();

            // Relations follow media order. The first image relation is named "opener_rel" and
            // later ones "image_rel"; video relations get no width or height. Example: media
            // [thumbnail image, video] gives opener_rel and then video_rel.
            for (MediaInfo mediaInfo : ugcArticleData.media) {
                if (mediaInfo instanceof ImageInfo) {
                    UploadStatus uploadStatus = getUploadStatus(uploadStatusMap, mediaInfo);
                    if (uploadStatus.uploaded) {
                        UgcMediaMetadataBase metadata = uploadStatus.metadata;
                        if (metadata instanceof UgcImageMetadata) {
                            UgcImageMetadata imageMetadata = (UgcImageMetadata) metadata;
                            UgcRelation relation = new UgcRelation();
                            relation.type = "image";
                            relation.id = imageMetadata.id;
                            relation.name = relations.isEmpty() ? "opener_rel" : "image_rel";
                            relation.url = imageMetadata.url;
                            relation.width = imageMetadata.width;
                            relation.height = imageMetadata.height;
                            relations.add(relation);
                        }
                    }
                }
                else if (mediaInfo instanceof VideoInfo) {
                    UploadStatus uploadStatus = getUploadStatus(uploadStatusMap, mediaInfo);
                    if (uploadStatus.uploaded && uploadStatus.metadata != null) {
                        UgcRelation relation = new UgcRelation();
                        relation.type = "video";
                        relation.id = uploadStatus.metadata.id;
                        relation.name = "video_rel";
                        relation.url = uploadStatus.metadata.url;
                        relations.add(relation);
                    }
                }
            }

            // If nothing was uploaded, relations stays unset on the article.
            if (!relations.isEmpty()) {
                artcle.relations = new UgcRelation[relations.size()];
                artcle.relations = relations.toArray(artcle.relations);
            }

            // build the json message
            final String jsonMsg = UgcMediaUtils.toJson(new UgcArticle[] {artcle});

            // The body is a JSON array holding the single article.
            RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                jsonMsg
            );

            // send the post request
            Request postArticleRequest = createRequestBuilder(ugcArticleData, URL_CREATE_ARTICLE)
                    .post(requestBody)
                    .build();

            // The parsed result is not used; the call only has to succeed. It throws on a non-2xx
            // status, success=false, or a missing or empty result.
            getSuccessfulResponseOrThrow(
                postArticleRequest,
                new TypeToken<UgcApiResponse<UgcArticle>>(){}
            );

            // reset flag on success
            setUgcArticleArticleDataInFlightFlag(false);
            // Passing an empty keep-list removes every cached media file; the upload status
            // preferences are left as they are.
            clearData();

            // signal successful sending
            String notificationUploadComplete = ugcConfiguration.getNotificationUploadComplete()
                .replace("{title}", ugcArticleData.title);
            notificationPublisher.init(ugcArticleData, notificationUploadComplete);
            notificationPublisher.publishNotification(false);
            Log.d(UgcArticleUploadService.class.getSimpleName(), "article posted successfully");
        }
        catch (RegioUgcSendArticleException e) {
            String notificationResId;

            // A cancellation is recognised by its cause, which both checkCancelled and the
            // "Canceled" mapping set. Cancellations are neither logged nor reported to
            // Crashlytics.
            if (e.getCause() instanceof RegioUgcSendArticleCancelledException) {
                // cancelled
                notificationResId = ugcConfiguration.getNotificationUploadCancelled();
            }
            else {
                // failed
                Request request = e.getRequest();
                notificationResId = ugcConfiguration.getNotificationUploadFailed();

                String message = "Upload UGC article with request: " + (request != null ? request.toString() : "");
                Log.e(Utils.getLogTag(this, "onHandleSendArticle"), message, e);
                CrashlyticsTracker.logException(new RegioUgcSendArticleException(message, e));
            }

            String notificationUploadFailed = notificationResId.replace("{title}", ugcArticleData.title);

            // The retry intent re-sends the current data directly, not through sendArticle, so the
            // in-flight flag and the persisted upload statuses remain and the retry resumes. The
            // serialized media list already holds any inserted thumbnail at index 0.
            Intent retryIntent = getSendArticleIntent(this, ugcArticleData);
            Intent deleteIntent = getClearInFlightIntent(this, ugcArticleData);
            PersistentPendingIntent pendingRetryIntent = PersistentPendingIntent.getService(
                2,
                retryIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            );
            PersistentPendingIntent pendingDeleteIntent = PersistentPendingIntent.getService(
                3,
                deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            );

            notificationPublisher.init(ugcArticleData, notificationUploadFailed);
            notificationPublisher.setIntermediateProgress(false);
            notificationPublisher.addAction(R.drawable.ic_retry_24dp, ugcConfiguration.getRetryUploadButtonText(), pendingRetryIntent);
            notificationPublisher.addAction(R.drawable.ic_delete_forever_24dp, ugcConfiguration.getDeleteUploadButtonText(), pendingDeleteIntent);
            // Marks the notification as failed before publishing it, while it carries the retry
            // and delete actions added above.
            notificationPublisher.flagUploadAsFailed();
            notificationPublisher.publishNotification(false);
        }
    }

    /**
     * First sums all sizes so progress can be a share of the whole job (e.g. 2 MB and 8 MB give a
     * 10 MB total), then initialises and uploads each item in list order. A failure in any item
     * stops the remaining ones.
     */
    private void uploadMedia(List<MediaInfo> mediaInfos, final UgcArticleData ugcArticleData) throws RegioUgcSendArticleException {
        if (mediaInfos != null && !mediaInfos.isEmpty()) {
            Map<String, UploadStatus> uploadStatusMap = getUploadStatusMap();

            // Reset on each run, including retries; bytes already on the server come back in
            // through the 308 offset in uploadFile.
            overallUploadByteSize = currentUploadedByteSize = 0;
            for (MediaInfo mediaInfo : mediaInfos) {
                checkCancelled();
                overallUploadByteSize += mediaInfo.effectiveContentSize();
            }


            for (MediaInfo mediaInfo : mediaInfos) {
                initUpload(uploadStatusMap, mediaInfo, ugcArticleData);

                upload(uploadStatusMap, mediaInfo, ugcArticleData);
            }
        }
    }

    /**
     * Consumes the flag and throws the checked wrapper with a cancelled cause, which upload
     * rethrows and onHandleSendArticle reports as cancelled.
     */
    private void checkCancelled() throws RegioUgcSendArticleException {
        final AtomicBoolean cancelRequested = UgcArticleUploadService.cancelRequested;
        if (cancelRequested.get()) {
            Log.w(TAG, "cancelling...");
            cancelRequested.set(false);
            throw new RegioUgcSendArticleException(new RegioUgcSendArticleCancelledException());
        }
    }

    /**
     * Variant for use inside RequestBody.writeTo, which may only throw IOException. When
     * getSuccessfulResponseOrThrow catches it, wrapping it makes it the cause, so it is still
     * treated as a cancellation.
     */
    private void checkCancelledInIo() throws RegioUgcSendArticleCancelledException {
        final AtomicBoolean cancelRequested = UgcArticleUploadService.cancelRequested;
        if (cancelRequested.get()) {
            Log.w(TAG, "cancelling...");
            cancelRequested.set(false);
            throw new RegioUgcSendArticleCancelledException();
        }
    }

    /**
     * Each entry of the preferences file is a JSON UploadStatus keyed by content URI. The returned
     * objects are fresh copies, so changes persist only through persistUploadStatus.
     */
    private Map<String, UploadStatus> getUploadStatusMap() {
        SharedPreferences sharedPreferences = getSharedPreferences("mediauploadstatus", MODE_PRIVATE);
        Map<String, ?> allMap = sharedPreferences.getAll();
        Map<String, UploadStatus> uploadStatusMap = new ArrayMap<>();
        for (Map.Entry<String, ?> entry : allMap.entrySet()) {
            uploadStatusMap.put(
                entry.getKey(),
                UgcMediaUtils.fromJson(
                        String.valueOf(entry.getValue()),
                        UploadStatus.class
                )
            );
        }
        return uploadStatusMap;
    }

    /**
     * Tries up to 3 attempts. Cancellation and API-reported failure (success=false) are rethrown
     * at once; other errors wait 3000 ms times the square of the attempts used so far. Example:
     * after the first failure remainingAttempts is 2, so 3000*1*1 = 3 s; after the second it is 1,
     * so 12 s; after the third it is 0, so the error is thrown.
     */
    private void upload(Map<String, UploadStatus> uploadStatusMap, final MediaInfo mediaInfo, final UgcArticleData ugcArticleData) throws RegioUgcSendArticleException {
        final int attemptCount = 3;

        checkCancelled();
        final UploadStatus uploadStatus = getUploadStatus(uploadStatusMap, mediaInfo);
        // An item finished in an earlier run is skipped entirely, so it adds nothing to
        // currentUploadedByteSize.
        if (uploadStatus.uploaded) {
            return;
        }

        for (int remainingAttempts = attemptCount;;/* see catch block*/) {
            checkCancelled();
            try {
                // Decremented before the call, so the value is the number of attempts left after
                // this one.
                remainingAttempts--;
                // Retries reuse the same in-memory status, so an offset learned by an earlier
                // attempt's probe is carried forward.
                uploadStatus.metadata = uploadFile(mediaInfo, uploadStatus, ugcArticleData);
                uploadStatus.uploaded = true;
                break;
            }
            catch (RegioUgcSendArticleException e) {
                if (e.getCause() instanceof RegioUgcSendArticleCancelledException) {
                    // cancelled, rethrow
                    throw e;
                }

                // Only failures that carry a parsed API response with success=false stop the
                // retries; HTTP errors, I/O errors, checksum mismatches and empty results are
                // retried.
                UgcApiResponse<?> ugcResponse = e.getUgcResponse();
                if (ugcResponse != null && !ugcResponse.success) {
                    // the remote API reported failure, retry is pointless
                    throw e;
                }

                if (remainingAttempts > 0) {
                    Log.d(TAG, "exception when sending file, retrying", e);
                    checkCancelled();
                    int sleepInMs = 3000 * (attemptCount - remainingAttempts) * (attemptCount - remainingAttempts);
                    try {
                        // An interrupt only shortens the wait; the loop continues with the next
                        // attempt.
                        Thread.sleep(sleepInMs);
                    }
                    catch (InterruptedException ie) {
                        // noop
                    }
                }
                else {
                    throw e;
                }
            }
        }

        // Persisted only after success, so the next run skips this item and relation building
        // finds its metadata.
        persistUploadStatus(mediaInfo, uploadStatus);
    }

    /**
     * Sends two PUTs to the same "/<uploadId>" URL. The first carries only the filename and asks
     * the server for its state: 201 means complete, 308 gives the byte offset already stored. The
     * second streams the file from that offset. Example: total 10,000,000 and offset 4,000,000
     * give X-Content-Length 6,000,000, and the first 4,000,000 bytes are skipped.
     */
    private UgcMediaMetadataBase uploadFile(final MediaInfo mediaInfo, final UploadStatus uploadStatus, final UgcArticleData ugcArticleData) throws RegioUgcSendArticleException {

        // The name is "attachment", the media id, a dot, and the extension MimeTypeMap derives
        // from the content URI string.
        String filename = "attachment" + mediaInfo.getId() + "." + MimeTypeMap.getFileExtensionFromUrl(mediaInfo.effectiveContentUri().toString());
        Request request = createRequestBuilder(
            ugcArticleData,
            (mediaInfo.mimeType.startsWith("image/") ? URL_UPLOAD_IMAGE : URL_UPLOAD_VIDEO) + "/" + uploadStatus.uploadId
        ).addHeader("X-Content-Length", String.valueOf(mediaInfo.effectiveContentSize())).put(new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("filename", filename)
            .build()
        ).build();


        // check if full file already exists
        try {
            Call checkFullUploaded = okHttpClient.newCall(request);
            Response response = cancelableExecute(checkFullUploaded);
            if (response.code() == 201) {
                // 201 CREATED => already uploaded, response body contains JSON-encoded media file descriptor
                UgcApiResponse<UgcMediaMetadataBase> res = getJsonResponse(
                    request,
                    new TypeToken<UgcApiResponse<UgcMediaMetadataBase>>() {
                    },
                    response
                );
                if (res.success && res.result != null && res.result.length > 0) {
                    Log.d(TAG, "check uploaded size " + filename + " for size " + mediaInfo.effectiveContentSize() + " => 201 (done)");
                    // Compares only when a hash was computed earlier for this status; otherwise
                    // the server copy is accepted as is.
                    validateChecksum(uploadStatus, response);
                    return res.result[0];
                }
                // fall thru and upload normally
            }
            else if (response.code() == 308) {
                // 308 Resume Incomplete => upload incomplete,
                // response header X-Content-Length contains offset of uploaded data
                uploadStatus.startOffset = Long.valueOf(response.header("X-Content-Length"));
                // Counts the server's bytes as already uploaded so progress does not restart from
                // zero.
                currentUploadedByteSize += uploadStatus.startOffset;
            }
            else {
                // Non-2xx responses throw here; other 2xx codes fall through to a full upload with
                // startOffset unchanged.
                checkSuccessOrThrow(request, response);
            }
            // Releases the probe response before the upload request is sent.
            response.close();
        }
        catch (IOException e) {
            // I/O errors of the probe are wrapped without the request, so upload treats them as
            // retryable.
            throw new RegioUgcSendArticleException(e);
        }

        Request req = createRequestBuilder(
            ugcArticleData,
            (mediaInfo.mimeType.startsWith("image/") ? URL_UPLOAD_IMAGE : URL_UPLOAD_VIDEO) + "/" + uploadStatus.uploadId
        ).addHeader(
            "X-Content-Length",
            String.valueOf(mediaInfo.effectiveContentSize()- uploadStatus.startOffset)
        ).put(new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", filename, buildMediaRequestBody(mediaInfo, uploadStatus))
            .build()
        ).build();

        try {
            UgcApiResponse<UgcMediaMetadataBase> res = getSuccessfulResponseOrThrow(
                req,
                new TypeToken<UgcApiResponse<UgcMediaMetadataBase>>() {
                }
            );
            Log.d(TAG, "upload " + filename + " from " + uploadStatus.startOffset + " => "+res.result[0].status + "\n" + UgcMediaUtils.toJson(res.result[0]));
            // Compares the MD5 computed while streaming with the server's "Checksum" header, which
            // getJsonResponse made reachable through okHttpResponse.
            validateChecksum(uploadStatus, res.okHttpResponse);
            return res.result[0];
        }
        catch(RegioUgcSendArticleException e) {
            Log.d(TAG, "upload " + filename + " from " + uploadStatus.startOffset + " => Exception: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Adds every entry of the article's auth header map; addHeader keeps any earlier value of the
     * same name.
     */
    private Request.Builder createRequestBuilder(final UgcArticleData ugcArticleData, final String url) {
        Request.Builder request = new Request.Builder().url(url);
        // add auth header
        for (Map.Entry<String, String> authHeaderEntry : ugcArticleData.getAuthHeaderMap().entrySet()) {
            request.addHeader(authHeaderEntry.getKey(), authHeaderEntry.getValue());
        }
        return request;
    }

    /**
     * A mismatch throws without an API response attached, so upload retries the item. A missing
     * header counts as a mismatch whenever a client hash exists.
     */
    private void validateChecksum(final UploadStatus uploadStatus, final Response okResponse) throws RegioUgcSendArticleException {
        String checksumHeader = okResponse.header("Checksum");
        if (uploadStatus.md5Hash != null && !TextUtils.equals(uploadStatus.md5Hash, checksumHeader)) {
            StringBuilder debugMessage = new StringBuilder("Checksum mismatch (client: ")
                .append(uploadStatus.md5Hash)
                .append(", server: ")
                .append(checksumHeader);

            throw new RegioUgcSendArticleException(debugMessage.toString());
        }
    }

    /**
     * The content is opened anew on each writeTo, so a retried or re-sent body streams again from
     * the URI. contentLength matches the X-Content-Length header of the upload request.
     */
    private RequestBody buildMediaRequestBody(final MediaInfo mediaInfo, final UploadStatus uploadStatus) {

        return new RequestBody() {
            @Override public MediaType contentType() {
                return MediaType.parse(mediaInfo.mimeType);
            }

            @Override public long contentLength() {
                return mediaInfo.effectiveContentSize()- uploadStatus.startOffset;
            }

            @Override public void writeTo(final BufferedSink sink) throws IOException {
                // Collects every stream opened below so the finally block closes them all, even
                // when the copy throws part way.
                UgcMediaUtils.CloseableQueue closeables = new UgcMediaUtils.CloseableQueue();

                try {

                    InputStream is = closeables.add(getContentResolver().openInputStream(mediaInfo.effectiveContentUri()));

                    DigestInputStream digestInputStream = null;
                    try {
                        // If MD5 is unavailable, the file is sent without hashing and md5Hash
                        // keeps its previous value.
                        final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                        digestInputStream = closeables.add(new DigestInputStream(is, messageDigest));
                        is = digestInputStream;
                    } catch (NoSuchAlgorithmException e) {
                        Log.e(Utils.getLogTag(this, "buildMediaRequestBody"), "Could not hash with MD5", e);
                    }

                    // Skips the bytes the server already reported, so only the remainder is sent.
                    UgcMediaUtils.skipFully(is, uploadStatus.startOffset);

                    // wrap inputStream to use okio to make use of piping copy handling using 8k chunks per write
                    final Source fileSource = closeables.add(Okio.source(is));

                    // Counts each chunk after it is written and then polls the cancel flag, so a
                    // cancel stops the transfer mid-file by throwing out of writeTo.
                    ForwardingSink progressSink = new ForwardingSink(sink) {
                        @Override
                        public void write(Buffer source, long byteCount) throws IOException {
                            super.write(source, byteCount);
                            updateOverallProgress(byteCount);
                            checkCancelledInIo();
                        }
                    };

                    // Buffering on top of the counting sink lets writeAll copy in okio segments,
                    // each of which passes through the progress and cancel checks.
                    BufferedSink bufferedSink = Okio.buffer(progressSink);

                    // copy the actual file to the output multipart-data
                    bufferedSink.writeAll(fileSource);

                    // Pushes the last buffered bytes through the counting sink so they are counted
                    // before the body ends.
                    bufferedSink.flush();

                    if (digestInputStream != null) {
                        // The digest is final only after the whole stream has been read, so it is
                        // taken after the flush.
                        uploadStatus.md5Hash = hex2String(digestInputStream.getMessageDigest().digest());
                    }
                }
                finally {
                    closeables.closeAllQuietly();
                }
            }

        };
    }

    /**
     * Builds a lowercase hex string, two characters per byte with the high nibble first; masking
     * avoids sign problems. Example: byte 0x3A gives '3' from (0x3A & 0xf0) >> 4 and 'a' from
     * 0x0A, so "3a". Null input gives null and an empty array gives "".
     */
    private String hex2String(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[2 * bytes.length];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            int b1 = (bytes[i] & 0x0f);
            chars[j] = Character.forDigit((bytes[i] & 0xf0) >> 4, 16);
            chars[j + 1] = Character.forDigit(b1, 16);
            j += 2;
        }
        return new String(chars);
    }

    private void updateOverallProgress(long byteCount) {
        currentUploadedByteSize += byteCount;
        // Divides the sent bytes by one percent of the total. Example: 2,500,000 of 10,000,000
        // gives 2,500,000 / 100,000 = 25.
        int progress = (int) (currentUploadedByteSize / (overallUploadByteSize / 100f));
        // Publishes only when the whole percentage changes, which limits notification updates. The
        // indeterminate switch at 99 or more is set after publishing, so it shows on the next
        // publish.
        if (notificationPublisher.getProgress() != progress) {
            Log.d(TAG, "overall progress: " + progress +"[" + currentUploadedByteSize + "," + byteCount + "," + overallUploadByteSize + "]");
            notificationPublisher.setProgress(progress);
            notificationPublisher.publishNotification(true);
            notificationPublisher.setIntermediateProgress(progress >= 99);
        }
    }

    /**
     * Only asks the server for an upload id when none is stored yet. The new id is persisted at
     * once, so a rerun resumes against the same id instead of starting a new upload.
     */
    private void initUpload(Map<String, UploadStatus> uploadStatusMap, final MediaInfo mediaInfo, final UgcArticleData ugcArticleData) throws RegioUgcSendArticleException {
        checkCancelled();

        final UploadStatus uploadStatus = getUploadStatus(uploadStatusMap, mediaInfo);
        if (uploadStatus.uploadId != null) {
            // media upload has already been initialized
            return;
        }

        // init media upload
        uploadStatus.uploadId = initMediaUpload(mediaInfo, ugcArticleData);
        persistUploadStatus(mediaInfo, uploadStatus);
    }

    /**
     * Keyed by the content URI string, the same key getUploadStatus looks up; apply writes
     * asynchronously.
     */
    private void persistUploadStatus(MediaInfo mediaInfo, UploadStatus uploadStatus) {
        SharedPreferences sharedPreferences = getSharedPreferences("mediauploadstatus", MODE_PRIVATE);
        sharedPreferences.edit().putString(mediaInfo.effectiveContentUri().toString(), UgcMediaUtils.toJson(uploadStatus)).apply();
    }

    /**
     * Removes the state of every item, so the next send starts each upload from scratch.
     */
    private void clearUploadStatus() {
        SharedPreferences sharedPreferences = getSharedPreferences("mediauploadstatus", MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }

    /**
     * POSTs the filename together with the full size in X-Content-Length and returns the id of the
     * first result element. getSuccessfulResponseOrThrow has already checked that the result is
     * non-empty.
     */
    private String initMediaUpload(final MediaInfo mediaInfo, final UgcArticleData ugcArticleData) throws RegioUgcSendArticleException {
        final boolean isImage = mediaInfo.mimeType.startsWith("image/");
        String filename = "attachment" + mediaInfo.getId() + "." + MimeTypeMap.getFileExtensionFromUrl(mediaInfo.effectiveContentUri().toString());

        final RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("filename", filename)
            .build();

        Request request = createRequestBuilder(
            ugcArticleData,
            isImage ? URL_INIT_IMAGE_UPLOAD : URL_INIT_VIDEO_UPLOAD
        ).addHeader(
            "X-Content-Length",
            String.valueOf(mediaInfo.effectiveContentSize())
        ).post(formBody).build();

        UgcApiResponse<UgcMediaIdResponse> initMediaUpload = getSuccessfulResponseOrThrow(
            request,
            new TypeToken<UgcApiResponse<UgcMediaIdResponse>>() {}
        );

        Log.d(TAG, "initMediaUpload " + filename + " => ID " + initMediaUpload.result[0].id);
        return initMediaUpload.result[0].id;
    }

    /**
     * Creates a blank status on a miss and puts it in the given map, but does not persist it, so
     * later calls with the same map share one instance. Items with the same content URI share one
     * status.
     */
    private UploadStatus getUploadStatus(Map<String, UploadStatus> uploadStatusMap, MediaInfo mediaInfo) {
        UploadStatus uploadStatus = uploadStatusMap.get(mediaInfo.effectiveContentUri().toString());
        if (uploadStatus == null) {
            uploadStatus = new UploadStatus();
            uploadStatusMap.put(mediaInfo.effectiveContentUri().toString(), uploadStatus);
        }
        return uploadStatus;
    }

    private void clearData() {
        new UgcMediaInfoManager(getApplicationContext()).cleanUpCacheFolderExceptMediaInfos(Collections.<MediaInfo>emptyList());
    }

    /**
     * Runs the call, checks the HTTP status, and parses the JSON body into the type given by the
     * token. An IOException whose message is "Canceled" (OkHttp's message for a cancelled call)
     * consumes the cancel flag and becomes a cancellation; other I/O errors become plain failures
     * tagged with the request.
     */
    private <T extends UgcApiResponse<?>> T getSuccessfulResponseOrThrow(final Request request, final TypeToken<T> typeToken) throws RegioUgcSendArticleException {
        try {
            final Call call = okHttpClient.newCall(request);
            Response okResponse = cancelableExecute(call);

            checkSuccessOrThrow(request, okResponse);
            return getJsonResponse(request, typeToken, okResponse);
        }
        catch(IOException e) {
            if ("Canceled".equals(e.getMessage())) {
                cancelRequested.set(false);
                throw new RegioUgcSendArticleException(new RegioUgcSendArticleCancelledException(e)).atRequest(request);
            }

            throw new RegioUgcSendArticleException(e).atRequest(request);
        }
    }

    /**
     * Exposes the call to the cancel path only while it runs and clears it in finally. Without
     * connectivity, a "No connection" IOException is thrown before anything is sent, which upload
     * retries.
     */
    private Response cancelableExecute(final Call call) throws IOException {
        inFlightCall = call;
        try {
            if (!Connectivity.isConnected(this)) {
                throw new IOException("No connection");
            }
            return FirebasePerfOkHttpClient.execute(call);
        }
        finally {
            inFlightCall = null;
        }
    }

    /**
     * On a non-2xx status, reads the body into the exception message. No API response is attached,
     * so upload retries such HTTP errors.
     */
    private void checkSuccessOrThrow(final Request request, final Response okResponse) throws IOException, RegioUgcSendArticleException {
        if (!okResponse.isSuccessful()) {
            if (okResponse.body() != null) {
                String body = okResponse.body().string();

                RegioUgcSendArticleException e = new RegioUgcSendArticleException(okResponse.message() + "\n" + body)
                    .atRequest(request)
                    .withResponse(okResponse);

                throw e;
            }
            else {
                throw new RegioUgcSendArticleException(okResponse.message()).atRequest(request).withResponse(okResponse);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends UgcApiResponse<?>> T getJsonResponse(final Request request, final TypeToken<T> typeToken, final Response okResponse) throws IOException, RegioUgcSendArticleException {
        final String body = okResponse.body().string();

        try {
            T response = (T) UgcMediaUtils.fromJson(body, typeToken.getType());
            if (!response.success) {
                throw new RegioUgcSendArticleException(response.message).atRequest(request).withResponse(okResponse).withResponse(response);
            }

            if (response.result == null) {
                throw new RegioUgcSendArticleException("No result").atRequest(request).withResponse(okResponse).withResponse(response);
            }
            if (response.result.length == 0) {
                throw new RegioUgcSendArticleException("Empty result").atRequest(request).withResponse(okResponse).withResponse(response);
            }

            response.okHttpResponse = okResponse;
            return response;
        }
        catch(JsonSyntaxException e) {
            // Malformed JSON is wrapped with its request; upload retries it.
            throw new RegioUgcSendArticleException(e).atRequest(request).withResponse(okResponse);
        }
    }

    /**
     * Carries the failing request for logging, and optionally the parsed API response that upload
     * uses to decide whether retrying is worthwhile.
     */
    private static class RegioUgcSendArticleException extends Exception {
        private Request request;
        private UgcApiResponse<?> ugcResponse;

        RegioUgcSendArticleException(Exception cause) {
            super(cause);
        }

        RegioUgcSendArticleException(String message) {
            super(message);
        }

        RegioUgcSendArticleException(String message, Throwable cause) {
            super(message, cause);
        }

        public Request getRequest() {
            return request;
        }

        UgcApiResponse<?> getUgcResponse() {
            return ugcResponse;
        }

        RegioUgcSendArticleException atRequest(final Request request) {
            this.request = request;
            return this;
        }

        RegioUgcSendArticleException withResponse(final UgcApiResponse<?> ugcResponse) {
            this.ugcResponse = ugcResponse;
            return this;
        }

        RegioUgcSendArticleException withResponse(final Response okHttpResponse) {
            return this;
        }
    }

    /**
     * Extends IOException so it can be thrown from RequestBody.writeTo and passed through OkHttp's
     * I/O path.
     */
    private class RegioUgcSendArticleCancelledException extends IOException {

        RegioUgcSendArticleCancelledException(Throwable cause) {
            super(cause);
        }

        RegioUgcSendArticleCancelledException() {
            super("cancelled");
        }
    }

    @Keep
    private class UploadStatus {
        /**
         * Hex MD5 of the bytes streamed by the last upload body, compared against the server's
         * Checksum header.
         */
        public String md5Hash;
        UgcMediaMetadataBase metadata;
        /**
         * Server id from initUpload; non-null means initialisation is done and upload URLs end
         * with it.
         */
        public String uploadId;
        boolean uploaded;
        /**
         * Bytes the server already holds, from the probe's 308 reply; the upload body skips this
         * many bytes.
         */
        public long startOffset;
    }
}
