// Stand-in for the speech SDK's semantic result data (a date or time slot value), with the fields com.tencent.ai.sdk.tr.TrSemantic reads.
package b;

public class SlotDatetime {
    public int type;
    public boolean isValid;
    public String oldJson;
    public String originalText;
    public Datetime datetime;
    public IntervalDatetime interval;
    public RepeatDatetime repeat;

    public static class RepeatDatetime {
        public int type;
        public IntervalDatetime interval;
    }
}
