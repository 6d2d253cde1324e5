/*
 * Drives speech-to-text around a TrSession: the constructor sets up automatic end-of-speech mode,
 * the session and the recognition type, and startRecognize opens the session and a PcmRecorder.
 * The recorder feeds audio back through onRecord into the session. The session's callbacks in
 * mTrListener stop the recorder when a result or error arrives. Start, result and voice-error
 * events are posted to the UI thread for the IVoiceResult listener. A TtsSession is kept only
 * while the type is SPEECH_RECOGNIZE_TYPE_ALL. destory releases the recorder, the session and the
 * TTS engine.
 */
package com.tencent.qqsport.manager.speech;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ai.sdk.control.SpeechManager;
import com.tencent.ai.sdk.tr.ITrListener;
import com.tencent.ai.sdk.tr.TrSession;
import com.tencent.ai.sdk.tts.ITtsInitListener;
import com.tencent.ai.sdk.tts.TtsSession;
import com.tencent.qqsport.component.utils.SLog;
import com.tencent.qqsport.component.utils.thread.ThreadManager;
import com.tencent.qqsport.manager.speech.record.PcmRecorder;

public class SpeechRecognManager implements PcmRecorder.RecordListener {

    private static final String TAG = "SpeechRecognManager";

    // 语音识别请求类型：语音 -> 文本语义
    private static final int SPEECH_RECOGNIZE_TYPE_ALL = 0;
    // 语音识别请求类型：语音 -> 语义
    private static final int SPEECH_RECOGNIZE_TYPE_SEMANTIC = 1;
    // 语音识别请求类型：语音 -> 文本
    private static final int SPEECH_RECOGNIZE_TYPE_TXT = 2;
    /************************************* TTS *************************************/
    // TTS引擎
    private TtsSession mTTSSession;
    // 语音识别请求类别
    private int mSpeechRecognizeType;
    // Pcm录音器
    private PcmRecorder mPcmRecorder;
    /************************************* Tr(Speech Recognize) *************************************/
    // 语音识别引擎
    private TrSession mTrSession;
    private Context mContext;
    /**
     * Only logs whether the TTS engine came up; no other code here waits for it.
     */
    private ITtsInitListener mTTSInitListener = new ITtsInitListener() {
        @Override
        public void onTtsInited(boolean state, int errId) {
            String log = state ? "TTS引擎初始化成功" : "TTS引擎初始化失败，errId ：" + errId;
            SLog.d(TAG, log);
        }
    };
    /**
     * TrSession calls these methods. Each call to vrListener is wrapped in a Runnable and posted
     * through ThreadManager, so IVoiceResult methods run on the UI thread rather than on the
     * session's thread.
     */
    private ITrListener mTrListener = new ITrListener() {
        @Override
        public void onTrInited(boolean state, int errId) {

            final String logTxt = "onTrInited - state : " + state + ", errId : " + errId;
            Log.i(TAG, "onTrInited - state : " + state + ", errId : " + errId);
            if (state) {
                SLog.d(TAG, "TrSession init成功");
            } else {
                SLog.d(TAG, "TrSession init失败, errId : " + errId);
            }
        }

        @Override
        public void onTrVoiceMsgProc(long uMsg, long wParam, final String lParam, Object extraMsg) {
            String log = null;
            Log.i(TAG, "onTrVoiceMsgProc - uMsg : " + uMsg + ", wParam : " + wParam + ", lParam : " + lParam);
            // 20005 is the code the log text marks as the start of speech; it only forwards
            // onVoiceStart, and recording keeps running.
            if (uMsg == 20005L) {
                final String logTxt = "检测到说话开始";
                log = logTxt;
                if (vrListener != null) {
                    ThreadManager.getsInstance().postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            vrListener.onVoiceStart();
                        }
                    }, mContext);
                }
            } else if (uMsg == 20007L) {

                final String logTxt = "检测到说话结束";
                log = logTxt;
            } else if (uMsg == 20012L) {
                final String logTxt = "语音 -> 文本 结束，结果为：" + lParam;
                log = logTxt;
                stopRecord();
                if (vrListener != null) {
                    ThreadManager.getsInstance().postToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            vrListener.onVoiceResult(lParam);
                        }
                    }, mContext);
                }
            }

            // log stays null for every other uMsg, so those codes appear only in the Log.i line
            // above.
            if (!TextUtils.isEmpty(log)) {
                SLog.d(TAG, log);
            }
        }

        @Override
        public void onTrSemanticMsgProc(long uMsg, long wParam, int cmd, final String lParam, Object extraMsg) {
            final String logTxt = "onTrSemanticMsgProc - uMsg : " + uMsg + ", wParam : " + wParam + ", lParam : " + lParam + ", extraMsg : " + extraMsg;
            SLog.d(TAG, logTxt);
            // Any semantic message ends recording; its payload is only logged.
            stopRecord();
            if (mSpeechRecognizeType == SPEECH_RECOGNIZE_TYPE_ALL) {

            }
        }

        @Override
        public void onTrVoiceErrMsgProc(long uMsg, long errCode, String msg, Object extraMsg) {

            final String logTxt = "语音 -> 文本 出现错误，errCode ：" + errCode + ", msg : " + msg;
            SLog.d(TAG, logTxt);
            // Voice errors notify the listener before recording stops, whereas semantic errors
            // below only stop recording and never reach vrListener.
            if (vrListener != null) {
                ThreadManager.getsInstance().postToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        vrListener.onVoiceError();
                    }
                }, mContext);
            }
            stopRecord();
        }

        @Override
        public void onTrSemanticErrMsgProc(long uMsg, long errCode, int cmd, String msg, Object extraMsg) {
            final String logTxt = "语音 -> 语义 出现错误，errCode ：" + errCode + ", cmd : " + cmd + ", msg : " + msg;
            SLog.d(TAG, logTxt);
            stopRecord();
        }
    };

    /**
     * init runs inside the constructor, so the TrSession and TtsSession exist as soon as the
     * object does. vrListener can be set afterwards because the callbacks read it at delivery
     * time.
     */
    public SpeechRecognManager(Context context) {
        mContext = context;
        init();
    }

    /**
     * Read fresh in each callback; while null, recognition events are only logged.
     */
    private IVoiceResult vrListener;

    public void setVrListener(IVoiceResult vrListener) {
        this.vrListener = vrListener;
    }

    private void init() {
        // false selects automatic end-of-speech detection; the log notes that it applies from the
        // next recognition start.
        SpeechManager.getInstance().setManualMode(false);
        String logTxt = "当前录音模式：自动检测说话结束，下次开启语音识别生效";
        SLog.d(TAG, logTxt);
        // The session reports to mTrListener. startRecognize uses mTrSession without a null check,
        // so it must not be called after destory has nulled it.
        mTrSession = TrSession.getInstance(mContext, mTrListener, 0, "", "");

        onRecognizeTypeSet(SPEECH_RECOGNIZE_TYPE_ALL);
    }

    /**
     * Does nothing without a session. ALL sends voice_type_all and creates the TTS engine if
     * missing. TXT sends voice_type_voice and SEMANTIC sends voice_type_all, and both release the
     * TTS engine. Any other value changes only mSpeechRecognizeType.
     */
    private void onRecognizeTypeSet(int recognizeType) {
        if (mTrSession == null) {
            return;
        }
        mSpeechRecognizeType = recognizeType;

        String msgType;
        if (recognizeType == SPEECH_RECOGNIZE_TYPE_ALL) {
            msgType = "当前识别类型：语音 -> 语义";
            SLog.d(TAG, msgType + "，下次开启语音识别生效");
            mTrSession.setParam("voice_type", "voice_type_all");
            if (mTTSSession == null) {
                mTTSSession = new TtsSession(mContext, mTTSInitListener, "");
            }
        } else if (recognizeType == SPEECH_RECOGNIZE_TYPE_TXT) {
            msgType = "当前识别类型：语音 -> 文本";
            SLog.d(TAG, msgType + "，下次开启语音识别生效");
            mTrSession.setParam("voice_type", "voice_type_voice");
            if (mTTSSession != null) {
                mTTSSession.release();
                mTTSSession = null;
            }
        } else if (recognizeType == SPEECH_RECOGNIZE_TYPE_SEMANTIC) {
            msgType = "当前识别类型：语音 -> 文本";
            SLog.d(TAG, msgType + "，下次开启语音识别生效");
            mTrSession.setParam("voice_type", "voice_type_all");
            if (mTTSSession != null) {
                mTTSSession.release();
                mTTSSession = null;
            }
        }

    }

    /**
     * Stops any running session, recorder and TTS playback before starting, so a repeated call
     * does not leave an earlier recording feeding the new session. A nonzero return from start is
     * only logged, and no recorder is created. Each successful call builds a new PcmRecorder with
     * this as its listener.
     */
    public void startRecognize() {
        mTrSession.stop();
        stopRecord();
        if (mTTSSession != null) {
            mTTSSession.stopSpeak();
        }

        int ret = mTrSession.start(0, false);
        if (ret != 0) {
            SLog.d(TAG, "Tr SessionStart error,id = " + ret);
        } else {
            mPcmRecorder = new PcmRecorder(this);
            mPcmRecorder.start();
            SLog.d(TAG, "开始语音识别流程：");
        }
    }

    /**
     * Only logs when no recorder has been created yet. The boolean from stopThread decides only
     * whether "停止录音" is logged.
     */
    private void stopRecord() {
        SLog.d(TAG, "stopRecord() called");
        if (mPcmRecorder != null) {
            if (mPcmRecorder.stopThread()) {
                SLog.d(TAG, "停止录音");
            }
        } else {
            SLog.d(TAG, "mPcmRecorder is null");
        }
    }

    @Override
    public void onRecord(byte[] buffer, int read) {
        SLog.d(TAG, "录音中..." + read);
        if (mTrSession != null) {
            mTrSession.appendAudioData(buffer, read);
        }
    }


    /**
     * Stops the recorder, then releases and nulls the session and the TTS engine, so a second call
     * skips those two.
     */
    public void destory() {
        if (mPcmRecorder != null) {
            mPcmRecorder.stopThread();
        }

        // 释放ASR引擎资源
        if (mTrSession != null) {
            mTrSession.release();
            mTrSession = null;
        }

        if (mTTSSession != null) {
            mTTSSession.stopSpeak();
            mTTSSession.release();
            mTTSSession = null;
        }

    }

    /**
     * Implementations are invoked on the UI thread; onVoiceResult receives the recognised text.
     */
    public interface IVoiceResult {
        void onVoiceStart();

        void onVoiceError();

        void onVoiceResult(String ret);
    }

}
