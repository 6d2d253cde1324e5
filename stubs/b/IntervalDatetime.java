// Stand-in for the speech SDK's semantic result data (a span of time), with the fields com.tencent.ai.sdk.tr.TrSemantic reads.
package b;

public class IntervalDatetime {
    public String start;
    public String end;
}
