/*
 * Defines six fixed message kinds, each pairing a numeric code with a display name. Each
 * constructor call stores its instance in a shared static array at the slot it is given. The two
 * lookups scan that array to map a code or a name back to the one shared instance.
 */
package Sport;

import java.io.Serializable;

public final class WalkTogetherMsgType implements Serializable {
    public static final int INVITE_TYPE = 1;
    public static final int REJECT_TYPE = 3;
    public static final int CANCEL_TYPE = 5;
    public static final int LIKE_TYPE = 7;
    public static final int LIKE_TAG_TYPE = 9;
    public static final int END_TYPE = 10;
    // Registry of all instances; must be initialized before the instances below.
    private static WalkTogetherMsgType[] __values = new WalkTogetherMsgType[6];
    /**
     * Slots 0 to 5 must each be filled exactly once. A seventh constant also needs a larger array,
     * and an unfilled slot leaves a null that both lookups would dereference.
     */
    public static final WalkTogetherMsgType INVITE = new WalkTogetherMsgType(0, INVITE_TYPE, "INVITE_MSG");
    public static final WalkTogetherMsgType REJECT = new WalkTogetherMsgType(1, REJECT_TYPE, "REJECT_MSG");
    public static final WalkTogetherMsgType CANCEL = new WalkTogetherMsgType(2, CANCEL_TYPE, "CANCEL_MSG");
    public static final WalkTogetherMsgType LIKE = new WalkTogetherMsgType(3, LIKE_TYPE, "LIKE_MSG");
    public static final WalkTogetherMsgType LIKE_TAG = new WalkTogetherMsgType(4, LIKE_TAG_TYPE, "LIKE_TAG_MSG");
    public static final WalkTogetherMsgType END = new WalkTogetherMsgType(5, END_TYPE, "END_MSG");
    private String __T = new String();
    private int __value;

    private WalkTogetherMsgType(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Scans the registry in slot order, so 7 returns LIKE. An unknown code such as 2 returns null,
     * or raises an AssertionError when assertions are enabled.
     */
    public static WalkTogetherMsgType fromCode(int code) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].getCode() == code) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches display strings, not constant names: "LIKE_MSG" finds LIKE, while "LIKE" finds
     * nothing and takes the same null path.
     */
    public static WalkTogetherMsgType fromName(String name) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(name)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public int getCode() {
        return this.__value;
    }

    public String toString() {
        return this.__T;
    }
}
