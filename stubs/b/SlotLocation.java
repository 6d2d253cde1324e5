// Stand-in for the speech SDK's semantic result data (a place slot value), with the fields com.tencent.ai.sdk.tr.TrSemantic reads.
package b;

public class SlotLocation {
    public String originalText;
    public String country;
    public String province;
    public String city;
    public String district;
    public String town;
    public String street;
    public String title;
    public double latitude;
    public double longitude;
    public String vLBSKeyData;
}
