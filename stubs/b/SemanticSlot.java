// Stand-in for the speech SDK's semantic result data (one slot of a request; each value is an encoded Slot* object, slotStruct telling which), with the fields com.tencent.ai.sdk.tr.TrSemantic reads.
package b;

import java.util.ArrayList;

public class SemanticSlot {
    public String name;
    public String type;
    public int slotStruct;
    public ArrayList<byte[]> values;
}
