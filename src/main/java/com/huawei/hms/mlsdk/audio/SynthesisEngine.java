/*
 * Turns a text synthesis event into a cloud request and streams the returned audio back through
 * listener events. startSpeechSynthesis registers an HttpClient under the task id in clients and
 * queues a SynthesisTask on TaskExecutor. That task runs doSynthesis, which posts through
 * SpeechHttpClient.executeSynthesis, reads the response segment by segment, sends audio, range and
 * end events or errors, and then ends the task if it is still registered. stopSpeechSynthesis
 * marks every registered task as stopped, cancels its request and ends it. The stream loop and
 * sendErrorResult both check isTaskStopped, so a stopped task stops streaming between segments and
 * reports no further errors.
 */
package com.huawei.hms.mlsdk.audio;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.mlsdk.tts.engine.common.TtsEngineSettings;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SynthesisEngine extends com.huawei.hms.mlsdk.audio.SpeechEngine {
    /**
     * Overwritten by every start call; each queued task keeps its own JsonRequest built from it.
     */
    private AudioRequest currentRequest;
    /**
     * Holds tasks that have not yet ended. Whichever of stopSpeechSynthesis or SynthesisTask.run
     * first finds a task here under the lock sends its onTaskEnd and removes it, so each task ends
     * at most once.
     */
    private final Map<String, HttpClient> clients = new HashMap<>();
    /**
     * Request parameters that mirror settings; filled by setSettings, with the codec updated on
     * every start.
     */
    private TtsConfig paramsBuilder = new TtsConfig();

    public SynthesisEngine() {
        this.settings = new TtsEngineSettings().setPerson("Female-zh").setPitch(1.0F).setSampleRate(16000).setSpeed(1.0F).setVolume(1.0F);
    }

    /**
     * Ends every registered task. The clients lock keeps this from interleaving with a task's own
     * end in SynthesisTask.run.
     */
    public void stopSpeechSynthesis() {
        Logger.i("SynthesisEngine", LogBuilder.of("stopSpeechSynthesis taskRecording:").append(this.clients.size()).toString());
        synchronized (this.clients) {
            for (Map.Entry<String, HttpClient> entry : this.clients.entrySet()) {
                ((List) this.stoppedTasks).add(entry.getKey());
                SpeechHttpClient.getInstance().cancelRequest(entry.getKey());
                SynthesisListener listener = this.listener;
                if (listener != null) {
                    listener.onTaskEnd(entry.getKey());
                }
            }
            this.clients.clear();
        }
    }

    /**
     * Copies person, pitch, speed, volume, codec and sample rate into paramsBuilder; the codec is
     * replaced again at the next start.
     */
    public void setSettings(TtsEngineSettings settings) {
        this.settings = settings;
        this.paramsBuilder.setPerson(settings.getPerson()).setPitch(settings.getPitch()).setSpeed(settings.getSpeed()).setVolume(settings.getVolume()).setCodec(settings.getCodec()).setSampleRate(settings.getSampleRate());
    }

    public TtsEngineSettings getSettings() {
        return this.settings;
    }

    /**
     * Runs on the caller's thread, and onTaskStart fires before any work is done. The codec is
     * derived from the person on each start, overriding any codec set earlier. The client is
     * registered before the task is queued, so a stop issued before the task runs still ends it,
     * and run then skips the task.
     */
    public void startSpeechSynthesis(SynthesisEvent synthesisEvent) {
        Logger.d("SynthesisEngine", "startSpeechSynthesis|event=" + synthesisEvent);
        SynthesisListener listener = this.listener;
        if (listener != null) {
            listener.onTaskStart(synthesisEvent.getTaskId());
        }
        this.settings.setCodec(HmsCoreUtils.getCodec(this.settings.getPerson()));
        this.paramsBuilder.setCodec(this.settings.getCodec());
        this.currentRequest = new AudioRequest(synthesisEvent.getText(), synthesisEvent.getExtras());
        JsonRequest jsonRequest = new JsonRequest(this.currentRequest, this.paramsBuilder);
        HttpClient createHttpClient = SpeechHttpClient.getInstance().createHttpClient();
        synchronized (this.clients) {
            this.clients.put(synthesisEvent.getTaskId(), createHttpClient);
        }
        TaskExecutor.getInstance().execute(new SynthesisTask(createHttpClient, synthesisEvent, jsonRequest));
    }

    /**
     * Captures the task id at construction, so run checks and removes the same id that was
     * registered.
     */
    class SynthesisTask implements Runnable {
        private HttpClient client;
        private SynthesisEvent event;
        private JsonRequest jsonBuilder;
        private String taskId;

        public SynthesisTask(HttpClient httpClient, SynthesisEvent synthesisEvent, JsonRequest jsonRequest) {
            this.client = httpClient;
            this.event = synthesisEvent;
            this.taskId = synthesisEvent.getTaskId();
            this.jsonBuilder = jsonRequest;
        }

        @Override
        public void run() {
            // A task stopped before it runs does nothing here, because stopSpeechSynthesis has
            // already sent its onTaskEnd.
            if (!SynthesisEngine.this.isTaskStopped(this.taskId)) {
                SynthesisEngine.this.doSynthesis(this.client, this.event, this.jsonBuilder);
                synchronized (SynthesisEngine.this.clients) {
                    // Only a task still registered gets onTaskEnd here, which avoids a second end
                    // after a concurrent stop. cancelRequest also drops the task's pendingRequests
                    // entry.
                    if (SynthesisEngine.this.clients.containsKey(this.taskId)) {
                        if (SynthesisEngine.this.listener != null) {
                            SynthesisEngine.this.listener.onTaskEnd(this.taskId);
                        }
                        SpeechHttpClient.getInstance().cancelRequest(this.taskId);
                        SynthesisEngine.this.clients.remove(this.taskId);
                    }
                }
            }
        }
    }

    /**
     * Runs on the executor thread. It serialises the request, posts it and takes one of three
     * paths: a null response maps the error type to a listener error, a successful response is
     * streamed or parsed as an error body, and any other response is parsed as an error body or
     * reported by its HTTP code.
     */
    private void doSynthesis(HttpClient httpClient, SynthesisEvent synthesisEvent, JsonRequest jsonRequest) {
        String taskId = synthesisEvent.getTaskId();
        try {
            String requestJson = jsonRequest.toJson().toString();
            Logger.d("SynthesisEngine", "requestJson:" + requestJson);
            if (TextUtils.isEmpty(requestJson)) {
                Logger.e("SynthesisEngine", "RequestJson is empty");
                sendErrorResult(taskId, 103, "input is empty");
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            RequestResult result;
            // Concurrent events call directly. Other events hold the engine's monitor, so only one
            // non-concurrent request at a time runs per engine.
            if (synthesisEvent.isConcurrent() != false) {
                result = SpeechHttpClient.getInstance().executeSynthesis(httpClient, "/v1/tts/text2audio", requestJson, taskId);
            } else {
                synchronized (this) {
                    result = SpeechHttpClient.getInstance().executeSynthesis(httpClient, "/v1/tts/text2audio", requestJson, taskId);
                }
            }

            long currentTimeMillis2 = System.currentTimeMillis();
            LogBuilder.of("Network request duration:").append(currentTimeMillis2 - currentTimeMillis);
            Response response = result.getResponse();
            // Mapping: type 1 goes to 198 with the recorded message, type 2 to 198, type 3 to 104,
            // type 4 to 198 with the timeout text, type 5 to 198 with the socket text, and any
            // other type to 105. Example: if every URL timed out, executeSynthesis leaves type 4,
            // which yields 198 "Socket connection timed out.".
            if (response == null) {
                Logger.e("SynthesisEngine", "Speech synthesis request failed!");
                int errorType = result.getErrorType();
                if (errorType != 1) {
                    if (errorType != 2) {
                        if (errorType != 3) {
                            if (errorType == 4) {
                                sendErrorResult(taskId, 198, "Socket connection timed out.");
                            } else if (errorType != 5) {
                                sendErrorResult(taskId, 105, "network no response");
                            } else {
                                sendErrorResult(taskId, 198, "Socket exception turned off.");
                            }
                        } else {
                            sendErrorResult(taskId, 104, "The network is unavailable.");
                        }
                    } else {
                        sendErrorResult(taskId, 198, "the call has already been executed");
                    }
                } else {
                    sendErrorResult(taskId, 198, "Failed to receive streams.Reason: " + result.getErrorMessage());
                }
                return;
            } else if (response.isSuccessful()) {
                AudioResponse audioResponse = new AudioResponse(response);
                if (audioResponse.isAudioStream()) {
                    String currentTaskId = synthesisEvent.getTaskId();
                    // Starts at -1 so that the first increment gives 0, which sends event 0
                    // exactly once. After that it is a running index passed to sendAudioData.
                    int segmentIndex = -1;
                    boolean isFinished = false;
                    int startIndex = 0;
                    int endIndex = 0;
                    boolean bandwidthWarned = false;
                    boolean overlapStarted = false;
                    AudioSegmentHeader lastHeader = null;
                    byte[] overlapBuffer = null;
                    boolean completed;
                    try {
                        // The stop check on each pass lets stopSpeechSynthesis end streaming
                        // between segments.
                        while (!isFinished && !isTaskStopped(currentTaskId)) {
                            segmentIndex++;
                            if (segmentIndex == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("playExter", synthesisEvent.isPlayExternal());
                                sendEvent(synthesisEvent.getTaskId(), 0, bundle);
                            }
                            AudioSegmentHeader header = audioResponse.readHeader();
                            // Only headers with error code 0 and reply type 0 carry audio. Any
                            // other header reports error 102, and the loop still continues while
                            // its more flag is non-zero.
                            if (header.getErrorCode() == 0 && header.getReplyType() == 0) {
                                // Event 2 with the text range goes out only when start or length
                                // differs from the last reported header, and only when not playing
                                // externally. Example: start 5 and length 3 give startIndex 5 and
                                // endIndex 8, and a repeat of 5 and 3 sends nothing.
                                if (lastHeader == null || header.getStart() != lastHeader.getStart() || header.getLength() != lastHeader.getLength()) {
                                    startIndex = header.getStart();
                                    endIndex = header.getStart() + header.getLength();
                                    Logger.i("SynthesisEngine", "TtsResponseHeader start=" + header.getStart() + " len = " + header.getLength());
                                    if (!synthesisEvent.isPlayExternal()) {
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putInt("startIndex", startIndex);
                                        bundle2.putInt("endIndex", endIndex);
                                        bundle2.putBoolean("playExter", synthesisEvent.isPlayExternal());
                                        sendEvent(currentTaskId, 2, bundle2);
                                    }
                                    lastHeader = header;
                                }
                                int codec = this.settings.getCodec();
                                // In codec 2, segmentIndex also advances per slice, so later
                                // segments continue the numbering. Example: 4500 bytes give
                                // 2000-byte slices at indices 0 and 1, then the 500-byte rest at
                                // index 2, and the next header becomes 3. A length that is an
                                // exact multiple of 2000 ends with a zero-length read.
                                if (codec == 2) {
                                    if (segmentIndex == 0) {
                                        // The first segment is delivered in slices of 2000 bytes
                                        int sliceCount = header.getDataLength() / 2000;
                                        int lastSliceLength = header.getDataLength() % 2000;
                                        for (int slice = 0; slice < sliceCount; slice++) {
                                            sendAudioData(synthesisEvent, audioResponse.readBytes(2000), codec, startIndex, endIndex, segmentIndex);
                                            segmentIndex++;
                                        }
                                        sendAudioData(synthesisEvent, audioResponse.readBytes(lastSliceLength), codec, startIndex, endIndex, segmentIndex);
                                    } else {
                                        long readStart = System.currentTimeMillis();
                                        byte[] data = audioResponse.readBytes(header.getDataLength());
                                        long readEnd = System.currentTimeMillis();
                                        // Checked on each later segment until one warning has been
                                        // sent. Example: 16000 bytes are 500 ms of audio; if
                                        // reading them took 600 ms, onWarning 113001 fires once
                                        // and no further checks run.
                                        if (!bandwidthWarned) {
                                            long requestDuration = readEnd - readStart;
                                            // Audio duration in milliseconds at 32000 bytes per second
                                            int audioDuration = data.length * 1000 / 32000;
                                            if (audioDuration < requestDuration) {
                                                Logger.w("SynthesisEngine", "The current bandwidth is insufficient.audioDuration[" + audioDuration + "],requestDuration[" + requestDuration + "]");
                                            }
                                            if (audioDuration < requestDuration) {
                                                SynthesisListener listener = this.listener;
                                                if (listener != null) {
                                                    listener.onWarning(currentTaskId, 113001, "Insufficient network bandwidth");
                                                }
                                                bandwidthWarned = true;
                                            }
                                        }
                                        sendAudioData(synthesisEvent, data, codec, startIndex, endIndex, segmentIndex);
                                    }
                                } else if (codec == 9) {
                                    // Codec 9 data is passed through unchanged unless the event
                                    // mode needs frame overlap.
                                    if (!HmsCoreUtils.needsFrameOverlap(synthesisEvent.getMode())) {
                                        sendAudioData(synthesisEvent, audioResponse.readBytes(header.getDataLength()), codec, startIndex, endIndex, segmentIndex);
                                    } else {
                                        // The last 432 bytes of each chunk are prepended to the next one
                                        if (!overlapStarted) {
                                            overlapStarted = true;
                                            overlapBuffer = new byte[432];
                                            byte[] chunk = audioResponse.readBytes(header.getDataLength());
                                            // Copies up to the last 432 bytes right-aligned into
                                            // the buffer. Example: a 300-byte chunk fills
                                            // positions 132 to 431 and leaves the first 132 bytes
                                            // zero.
                                            System.arraycopy(chunk, Math.max(chunk.length - 432, 0), overlapBuffer, Math.max(432 - chunk.length, 0), Math.min(chunk.length, 432));
                                            sendAudioData(synthesisEvent, chunk, codec, startIndex, endIndex, segmentIndex);
                                        } else {
                                            // Each later chunk is sent with the previous 432 tail
                                            // bytes in front of it. Example: a 1000-byte chunk is
                                            // sent as 1432 bytes, and its own last 432 bytes
                                            // become the next prefix.
                                            byte[] chunk = audioResponse.readBytes(header.getDataLength());
                                            byte[] joined = null;
                                            if (overlapBuffer != null) {
                                                joined = new byte[(overlapBuffer.length + chunk.length)];
                                                System.arraycopy(overlapBuffer, 0, joined, 0, overlapBuffer.length);
                                                System.arraycopy(chunk, 0, joined, overlapBuffer.length, chunk.length);
                                            }
                                            overlapBuffer = new byte[432];
                                            System.arraycopy(joined, joined.length - 432, overlapBuffer, 0, 432);
                                            sendAudioData(synthesisEvent, joined, codec, startIndex, endIndex, segmentIndex);
                                            // The last segment resets the overlap state, so the
                                            // next stream starts with a first chunk again.
                                            if (header.getMoreFlag() == 0) {
                                                overlapStarted = false;
                                                overlapBuffer = null;
                                            }
                                        }
                                    }
                                }
                                isFinished = header.getMoreFlag() == 0;
                                Logger.d("SynthesisEngine", "Has more segment? " + !isFinished);
                            } else {
                                Logger.e("SynthesisEngine", "Error happened during processing this request: getErrCode=" + header.getErrorCode() + " getReplyType = " + header.getReplyType());
                                sendErrorResult(currentTaskId, 102, "An audio segment is abnormal.");
                                isFinished = header.getMoreFlag() == 0;
                            }
                        }
                        // Only a stop before the final segment counts as interrupted. A stream
                        // that ends normally, or whose last header was an error, counts as
                        // completed.
                        if (isTaskStopped(currentTaskId) && !isFinished) {
                            completed = false;
                        } else {
                            completed = true;
                        }
                    } catch (IOException e) {
                        Logger.e("SynthesisEngine", LogBuilder.of("while getting the buffer, catch an exception: ").append(e.getClass().getSimpleName()).append(" ").append(e.getMessage()).toString());
                        sendErrorResult(currentTaskId, 100, "An I/O exception occurred when parsing audio streams.");
                        completed = false;
                    }
                    // Event 1 is sent on every path out of the stream loop, including after a stop
                    // or an I/O error, and carries the interrupted flag.
                    Bundle bundle3 = new Bundle();
                    bundle3.putBoolean("interrupted", !completed);
                    bundle3.putBoolean("playExter", synthesisEvent.isPlayExternal());
                    sendEvent(synthesisEvent.getTaskId(), 1, bundle3);
                } else if (!handleErrorResponse(synthesisEvent, audioResponse)) {
                    sendErrorResult(synthesisEvent.getTaskId(), 199, "Unknown Error.");
                }
            } else if (!handleErrorResponse(synthesisEvent, new AudioResponse(response))) {
                Logger.e("SynthesisEngine", LogBuilder.of("HTTP ERROR:").append(response.getCode()).toString());
                sendErrorResult(synthesisEvent.getTaskId(), response.getCode(), "http error.");
            }
            // Reached by all non-null responses, because the null-response path returns earlier.
            try {
                response.close();
            } catch (IOException e) {
                Logger.e("SynthesisEngine", "response close failed");
            }
        } catch (JSONException e) {
            sendErrorResult(taskId, 103, "get Json string wrong");
        }
    }

    /**
     * Returns true only after it has reported a parsed cloud error whose code is numeric, for
     * example "12" reported as 12. A null body, a read failure or a non-numeric code returns
     * false, so the caller sends its own fallback error.
     */
    private boolean handleErrorResponse(SynthesisEvent synthesisEvent, AudioResponse audioResponse) {
        String taskId = synthesisEvent.getTaskId();
        try {
            ErrorResponse errResponse = audioResponse.readErrorResponse();
            Logger.d("SynthesisEngine", "TtsErrorResponse is " + errResponse);
            if (errResponse != null) {
                Logger.e("SynthesisEngine", "Cloud error code = " + errResponse.getCode());
                sendErrorResult(taskId, Integer.parseInt(errResponse.getCode()), errResponse.getMessage());
                return true;
            }
            Logger.e("SynthesisEngine", "Unresolvable error.");
            return false;
        } catch (IOException e) {
            Logger.e("SynthesisEngine", LogBuilder.of("getErrResponse failed").append(e.getMessage()).toString());
            return false;
        } catch (NumberFormatException e) {
            Logger.e("SynthesisEngine", "The error code returned by the cloud cannot be identified.");
            return false;
        }
    }

    /**
     * Errors are dropped when there is no listener or when the task has been stopped, so cancelled
     * tasks report no failures.
     */
    private void sendErrorResult(String taskId, int errorCode, String message) {
        if (this.listener == null) {
            Logger.w("SynthesisEngine", "sendErrorResult listener has been clear");
        } else if (!isTaskStopped(taskId)) {
            this.listener.onError(taskId, errorCode, message);
        }
    }
}
