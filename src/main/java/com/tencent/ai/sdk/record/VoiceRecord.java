/*
 * Records 16 kHz mono 16-bit PCM from the microphone on a background thread and passes each
 * buffer, state change and error code to one VoiceRecordListener. start() launches a thread
 * running a RecordingRunnable. That thread creates the AudioRecord and starts it, loops over
 * blocking reads, and on exit stops and releases the recorder. stop() sets an end flag under
 * syncObj and stops the recorder; the loop sees the flag after its next read, sends Complete and
 * ends. Set the listener before start(), because callbacks made while it is null are dropped.
 */
package com.tencent.ai.sdk.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tencent.ai.sdk.utils.SdkLogger;

public class VoiceRecord {
    private static final String TAG = "VoiceRecord";

    /**
     * Every callback on the worker thread reads this field; while it is null, data, states and
     * errors are discarded.
     */
    private VoiceRecordListener mListener;
    /**
     * Created by the first start() and reused by later starts; startup() resets its flags on each
     * run.
     */
    private RecordingRunnable mRecordThread;
    private Thread mWorker;

    /**
     * Guards mIsEnd between stop() on the caller's thread and the read loop; stop() also holds it
     * while stopping the recorder.
     */
    protected Object syncObj = new Object();

    /**
     * Sample rate in Hz used for both getMinBufferSize and the AudioRecord; it is read in init()
     * on the worker thread, so a change applies from the next start().
     */
    protected int mFrequency = 16000;

    /**
     * Shared by the worker thread and stop(). The worker sets it to null after release, and init()
     * recreates it when it is null or uninitialized.
     */
    private AudioRecord mRecordInstance = null;

    public VoiceRecord() {

    }

    public void setListener(VoiceRecordListener notify) {
        mListener = notify;
    }

