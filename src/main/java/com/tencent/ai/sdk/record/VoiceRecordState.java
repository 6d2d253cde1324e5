/*
 * State codes VoiceRecord passes to onGetRecordState; it sends only Start and Complete.
 */
package com.tencent.ai.sdk.record;

public class VoiceRecordState {
    public static final int Start = 0;
    public static final int Complete = 1;
    public static final int Canceling = 2;
    public static final int Canceled = 3;
}
