/*
 * Plain data holder for one action-menu entry: display text, an action code, an optional view id,
 * a visibility value and a type of TYPE_NORMAL or TYPE_WARN. The shorter constructors chain to the
 * five-argument one, which sets viewid to 0 and type to TYPE_NORMAL when they are not given.
 */
package com.tencent.qqsport.widget;

import java.util.HashMap;

public class ActionMenuItem {

    public static final int TYPE_NORMAL = 0X01;
    public static final int TYPE_WARN = 0X02;

    public String content;
    public int action;
    public int viewid;
    public int visibility;
    public int type = TYPE_NORMAL;
    /**
     * Each item gets its own map. setTag with an existing key replaces the old value, and getTag
     * returns null for a key never set.
     */
    public HashMap<String, Object> tag = new HashMap<>();

    public ActionMenuItem(String content, int action, int visibility) {
        this(0, content, action, visibility);
    }

    public ActionMenuItem(int viewid, String content, int action, int visibility) {
        this(viewid, content, action, visibility, TYPE_NORMAL);
    }

    public ActionMenuItem(int viewid, String content, int action, int visibility, int type) {
        this.viewid = viewid;
        this.content = content;
        this.action = action;
        this.visibility = visibility;
        this.type = type;
    }

    public void setTag(String key, Object o) {
        this.tag.put(key, o);
    }

    public Object getTag(String key) {
        return this.tag.get(key);
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
