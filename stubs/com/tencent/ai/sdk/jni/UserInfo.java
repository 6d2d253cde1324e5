// Stand-in for the AI speech SDK's UserInfo: the keyword list handed to the recogniser.
package com.tencent.ai.sdk.jni;

import java.util.List;

public class UserInfo {
    public UserInfo(List keywords) {
    }
}
