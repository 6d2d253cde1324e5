// Stand-in for the live-video SDK's camera source (see VideoInput).
package com.tencent.rtmp.video;

public class CameraInput extends VideoInput {
}
