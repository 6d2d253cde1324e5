/*
 * Edits a sign as text or as a voice clip recorded here. The key_voice_sign_model flag in the
 * intent picks whether key_sign_res loads into the voice field or the text box. Saving sends the
 * sign through EditSignWrap and, on success, returns the mode and the value to the caller; a
 * failure only shows a toast. The recorder listener resets mRecoder and the record button whenever
 * a recording ends by stop, cancel or error.
 */
package com.tencent.qqsport.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.qqsport.data.ResultInfo;
import com.tencent.qqsport.media.VoiceRecoder;
import com.tencent.qqsport.media.VoiceRecorderListener;
import com.tencent.qqsport.network.wrap.EditSignWrap;

import java.io.File;

import rx.functions.Action1;

/**
 * Edits the square sign: a text, or a voice recorded here (kept as a file URL whose "duration"
 * parameter gives its length in seconds). Saving sends it with SquareVoice and returns
 * "key_voice_sign_model" and "key_sign_res" to the caller.
 */
public class EditSignActivity extends BaseActivity implements View.OnClickListener {
    private EditText mTextView;
    private Button mRecordButton;
    private Button mSaveButton;
    private VoiceRecoder mRecoder;
    /**
     * A file URL with a duration query, or null while the sign is text. Nothing here sets it back
     * to null, so once it is set, saving sends voice.
     */
    private String mVoiceRes;
    /**
     * Wall-clock start of the current recording in milliseconds, used to work out the duration.
     */
    private long mRecordStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTextView = new EditText(this);
        mTextView.setHint("写下你的签名");
        mRecordButton = new Button(this);
        mRecordButton.setText("录音");
        mSaveButton = new Button(this);
        mSaveButton.setText("保存");
        root.addView(mTextView);
        root.addView(mRecordButton);
        root.addView(mSaveButton);
        setContentView(root);
        mRecordButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
        if (getIntent().getBooleanExtra("key_voice_sign_model", false)) {
            mVoiceRes = getIntent().getStringExtra("key_sign_res");
        } else {
            mTextView.setText(getIntent().getStringExtra("key_sign_res"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mRecordButton) {
            // A null mRecoder means no recording is running, so the same button either starts one
            // or stops the running one.
            if (mRecoder == null) {
                // Each recording gets a new file in app-private storage, named by the time, so an
                // earlier clip is not overwritten.
                String path = new File(getFilesDir(), "sign_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
                mRecoder = new VoiceRecoder(MediaRecorder.AudioSource.MIC, MediaRecorder.OutputFormat.MPEG_4,
                        MediaRecorder.AudioEncoder.AAC, path, 60, mRecorderListener);
                try {
                    mRecoder.prepare();
                    mRecoder.start();
                    mRecordStart = System.currentTimeMillis();
                    mRecordButton.setText("停止");
                } catch (Exception e) {
                    // Cleared on failure, so the next tap tries again instead of calling stop() on
                    // a recorder that never started.
                    mRecoder = null;
                    Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                // mRecoder is not cleared here; the listener callbacks set it back to null.
                mRecoder.stop();
            }
        } else if (v == mSaveButton) {
            // A voice clip takes precedence, so typed text is ignored whenever mVoiceRes is set.
            final boolean voice = mVoiceRes != null;
            final String res = voice ? mVoiceRes : mTextView.getText().toString().trim();
            // Empty or whitespace-only text is not sent, and the tap does nothing.
            if (TextUtils.isEmpty(res)) {
                return;
            }
            EditSignWrap wrap = new EditSignWrap();
            wrap.voice_res = voice ? res : "";
            wrap.text_res = voice ? "" : res;
            wrap.execute().subscribe(new Action1<ResultInfo>() {
                @Override
                public void call(ResultInfo resultInfo) {
                    // Returns exactly what was sent, for example voice=true with a res ending in
                    // "?duration=12".
                    setResult(RESULT_OK, new Intent().putExtra("key_voice_sign_model", voice).putExtra("key_sign_res", res));
                    finish();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Toast.makeText(EditSignActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (mRecoder != null) {
            VoiceRecoder recoder = mRecoder;
            // The field is cleared before cancel(), so the activity no longer refers to the
            // recorder it is tearing down.
            mRecoder = null;
            recoder.cancel();
        }
        super.onDestroy();
    }

    private final VoiceRecorderListener mRecorderListener = new VoiceRecorderListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop(int code, File audioFile) {
            mRecoder = null;
            mRecordButton.setText("录音");
            // Any code other than success, or a missing file, is reported as too short.
            if (code == VoiceRecoder.MEDIA_RECORDER_SUCC && audioFile != null) {
                // Whole seconds, rounded down: 12.8 s of recording gives duration=12.
                long seconds = (System.currentTimeMillis() - mRecordStart) / 1000;
                mVoiceRes = Uri.fromFile(audioFile).buildUpon()
                        .appendQueryParameter("duration", String.valueOf(seconds)).toString();
            } else {
                Toast.makeText(EditSignActivity.this, "录音太短", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel() {
            mRecoder = null;
        }

        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            mRecoder = null;
            Toast.makeText(EditSignActivity.this, "录音失败", Toast.LENGTH_SHORT).show();
        }
    };
}
