// Stand-in for the IM SDK's TIMImageType: the sizes an image element offers.
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb, Large
}
