/*
 * Holds a response with a list of WalkTagLike records, written to and read from a JCE stream as
 * field tag 0. A static one-element sample list is handed to the reader so it knows which element
 * type to decode. The instance list stays null until it is set, passed to the constructor or read
 * from a stream.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WalkTogetherTagLikeRecordResp extends JceStruct
        implements Cloneable {
    /**
     * Shared by every readFrom call of this class and used only as the element-type template for
     * decoding. Changing its contents would change how all instances decode.
     */
    static ArrayList<WalkTagLike> cache_tag_like_list;
    public ArrayList<WalkTagLike> tag_like_list;

    static {
        cache_tag_like_list = new ArrayList<>();
        cache_tag_like_list.add(new WalkTagLike());
    }

    public String className() {
        return "Sport.WalkTogetherTagLikeRecordResp";
    }

    public String fullClassName() {
        return "Sport.WalkTogetherTagLikeRecordResp";
    }

    public WalkTogetherTagLikeRecordResp() {
        this.tag_like_list = null;
    }

    public WalkTogetherTagLikeRecordResp(ArrayList<WalkTagLike> arrayList) {
        this.tag_like_list = arrayList;
    }

    public ArrayList<WalkTagLike> getTag_like_list() {
        return this.tag_like_list;
    }

    public void setTag_like_list(ArrayList<WalkTagLike> arrayList) {
        this.tag_like_list = arrayList;
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (!(obj instanceof WalkTogetherTagLikeRecordResp)) {
            return false;
        }
        WalkTogetherTagLikeRecordResp walkTogetherTagLikeRecordResp = (WalkTogetherTagLikeRecordResp) obj;
        if (JceUtil.equals(this.tag_like_list, walkTogetherTagLikeRecordResp.tag_like_list))
            z = true;
        return z;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * A null list writes nothing, so tag 0 is absent from the stream rather than encoded as an
     * empty list. An empty but non-null list is still written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tag_like_list != null) {
            jceOutputStream.write(this.tag_like_list, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read as optional, and the cast to a raw ArrayList is unchecked. The element
        // type comes from the single WalkTagLike held in the sample list.
        this.tag_like_list = (ArrayList) jceInputStream.read(cache_tag_like_list, 0, false);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.tag_like_list, "tag_like_list");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple(this.tag_like_list, false);
    }
}
