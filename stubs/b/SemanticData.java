// Stand-in for the speech SDK's semantic result data (the understood request), with the fields com.tencent.ai.sdk.tr.TrSemantic reads.
package b;

import java.util.ArrayList;

public class SemanticData {
    public String service;
    public String operation;
    public String query;
    public boolean sessionComplete;
    public ArrayList<SemanticSlot> slots;
}
