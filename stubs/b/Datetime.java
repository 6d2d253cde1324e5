// Stand-in for the speech SDK's semantic result data (a date and time as the query expressed it), with the fields com.tencent.ai.sdk.tr.TrSemantic reads.
package b;

public class Datetime {
    public int calendarTypeOfText;
    public String date;
    public int day;
    public int expressType;
    public int hour;
    public int min;
    public int mon;
    public String originalText;
    public int periodOfDay;
    public int sec;
    public String time;
    public int week;
    public int year;
}
