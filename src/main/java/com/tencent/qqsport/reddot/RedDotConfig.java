/*
 * Maps short red-dot ids to dot-separated paths whose segments RedDotMessage splits into nodes for
 * child and last-node matching.
 */
package com.tencent.qqsport.reddot;

/**
 * 所有RedDot在这里配置，ID_ME代表我页面的红点PathId
 * 所有配置在这里的RedDot消息都可以进行多级删除
 **/
public class RedDotConfig {

    /**
     * RedDotMessage splits paths on a literal dot, so this separator and that regex must change
     * together.
     */
    public static final String SEPARATOR = ".";

    //用于删除点击删除消息的ID
    public static final String ID_LIKE = "ID_LIKE";
    public static final String ID_FACE = "ID_FACE";
    public static final String ID_ME = "ID_ME";
    public static final String ID_ABOUT = "ID_ABOUT";
    public static final String ID_VERSION_UPDATE = "ID_VERSION_UPDATE";
    public static final String ID_LIKE_TAG = "ID_LIKE_TAG";

    public static final String PATH_ID_ME = "ID_ME";
    /**
     * Gives ID_ME.ID_ABOUT, so ID_ABOUT is a child node of ID_ME for show and delete matching.
     */
    public static final String PATH_ID_ABOUT = "ID_ME" + SEPARATOR + ID_ABOUT;
    public static final String PATH_ID_VERSION_UPDATE = "ID_ME" + SEPARATOR + ID_ME + SEPARATOR + ID_ABOUT + SEPARATOR + ID_VERSION_UPDATE;
    public static final String PATH_ID_LIKE = "ID_ME" + SEPARATOR + ID_LIKE;
    public static final String PATH_ID_FACE = "ID_FACE";
    public static final String PATH_ID_LIKE_TAG = "ID_ME" + SEPARATOR + ID_FACE + SEPARATOR + ID_LIKE_TAG;

    /**
     * 根据ID字符串返回对应的pathId，未配置的ID返回null
     */
    public static String getPathById(String id) {

        String path = null;

        // equals is called on id, so a null id throws; RedDotMessage calls this only with a
        // non-empty pathId.
        if (id.equals(ID_ME)) {
            path = PATH_ID_ME;
        } else if (id.equals(ID_FACE)) {
            path = PATH_ID_FACE;
        } else if (id.equals(ID_ABOUT)) {
            path = PATH_ID_ABOUT;
        } else if (id.equals(ID_VERSION_UPDATE)) {
            path = PATH_ID_VERSION_UPDATE;
        } else if (id.equals(ID_LIKE)) {
            path = PATH_ID_LIKE;
        } else if (id.equals(ID_LIKE_TAG)) {
            path = PATH_ID_LIKE_TAG;
        }

        // Null for an unconfigured id; RedDotMessage then logs it and builds no node list.
        return path;
    }

}
