// Stand-in for the live-video SDK's view-capture source (see VideoInput).
package com.tencent.rtmp.video;

public class ViewInput extends VideoInput {
}
