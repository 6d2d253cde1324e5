/*
 * Extends MediaRecorder for voice notes. The constructor prepares the output path, configures
 * source, format, file and encoder, and caps duration a little above the caller's limit. start
 * records the start time and tells the listener. stop measures the elapsed time and reports
 * success, a too-short recording or a missing file. cancel stops without reporting a result. Both
 * stop and cancel release the recorder and act only while recording.
 */
package com.tencent.qqsport.media;

import android.media.MediaRecorder;

import com.tencent.qqsport.component.utils.SLog;

import java.io.File;

/**
 * MediaRecorder wrapper
 * <li>1, create parent dirs of outputfile</li>
 * <li>2, cancel</li>
 * <li>3, check recording time</li>
 * <li>4, check listener</li>
 */
public class VoiceRecoder extends MediaRecorder {

    public static final int MEDIA_RECORDER_ERROR_FILE = -100;
    public static final int MEDIA_RECORDER_SUCC = 0;
    public static final int MEDIA_RECORDER_FAIL_TIME = -2;
    public static final String TAG = "VoiceRecoder";
    public static final int MIN_RECORD_TIME = 2000;
    volatile boolean isRecoding;
    VoiceRecorderListener listener;
    private long recordTime = 0;
    /**
     * In seconds; the default of 60 applies unless the constructor gets a positive value.
     */
    public int max_record_time = 60;

    private File outputFile;

    public VoiceRecoder(int audioSource, int outputFormat, int audioEncoder, String outputFilePath,
                        int max_record_time, VoiceRecorderListener listener) {

        if (max_record_time > 0) {
            this.max_record_time = max_record_time;
        }

        outputFile = new File(outputFilePath);
        // Creates missing parent directories, or deletes a leftover file at the same path so the
        // new recording starts fresh.
        if (!outputFile.exists()) {
            outputFile.getParentFile().mkdirs();
        } else {
            outputFile.delete();
        }

        this.listener = listener;
        // MediaRecorder requires the audio source before the output format, and the encoder after
        // the format.
        this.setAudioSource(audioSource);
        this.setOutputFormat(outputFormat);
        this.setOutputFile(outputFilePath);
        this.setAudioEncoder(audioEncoder);
        this.setOnErrorListener(listener);

        // Computed from the argument: 60 gives 70000 ms, a hard stop ten seconds past the caller's
        // limit.
        int maxrecorderTime = (max_record_time + 10) * 1000;
        this.setMaxDuration(maxrecorderTime);
    }

    private void stopVoiceRecode() {
        SLog.d(TAG, "stopVoiceRecode...");
        // Detached first so failures during stop or release are not reported as recording errors.
        // Each call has its own try block so release still runs if stop throws.
        setOnErrorListener(null);
        try {
            super.stop();
        } catch (Throwable e) {
            SLog.e(TAG, "stopVoiceRecode exception", e);
        }
        try {
            super.release();
        } catch (Throwable e) {
            SLog.e(TAG, "stopVoiceRecode exception", e);
        }
        isRecoding = false;
    }

    @Override
    public void start() {
        SLog.d(TAG, "start...");
        // If super.start throws, isRecoding stays false and the listener is not told.
        super.start();
        isRecoding = true;
        recordTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onStart();
        }
    }

    public void cancel() {
        SLog.d(TAG, "cancel...isRecoding=" + isRecoding);
        if (isRecoding) {
            stopVoiceRecode();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    public void stop() {
        SLog.d(TAG, "stop...isRecoding=" + isRecoding);
        if (isRecoding) {

            // recordTime switches from start timestamp to elapsed milliseconds. For example, 1500
            // ms is below MIN_RECORD_TIME and reports MEDIA_RECORDER_FAIL_TIME with a null file.
            recordTime = System.currentTimeMillis() - recordTime;
            stopVoiceRecode();
            if (outputFile != null && outputFile.exists()) {
                if (recordTime < MIN_RECORD_TIME) {
                    if (listener != null) {
                        listener.onStop(MEDIA_RECORDER_FAIL_TIME, null);
                    }
                } else {
                    if (listener != null) {
                        listener.onStop(MEDIA_RECORDER_SUCC, outputFile);
                    }
                }
            } else if (listener != null) {
                // A missing output file is reported through onError with MEDIA_RECORDER_ERROR_FILE
                // as what and 0 as extra.
                listener.onError(this, MEDIA_RECORDER_ERROR_FILE, MEDIA_RECORDER_SUCC);
            }
        }
    }
}
