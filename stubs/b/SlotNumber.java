// Stand-in for the speech SDK's semantic result data (a number slot value), with the fields com.tencent.ai.sdk.tr.TrSemantic reads.
package b;

public class SlotNumber {
    public String originalText;
    public int numberType;
    public long integer;
    public double decimal;
    public String fraction;
    public int ordinal;
}
