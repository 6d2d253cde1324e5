package com.tencent.qqsport.manager.speech.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Records 16 kHz mono 16-bit PCM from the microphone on its own thread and hands every read buffer
 * to the listener on that thread. The buffer is reused for the next read.
 */
public class PcmRecorder {

    private static final String TAG = "PcmRecorder";
    private static final int SAMPLE_RATE = 16000;

    private final RecordListener mListener;
    private volatile boolean mRecording;
    private volatile Object mSession;

    public PcmRecorder(RecordListener listener) {
        mListener = listener;
    }

    /**
     * Opens the microphone and starts the recording thread. Returns 0 on success and -1 if the
     * microphone can't be opened.
     */
    public int start() {
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            Log.e(TAG, "unsupported record format, getMinBufferSize = " + bufferSize);
            return -1;
        }
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                Log.e(TAG, "microphone not available");
                return -1;
            }
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            Log.e(TAG, "start recording failed", e);
            return -1;
        }
        final Object session = new Object();
        mSession = session;
        mRecording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                while (mRecording && mSession == session) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        Log.e(TAG, "read error " + read);
                        if (mSession == session) {
                            mRecording = false;
                        }
                    } else if (read > 0 && mRecording && mSession == session && mListener != null) {
                        mListener.onRecord(buffer, read);
                    }
                }
                audioRecord.stop();
                audioRecord.release();
            }
        }, TAG).start();
        return 0;
    }

    /**
     * Asks the recording thread to stop; it releases the microphone after the current read.
     * Returns true if a recording was running.
     */
    public boolean stopThread() {
        boolean wasRecording = mRecording;
        mRecording = false;
        return wasRecording;
    }

    public interface RecordListener {
        void onRecord(byte[] buffer, int read);
    }
}
