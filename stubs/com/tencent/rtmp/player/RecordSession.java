// Stand-in for the live-video SDK's player recording session: the recorder whose listener gets the
// progress and result.
package com.tencent.rtmp.player;

import com.tencent.rtmp.ugc.TXUGCRecord;

public class RecordSession {
    public TXUGCRecord record;
}
