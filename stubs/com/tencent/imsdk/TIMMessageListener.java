// Stand-in for the IM SDK's TIMMessageListener: receives new messages on the main looper.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