    /**
     * Returns 0 once a worker thread is launched, or -1 when the previous worker is still alive or
     * creating the runnable throws. A 0 result does not mean recording works: init and start
     * failures arrive later through onGetError.
     */
    public int start() {

        // A second start() runs the same runnable again, but only once the previous thread has
        // exited.
        if (mRecordThread != null) {
            if (mWorker != null && mWorker.isAlive()) {
                return -1;
            }
            mWorker = new Thread(mRecordThread);
            mWorker.start();
        } else {
            try {
                mRecordThread = new RecordingRunnable();
                mWorker = new Thread(mRecordThread);
                mWorker.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return 0;
    }

    /**
     * Does nothing before the first start(); otherwise it asks the current runnable to end.
     */
    public void stop() {
        if (mRecordThread != null) {
            mRecordThread.stop();
        }
    }

    private class RecordingRunnable implements Runnable {
        /**
         * mIsEnd is the stop request, written under syncObj by stop(); mIsExit is only touched on
         * the worker thread and ends the read loop.
         */
        private boolean mIsEnd = false;
        private boolean mIsExit = false;

        /**
         * Byte count from getMinBufferSize, used as both the recorder buffer and the read size.
         * For example, a result of 1280 means each read asks for 1280 bytes: 640 samples, or 40 ms
         * at 16 kHz.
         */
        int mRecordBufferSize = 0;

        /**
         * Each failure path reports exactly one error code and returns false, so run() returns
         * before allocating a buffer or starting the recorder.
         */
        private boolean init() {
            SdkLogger.debug(TAG, "init()...");

            try {
                mRecordBufferSize = AudioRecord.getMinBufferSize(mFrequency, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                // getMinBufferSize returns a negative AudioRecord error constant when the rate or
                // format is unsupported.
                if (mRecordBufferSize < 0) {
                    handleError(ErrorCode.RECORD_ERRORCODE_BUFFERSIZEERROR);
                    return false;
                }
                if (mRecordInstance == null || (mRecordInstance.getState() == AudioRecord.STATE_UNINITIALIZED)) {

                    mRecordInstance = new AudioRecord(MediaRecorder.AudioSource.MIC, mFrequency,
                            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, mRecordBufferSize);
                }

                int nState = mRecordInstance.getState();
                SdkLogger.debug(TAG, "init()... state = " + nState);
                if (nState != AudioRecord.STATE_INITIALIZED) {
                    handleError(ErrorCode.VoiceRecoErrorOfRecord);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleError(ErrorCode.RECORD_ERRORCODE_INITEXCEPTION);
                return false;
            }
            return true;
        }

        /**
         * Clears both flags before starting, so a stop request left over from an earlier session
         * does not end the new loop at once. Returns false with RECORD_ERRORCODE_INITEXCEPTION
         * when startRecording throws or the recorder is not initialized.
         */
        public boolean startup() {
            boolean startRes = true;

            synchronized (syncObj) {
                mIsEnd = false;
            }
            mIsExit = false;
            long begintime = System.currentTimeMillis();
            if (mRecordInstance.getState() == AudioRecord.STATE_INITIALIZED) {
                try {
                    SdkLogger.debug(TAG, "start Recording");
                    mRecordInstance.startRecording();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    SdkLogger.debug(TAG, "start Recording failed");
                    handleError(ErrorCode.RECORD_ERRORCODE_INITEXCEPTION);
                    return false;
                }
                long endTime = System.currentTimeMillis();
                long deltaTime = endTime - begintime;
                SdkLogger.debug(TAG, "start recording deltaTime = " + deltaTime);
            } else {
                startRes = false;
                handleError(ErrorCode.RECORD_ERRORCODE_INITEXCEPTION);
            }
            return startRes;
        }

        public void stop() {
            synchronized (syncObj) {
                mIsEnd = true;
                // The loop checks mIsEnd only after each read returns, so one more buffer may be
                // delivered before Complete. Stopping the recorder makes a blocked read return.
                AudioRecord record = mRecordInstance;
                if (record != null) {
                    try {
                        record.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void run() {
            long beginTime = System.currentTimeMillis();
            // -19 equals Process.THREAD_PRIORITY_URGENT_AUDIO, so the reading thread is scheduled
            // ahead of normal-priority threads.
            android.os.Process.setThreadPriority(-19);

            boolean initStatus = init();
            if (!initStatus) {
                return;
            }
            long endTime = System.currentTimeMillis();
            long deltaTime = endTime - beginTime;
            SdkLogger.debug(TAG, "record init deltaTime = " + deltaTime);
            try {
                // Allocated once per run and overwritten by every read, so a listener must copy
                // any data it keeps after onGetRecordData returns.
                byte[] tempBuffer = new byte[mRecordBufferSize];
                SdkLogger.debug(TAG, "mRecordBufferSize: " + mRecordBufferSize);

                long beginTimeStart = System.currentTimeMillis();
                boolean startStatus = startup();
                if (startStatus) {
                    long endTimeStart = System.currentTimeMillis();
                    long deltaTimeStart = endTimeStart - beginTimeStart;
                    SdkLogger.debug(TAG, "record start deltaTime = " + deltaTimeStart);

                    changeStateAndNotify(VoiceRecordState.Start);
                    // waiting data
                    int size = 0;
                    while (!mIsExit) {
                        // Blocks until data arrives; size can be less than the buffer length, so
                        // listeners must use size rather than buffer.length.
                        size = mRecordInstance.read(tempBuffer, 0, mRecordBufferSize);
                        // Both errors leave the loop through the catch below, which reports an
                        // error instead of Complete.
                        if (size == AudioRecord.ERROR_INVALID_OPERATION) {
                            throw new IllegalStateException(
                                    "read() returned AudioRecord.ERROR_INVALID_OPERATION");
                        } else if (size == AudioRecord.ERROR_BAD_VALUE) {
                            throw new IllegalStateException(
                                    "read() returned AudioRecord.ERROR_BAD_VALUE");
                        }
                        onGetRecordData(tempBuffer, size);
                        boolean stopFlag = false;
                        synchronized (syncObj) {
                            stopFlag = mIsEnd;
                        }
                        if (stopFlag) {
                            mIsExit = true;
                            changeStateAndNotify(VoiceRecordState.Complete);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including the two read errors above, ends the session with
                // VoiceRecoErrorOfRecord (-303) and no Complete state.
                handleError(ErrorCode.VoiceRecoErrorOfRecord);
            }
            // Runs after a normal exit and after exceptions. A recorder that is not initialized
            // is skipped.
            if(mRecordInstance != null){
                if (AudioRecord.STATE_INITIALIZED == mRecordInstance.getState()) {
                    try {
                        mRecordInstance.stop();
                        mRecordInstance.release();
                        // Setting this to null makes the next run's init() build a fresh
                        // AudioRecord.
                        mRecordInstance = null;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }

            SdkLogger.debug(TAG, "RecordingRuannable is exit");
        }
    }

    /**
     * Runs synchronously on the worker thread, so slow work in the listener delays the next read.
     */
    private void onGetRecordData(byte[] buffer, int size) {
        if (mListener != null) {
            mListener.onGetRecordData(buffer, size);
        }
    }

    private void changeStateAndNotify(int state) {
        if (mListener != null) {
            mListener.onGetRecordState(state);
        }
    }

    private void handleError(int errcode) {
        if (mListener != null) {
            mListener.onGetError(errcode);
        }
    }

}
