/*
 * Sends a list of OrbitPace records as a JCE struct whose single field sits at tag 0. readFrom
 * marks that tag as required and decodes the list with the help of a static template list, while
 * writeTo writes the field as it is held. equals compares the lists through JceUtil.equals.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OrbitPaceReportReq extends JceStruct
    implements Cloneable
{

    public OrbitPaceReportReq()
    {
        pace_info_list = null;
    }

    /**
     * Keeps a reference to the caller's list itself, so later changes the caller makes to that
     * list show up in what writeTo sends.
     */
    public OrbitPaceReportReq(ArrayList<OrbitPace> arraylist)
    {
        pace_info_list = null;
        pace_info_list = arraylist;
    }

    public String className()
    {
        return "Sport.OrbitPaceReportReq";
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
            return obj;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return null;
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof OrbitPaceReportReq))
        {
            return false;
        } else
        {
            OrbitPaceReportReq orbitpacereportreq = (OrbitPaceReportReq)obj;
            return JceUtil.equals(pace_info_list, orbitpacereportreq.pace_info_list);
        }
    }

    public String fullClassName()
    {
        return "Sport.OrbitPaceReportReq";
    }

    public ArrayList<OrbitPace> getPace_info_list()
    {
        return pace_info_list;
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Passes true for required, so tag 0 must be present in the input; the template
     * cache_pace_info_list tells the stream to build a list of OrbitPace, and the cast to raw
     * ArrayList is an unchecked assignment.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        pace_info_list = (ArrayList)jceinputstream.read(cache_pace_info_list, 0, true);
    }

    public void setPace_info_list(ArrayList<OrbitPace> arraylist)
    {
        pace_info_list = arraylist;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(pace_info_list, 0);
    }

    static ArrayList<OrbitPace> cache_pace_info_list;
    public ArrayList<OrbitPace> pace_info_list;

    /**
     * Fills the template with one default OrbitPace, which gives readFrom the element type to
     * decode each list entry into; the list is built once when the class loads and is shared by
     * all instances.
     */
    static 
    {
        cache_pace_info_list = new ArrayList<OrbitPace>();
        OrbitPace orbitpace = new OrbitPace();
        cache_pace_info_list.add(orbitpace);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        (new JceDisplayer(stringbuilder, i)).display(pace_info_list, "pace_info_list");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        (new JceDisplayer(stringbuilder, i)).displaySimple(pace_info_list, false);
    }
}
