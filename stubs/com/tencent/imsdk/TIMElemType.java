// Stand-in for the IM SDK's TIMElemType: the kinds of message elements.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Face, Image, Sound, Video, File, GroupTips, Custom, GroupSystem
}
