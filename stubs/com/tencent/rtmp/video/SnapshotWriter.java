// Stand-in for the live-video SDK's SnapshotWriter: there is no snapshot consumer, so nothing is
// written.
package com.tencent.rtmp.video;

public class SnapshotWriter {
    public static void writeSnapshot(byte[] data) {
    }

    public static void writeSnapshot(byte[] data, int width, int height) {
    }
}
