/*
 * Package-private contract for map bubbles keyed by int ids: addBubble returns the id that
 * removeBubble, updateBubble and isBubbleShowing take.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import com.tencent.tencentmap.mapsdk.maps.model.BubbleOptions;

import java.util.List;

interface BubbleManager {
    int addBubble(BubbleOptions bubble, final BubbleWrapper listener);

    void clearBubbles();

    boolean removeBubble(int id);


    boolean updateBubble(int id, BubbleOptions bubble);

    List<Integer> getBubbleIds();

    boolean isBubbleShowing(int id);
}
