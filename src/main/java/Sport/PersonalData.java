/*
 * Holds a user profile as a JCE struct: sex and sex_status, an avatar URL and raw avatar bytes,
 * nickname, signature, height, body weight, birthday, an edit index and two check flags. writeTo
 * encodes these under tags 0 to 11 and readFrom decodes the same tags, so the numbering in both
 * methods must agree. The static cache_headPic_bin array tells the decoder that tag 9 holds a byte
 * array. Field initialisers give every value a default before any constructor or read runs, and
 * display, displaySimple and equals all walk the fields in tag order.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PersonalData extends JceStruct implements Cloneable {
    /**
     * Type template for decoding tag 9, built in the static block and shared by every instance; it
     * is passed to the stream and is never filled per object.
     */
    static byte[] cache_headPic_bin;
    public long birthday = 0;
    public int body_weight = 0;
    public int edit_idx = 0;
    public int head_check_flag = 0;
    public String head_url = "";
    /**
     * Starts null, unlike the string fields, which start empty; writeTo omits tag 9 while it stays
     * null.
     */
    public byte[] headPic_bin = null;
    public int height = 0;
    public String nickname = "";
    public int nick_check_flag = 0;
    public String signature = "";
    public int sex = 0;
    public int sex_status = 0;

    public PersonalData() {
    }

    /**
     * Stores each argument as given. Strings and the byte array are kept by reference, so a null
     * argument makes writeTo skip that tag.
     */
    public PersonalData(int sex, int sex_status, String head_url, String nickname, String signature, int height, int body_weight, long birthday, int edit_idx, byte[] headPic_bin, int head_check_flag, int nick_check_flag) {
        this.sex = sex;
        this.sex_status = sex_status;
        this.head_url = head_url;
        this.nickname = nickname;
        this.signature = signature;
        this.height = height;
        this.body_weight = body_weight;
        this.birthday = birthday;
        this.edit_idx = edit_idx;
        this.headPic_bin = headPic_bin;
        this.head_check_flag = head_check_flag;
        this.nick_check_flag = nick_check_flag;
    }

    public String className() {
        return "Sport.PersonalData";
    }

    /**
     * Shallow copy through Object.clone: the clone shares the same headPic_bin array, so changing
     * its bytes through one object shows in the other.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * Lists every field with its name at indentation depth i, in the same order as tags 0 to 11.
     */
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.sex, "sex");
        jceDisplayer.display(this.sex_status, "sex_status");
        jceDisplayer.display(this.head_url, "head_url");
        jceDisplayer.display(this.nickname, "nickname");
        jceDisplayer.display(this.signature, "signature");
        jceDisplayer.display(this.height, "height");
        jceDisplayer.display(this.body_weight, "body_weight");
        jceDisplayer.display(this.birthday, "birthday");
        jceDisplayer.display(this.edit_idx, "edit_idx");
        jceDisplayer.display(this.headPic_bin, "headPic_bin");
        jceDisplayer.display(this.head_check_flag, "head_check_flag");
        jceDisplayer.display(this.nick_check_flag, "nick_check_flag");
    }

    /**
     * Each value asks for a trailing separator; only the final field, nick_check_flag, passes
     * false.
     */
    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.sex, true);
        jceDisplayer.displaySimple(this.sex_status, true);
        jceDisplayer.displaySimple(this.head_url, true);
        jceDisplayer.displaySimple(this.nickname, true);
        jceDisplayer.displaySimple(this.signature, true);
        jceDisplayer.displaySimple(this.height, true);
        jceDisplayer.displaySimple(this.body_weight, true);
        jceDisplayer.displaySimple(this.birthday, true);
        jceDisplayer.displaySimple(this.edit_idx, true);
        jceDisplayer.displaySimple(this.headPic_bin, true);
        jceDisplayer.displaySimple(this.head_check_flag, true);
        jceDisplayer.displaySimple(this.nick_check_flag, false);
    }

    /**
     * Returns true only when all twelve fields match pairwise through JceUtil.equals. Any argument
     * that is not a PersonalData, including null, returns false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof PersonalData)) {
            return false;
        }
        PersonalData personalData = (PersonalData) obj;
        if (JceUtil.equals(this.sex, personalData.sex) && JceUtil.equals(this.sex_status, personalData.sex_status) && JceUtil.equals(this.head_url, personalData.head_url) && JceUtil.equals(this.nickname, personalData.nickname) && JceUtil.equals(this.signature, personalData.signature) && JceUtil.equals(this.height, personalData.height) && JceUtil.equals(this.body_weight, personalData.body_weight) && JceUtil.equals(this.birthday, personalData.birthday) && JceUtil.equals(this.edit_idx, personalData.edit_idx) && JceUtil.equals(this.headPic_bin, personalData.headPic_bin) && JceUtil.equals(this.head_check_flag, personalData.head_check_flag) && JceUtil.equals(this.nick_check_flag, personalData.nick_check_flag)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "Sport.PersonalData";
    }

    public long getBirthday() {
        return this.birthday;
    }

    public int getBody_weight() {
        return this.body_weight;
    }

    public int getEdit_idx() {
        return this.edit_idx;
    }

    public int getHead_check_flag() {
        return this.head_check_flag;
    }

    public String getHead_url() {
        return this.head_url;
    }

    public byte[] getHeadPic_bin() {
        return this.headPic_bin;
    }

    public int getHeight() {
        return this.height;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getNick_check_flag() {
        return this.nick_check_flag;
    }

    public String getSignature() {
        return this.signature;
    }

    public int getSex() {
        return this.sex;
    }

    public int getSex_status() {
        return this.sex_status;
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all instances share one hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * All twelve tags are read as optional. Numeric fields pass their current value as the
     * fallback, so an absent tag leaves them unchanged. The three strings are read with
     * readString, which takes no fallback argument, so their result comes from the stream call
     * alone.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sex = jceInputStream.read(this.sex, 0, false);
        this.sex_status = jceInputStream.read(this.sex_status, 1, false);
        this.head_url = jceInputStream.readString(2, false);
        this.nickname = jceInputStream.readString(3, false);
        this.signature = jceInputStream.readString(4, false);
        this.height = jceInputStream.read(this.height, 5, false);
        this.body_weight = jceInputStream.read(this.body_weight, 6, false);
        this.birthday = jceInputStream.read(this.birthday, 7, false);
        this.edit_idx = jceInputStream.read(this.edit_idx, 8, false);
        // The template array marks tag 9 as a byte array; the cast restores the static type of the
        // returned object.
        byte[] headPicBin = (byte[]) jceInputStream.read(cache_headPic_bin, 9, false);
        this.headPic_bin = headPicBin;
        this.head_check_flag = jceInputStream.read(this.head_check_flag, 10, false);
        this.nick_check_flag = jceInputStream.read(this.nick_check_flag, 11, false);
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBody_weight(int body_weight) {
        this.body_weight = body_weight;
    }

    public void setEdit_idx(int edit_idx) {
        this.edit_idx = edit_idx;
    }

    public void setHead_check_flag(int head_check_flag) {
        this.head_check_flag = head_check_flag;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setHeadPic_bin(byte[] headPic_bin) {
        this.headPic_bin = headPic_bin;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNick_check_flag(int nick_check_flag) {
        this.nick_check_flag = nick_check_flag;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSex_status(int sex_status) {
        this.sex_status = sex_status;
    }

    /**
     * Numbers are always written. The three strings and the byte array are written only when
     * non-null, so a null reaches the reader as a missing tag. Keep every tag number identical to
     * readFrom.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sex, 0);
        jceOutputStream.write(this.sex_status, 1);
        if (this.head_url != null) {
            jceOutputStream.write(this.head_url, 2);
        }
        if (this.nickname != null) {
            jceOutputStream.write(this.nickname, 3);
        }
        if (this.signature != null) {
            jceOutputStream.write(this.signature, 4);
        }
        jceOutputStream.write(this.height, 5);
        jceOutputStream.write(this.body_weight, 6);
        jceOutputStream.write(this.birthday, 7);
        jceOutputStream.write(this.edit_idx, 8);
        if (this.headPic_bin != null) {
            jceOutputStream.write(this.headPic_bin, 9);
        }
        jceOutputStream.write(this.head_check_flag, 10);
        jceOutputStream.write(this.nick_check_flag, 11);
    }

    static {
        // One-element array created once at class load; only its type matters to the decoder.
        byte[] cache = new byte[1];
        cache_headPic_bin = cache;
        cache[0] = 0;
    }
}
