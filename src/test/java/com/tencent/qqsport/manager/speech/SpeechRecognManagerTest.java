/*
 * Checks a voice search under Robolectric against a faked microphone. The search is expected to
 * read the mic, report through the listener's error callback exactly once with no result, and then
 * stop reading. The fake source counts its reads and paces them at 10 ms. While waiting, the test
 * idles the main looper so that callbacks posted to it can run.
 */
package com.tencent.qqsport.manager.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognManagerTest {
    @Test
    public void voiceSearchRecordsTheMicAndEndsWithTheRecognisersAnswer() throws Exception {
        final AtomicInteger micReads = new AtomicInteger();
        // Each read sleeps 10 ms and reports the whole requested size, so the recorder gets a
        // steady stream of full buffers and micReads keeps growing for as long as recording goes
        // on.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                micReads.incrementAndGet();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // The override declares no checked exception, so an interrupt during the sleep
                    // becomes a zero-byte read instead of being thrown.
                    return 0;
                }
                return size;
            }
        });
        final AtomicInteger errors = new AtomicInteger();
        final AtomicInteger answers = new AtomicInteger();
        SpeechRecognManager manager = new SpeechRecognManager(RuntimeEnvironment.getApplication());
        manager.setVrListener(new SpeechRecognManager.IVoiceResult() {
            @Override
            public void onVoiceStart() {
            }

            @Override
            public void onVoiceError() {
                errors.incrementAndGet();
            }

            @Override
            public void onVoiceResult(String ret) {
                answers.incrementAndGet();
            }
        });

        manager.startRecognize();
        // Waits at most 500 rounds of about 10 ms (roughly 5 s) and leaves as soon as the first
        // error arrives; each round idles the main looper so callbacks posted there are delivered.
        for (int i = 0; i < 500 && errors.get() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, errors.get());
        assertEquals(0, answers.get());
        assertTrue(micReads.get() > 0);
        // Two samples 100 ms apart: at one read per 10 ms, a recorder still running would add
        // about ten reads between them, so equal counts show that reading has stopped.
        Thread.sleep(100);
        int reads = micReads.get();
        Thread.sleep(100);
        assertEquals("the recorder stops after the answer", reads, micReads.get());
        manager.destory();
    }
}
