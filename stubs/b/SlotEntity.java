// Stand-in for the speech SDK's semantic result data (a named-entity slot value), with the fields com.tencent.ai.sdk.tr.TrSemantic reads.
package b;

public class SlotEntity {
    public String originalText;
    public String text;

    public SlotEntity() {
    }

    public SlotEntity(String originalText, String text) {
        this.originalText = originalText;
        this.text = text;
    }
}
