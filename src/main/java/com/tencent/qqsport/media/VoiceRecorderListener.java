/*
 * Callbacks VoiceRecoder sends for start, stop with a result code and file, cancel, and recorder
 * errors.
 */
package com.tencent.qqsport.media;

import android.media.MediaRecorder;

import java.io.File;

public interface VoiceRecorderListener extends MediaRecorder.OnErrorListener {

	void onStart();

	void onStop(int code, File audioFile);

	void onCancel();

	@Override
	void onError(MediaRecorder mr, int what, int extra);
}
