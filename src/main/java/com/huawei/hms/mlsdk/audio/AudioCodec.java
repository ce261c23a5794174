/*
 * Decodes one compressed audio chunk into raw output chunks on a background thread, using
 * Android's MediaExtractor and MediaCodec. Callers set the listener with setCallback and the chunk
 * with setInput, then call start, which submits a DecodeTask to the shared TaskExecutor. The task
 * passes marker, silence and empty chunks straight through and drops very short ones. Otherwise it
 * opens an extractor over the chunk bytes, picks the first audio track, builds a decoder and runs
 * decodeLoop, which sends each decoded buffer to onAudioChunk. cancel sets a volatile flag that
 * decodeLoop checks before each delivery.
 */
package com.huawei.hms.mlsdk.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AudioCodec implements AudioDecodeSource {
    /**
     * Audio segment being decoded.
     */
    private AudioChunk others;

    /**
     * Must be set before start, because DecodeTask calls it on every path without checking for
     * null.
     */
    private DecodeListener callback;

    /**
     * Wraps the current chunk's bytes; only readSampleData reads from it.
     */
    private ByteArrayInputStream inputStream;

    /**
     * Staging buffer for bytes read from the input stream.
     */
    private ByteBuffer modelConfigs;

    /**
     * Set by cancel(); stops delivering decoded data.
     */
    private volatile boolean isSending = false;

    /**
     * Runs on the executor thread and reads the outer fields others and callback each time it uses
     * them.
     */
    private class DecodeTask implements Runnable {
        DecodeTask() {
        }

        @Override
        public void run() {
            // These chunks are forwarded unchanged before onFinish, so listeners still receive
            // markers and silence in order.
            if (others.isStartMarker() || others.isEndMarker() || others.isSilence() || others.getData().length == 0) {
                Logger.info("AudioCodec", "Empty audio, return;");
                callback.onAudioChunk(others);
                callback.onFinish(others.getTaskId());
                return;
            }
            // Chunks of 1 to 324 bytes end with onFinish alone, with no onAudioChunk and no
            // onError.
            if (others.getData().length <= 324) {
                Logger.info("AudioCodec", "invalidAudio, return;");
                callback.onFinish(others.getTaskId());
                return;
            }
            MediaFormat inputFormat = null;
            // The extractor reads directly from the chunk through ByteArrayMediaSource; on
            // IOException it is released and nulled so the check below reports error 203.
            MediaExtractor soundExtractor = new MediaExtractor();
            try {
                soundExtractor.setDataSource(new ByteArrayMediaSource(others));
            } catch (IOException ex) {
                soundExtractor.release();
                soundExtractor = null;
            }
            if (soundExtractor == null) {
                callback.onError(others.getTaskId(), 203, "Audio decode error: setDataSource err.");
                callback.onFinish(others.getTaskId());
                return;
            }
            // Find the first audio track.
            try {
                // Only the first track whose MIME starts with "audio/" is selected; for example,
                // with video at index 0 and audio at index 1, index 1 is chosen.
                for (int i = 0; i < soundExtractor.getTrackCount(); ++i) {
                    MediaFormat format = soundExtractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("audio/")) {
                        soundExtractor.selectTrack(i);
                        inputFormat = format;
                        break;
                    }
                }
            } catch (IllegalArgumentException ex) {
                Logger.error("AudioCodec", "getTrackFormat error" + ex.getMessage());
            }
            // decodeLoop has not run yet, so this path must release the extractor itself.
            if (inputFormat == null) {
                soundExtractor.release();
                callback.onError(others.getTaskId(), 203, "Audio decode error: MediaFormat err.");
                callback.onFinish(others.getTaskId());
                return;
            }
            MediaCodec audioCodec = createDecoder(inputFormat);
            if (audioCodec == null) {
                soundExtractor.release();
                callback.onError(others.getTaskId(), 203, "Audio decode error: createDecoder err.");
                callback.onFinish(others.getTaskId());
                return;
            }
            // decodeLoop releases the codec and extractor and calls onFinish itself, so no cleanup
            // is needed here; it returns false only after an IllegalStateException.
            if (!decodeLoop(true, audioCodec, soundExtractor)) {
                callback.onError(others.getTaskId(), 203, "Audio decode error: createDecoder err.");
            }
        }
    }

    @Override
    public void setCallback(DecodeListener callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        this.isSending = true;
    }

    @Override
    public void setInput(AudioChunk segment) {
        this.modelConfigs = ByteBuffer.allocate(4096);
        this.others = segment;
        this.inputStream = new ByteArrayInputStream(others.getData());
    }

    @Override
    public void start() {
        TaskExecutor.getInstance().execute(new DecodeTask());
    }

    /**
     * Returns a configured and started decoder for the track's MIME type, with no surface and no
     * crypto, or null on any exception; the generic catch releases a codec that was already
     * created.
     */
    private MediaCodec createDecoder(MediaFormat inputFormat) {
        // Create decoder from sound format.
        String mime = inputFormat.getString(MediaFormat.KEY_MIME);
        MediaCodec audioCodec = null;
        try {
            audioCodec = MediaCodec.createDecoderByType(mime);
            audioCodec.configure(inputFormat, null /* surface */, null /* crypto */, 0);
            audioCodec.start();
            return audioCodec;
        } catch (IOException ex) {
            Logger.error("AudioCodec", "IO error: " + ex.getMessage());
            return null;
        } catch (Exception ex) {
            Logger.error("AudioCodec", "codec error: " + ex.getMessage());
            if (audioCodec != null) {
                audioCodec.release();
            }
            return null;
        }
    }

    /**
     * When isFile is true, samples come from the extractor; otherwise they come from
     * readSampleData. Each pass offers at most one input buffer and polls for one output buffer,
     * each with a 5000 µs timeout, until an output buffer carries END_OF_STREAM. innerLoopCount
     * works as the done flag, switching from 0 to 1.
     */
    private boolean decodeLoop(boolean isFile, MediaCodec audioCodec, MediaExtractor soundExtractor) {
        int inputIndex;
        ByteBuffer inputBuffer;
        boolean isExtractorEOS = false;
        int outputIndex;
        ByteBuffer outputBuffer;
        byte[] chunk;
        int innerLoopCount = 0;

        try {
            Logger.info("AudioCodec", "A segment of audio starts to be decoded.");
            ByteBuffer[] codecInputBuffers = audioCodec.getInputBuffers();
            ByteBuffer[] codecOutputBuffers = audioCodec.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (innerLoopCount == 0) {
                // After end of stream has been queued, input stops but output keeps draining until
                // the codec echoes the flag.
                if (!isExtractorEOS) {
                    inputIndex = audioCodec.dequeueInputBuffer(5000);
                    if (inputIndex >= 0) {
                        inputBuffer = codecInputBuffers[inputIndex];
                        int sampleSize;
                        if (isFile) {
                            sampleSize = soundExtractor.readSampleData(inputBuffer, 0);
                        } else {
                            sampleSize = readSampleData(inputBuffer);
                        }
                        // A negative size means no samples are left, so an empty buffer flagged
                        // END_OF_STREAM is queued.
                        if (sampleSize < 0) {
                            audioCodec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec
                                .BUFFER_FLAG_END_OF_STREAM);
                            isExtractorEOS = true;
                        } else {
                            if (isFile) {
                                audioCodec.queueInputBuffer(inputIndex, 0, sampleSize, soundExtractor
                                    .getSampleTime(), 0);
                                soundExtractor.advance();
                            } else {
                                audioCodec.queueInputBuffer(inputIndex, 0, sampleSize, -1, 0);
                            }
                        }
                    }
                }

                // Drain decoded output.
                outputIndex = audioCodec.dequeueOutputBuffer(info, 5000);
                if (outputIndex >= 0) {
                    // Codec-config buffers are released without being delivered, and the
                    // END_OF_STREAM check below is skipped for them.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        audioCodec.releaseOutputBuffer(outputIndex, false);
                        continue;
                    }
                    if (info.size != 0) {
                        outputBuffer = codecOutputBuffers[outputIndex];
                        // Windows the valid bytes; for example, offset 0 and size 4096 copies
                        // exactly 4096 bytes into chunk.
                        outputBuffer.position(info.offset);
                        outputBuffer.limit(info.offset + info.size);
                        chunk = new byte[info.size];
                        outputBuffer.get(chunk); // data read from outputBuffer
                        // On cancel this returns before the buffer is released, but the finally
                        // block still stops and releases the codec and calls onFinish.
                        if (isSending) {
                            return true;
                        }
                        // Each decoded buffer becomes a new chunk that copies the input's
                        // metadata, with the decoded bytes and type 2.
                        AudioChunk audioChunk = new AudioChunk.AudioChunkBuilder()
                            .copyFrom(this.others).setData(chunk)
                            .setType(2).build();
                        callback.onAudioChunk(audioChunk);
                    }
                    audioCodec.releaseOutputBuffer(outputIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        innerLoopCount = 1;
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codecOutputBuffers = audioCodec.getOutputBuffers();
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    audioCodec.getOutputFormat();
                }
            }
        } catch (IllegalStateException ex) {
            Logger.error("AudioCodec", "startDecode gets an exception: " + ex.getMessage());
            return false;
        } finally {
            try {
                audioCodec.stop();
            } catch (IllegalStateException e) {
                Logger.error("AudioCodec", "codec stop exception: " + e.getMessage());
            } finally {
                audioCodec.release();
            }
            if (isFile) {
                soundExtractor.release();
            }
            // Runs on every exit, including cancel and IllegalStateException, so each decode that
            // reaches the loop ends with exactly one onFinish from here.
            callback.onFinish(others.getTaskId());
        }
        return true;
    }

    /**
     * Fills the staging buffer from the input stream and copies up to 1620 bytes into outBuffer.
     *
     * @param outBuffer buffer to fill
     * @return number of bytes copied, or -1 when no data is left
     */
    private int readSampleData(ByteBuffer outBuffer) {
        int ret;
        if (modelConfigs == null) {
            Logger.debug("AudioCodec", "readSampleData mByteBuffer is null");
        }
        // Tops up the 4096-byte staging buffer until it is full or the stream returns -1; a read
        // of 0 simply loops again.
        while (modelConfigs != null && modelConfigs.remaining() != 0) {
            byte[] inBytes = new byte[modelConfigs.remaining()];
            ret = 0;
            try {
                ret = inputStream.read(inBytes);
            } catch (IOException ex) {
                Logger.error("AudioCodec", "read byte array input stream exception" + ex.getMessage());
            }
            Logger.debug("AudioCodec", "readSampleData read from stream " + ret);
            if (ret > 0) {
                modelConfigs.put(inBytes, 0, ret);
            } else if (ret == -1) {
                break;
            }
        }
        if (modelConfigs == null) {
            Logger.debug("AudioCodec", "mByteBuffer is null");
            return -1;
        }
        // Nothing staged and nothing left to read signals end of stream to decodeLoop.
        if (modelConfigs.position() == 0) {
            return -1;
        }
        Logger.debug("AudioCodec", "readSampleData outBuffer.remaining()=" + outBuffer.remaining());
        // capacity minus remaining equals the bytes staged. For example, 4096 staged is capped to
        // 1620 copied, compact keeps the other 2476 at the front, and the next call refills behind
        // them. outBuffer needs room for up to 1620 bytes, or put throws BufferOverflowException.
        int outBytesSize = modelConfigs.capacity() - modelConfigs.remaining();
        int supportThreshold = 1620;
        outBytesSize = Math.min(outBytesSize, supportThreshold);
        byte[] outBytes = new byte[outBytesSize];
        // flip exposes the staged bytes from the start; compact below moves any unread remainder
        // to the front and makes the buffer writable again.
        modelConfigs.flip();
        modelConfigs.get(outBytes);
        outBuffer.put(outBytes);
        modelConfigs.compact();
        return outBytesSize;
    }

}
