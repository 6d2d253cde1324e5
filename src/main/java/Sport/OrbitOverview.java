/*
 * Carries a summary of one orbit as a JCE struct with tags 0 to 11: ids for the record, the host
 * and the partner, a type, start and end times, a float distance, a step total, platform, status
 * and two strings. writeTo and readFrom walk the same tags in the same order, so each field's tag
 * must match in both methods. Only the two strings can be left out of the output, and only when
 * they are null. equals compares every field, hashCode returns a constant, and display and
 * displaySimple render the fields as text.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OrbitOverview extends JceStruct implements Cloneable
{

    /**
     * Defaults every numeric field to zero and both strings to empty, so a fresh instance encodes
     * all twelve tags.
     */
    public OrbitOverview()
    {
        orbit_id = 0L;
        host_uid = 0L;
        partner_uid = 0L;
        type = 0;
        startTime = 0L;
        endTime = 0L;
        distance = 0.0F;
        totalSteps = 0L;
        platform = 0;
        status = 0;
        group_id = "";
        adcode = "";
    }

    /**
     * The arguments overwrite the defaults assigned just before them; passing null for group_id or
     * adcode makes writeTo drop tag 10 or tag 11.
     */
    public OrbitOverview(long orbit_id, long host_uid, long partner_uid, int type, long startTime, long endTime, float distance, 
            long totalSteps, int platform, int status, String group_id, String adcode)
    {
        this.orbit_id = 0L;
        this.host_uid = 0L;
        this.partner_uid = 0L;
        this.type = 0;
        this.startTime = 0L;
        this.endTime = 0L;
        this.distance = 0.0F;
        this.totalSteps = 0L;
        this.platform = 0;
        this.status = 0;
        this.group_id = "";
        this.adcode = "";
        this.orbit_id = orbit_id;
        this.host_uid = host_uid;
        this.partner_uid = partner_uid;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.distance = distance;
        this.totalSteps = totalSteps;
        this.platform = platform;
        this.status = status;
        this.group_id = group_id;
        this.adcode = adcode;
    }

    public String className()
    {
        return "Sport.OrbitOverview";
    }

    /**
     * Returns whatever super.clone() produces; the class implements Cloneable, so the catch branch
     * is not expected to run, and if it did with assertions disabled the result would be null.
     */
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

    /**
     * True only for another OrbitOverview whose twelve fields, distance included, all match
     * through JceUtil.equals; any other type, or null, gives false.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof OrbitOverview))
        {
            return false;
        } else
        {
            OrbitOverview orbitoverview = (OrbitOverview)obj;
            return JceUtil.equals(orbit_id, orbitoverview.orbit_id) && JceUtil.equals(host_uid, orbitoverview.host_uid) && JceUtil.equals(partner_uid, orbitoverview.partner_uid) && JceUtil.equals(type, orbitoverview.type) && JceUtil.equals(startTime, orbitoverview.startTime) && JceUtil.equals(endTime, orbitoverview.endTime) && JceUtil.equals(distance, orbitoverview.distance) && JceUtil.equals(totalSteps, orbitoverview.totalSteps) && JceUtil.equals(platform, orbitoverview.platform) && JceUtil.equals(status, orbitoverview.status) && JceUtil.equals(group_id, orbitoverview.group_id) && JceUtil.equals(adcode, orbitoverview.adcode);
        }
    }

    public String fullClassName()
    {
        return "Sport.OrbitOverview";
    }

    public String getAdcode()
    {
        return adcode;
    }

    public float getDistance()
    {
        return distance;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public String getGroup_id()
    {
        return group_id;
    }

    public long getHost_uid()
    {
        return host_uid;
    }

    public long getOrbit_id()
    {
        return orbit_id;
    }

    public long getPartner_uid()
    {
        return partner_uid;
    }

    public int getPlatform()
    {
        return platform;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public int getStatus()
    {
        return status;
    }

    public long getTotalSteps()
    {
        return totalSteps;
    }

    public int getType()
    {
        return type;
    }

    /**
     * Each call prints the stack trace of an exception it throws and catches itself, then returns
     * 0, so no field influences the hash and every instance hashes alike.
     */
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
     * Reads tags 0 to 11 as optional. Each numeric field passes its current value as the fallback
     * for a missing tag, so if tag 6 is absent, distance keeps the 0.0 of a fresh instance, or 3.5
     * if the instance already held 3.5. group_id and adcode take whatever readString returns for
     * tags 10 and 11.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        orbit_id = jceinputstream.read(orbit_id, 0, false);
        host_uid = jceinputstream.read(host_uid, 1, false);
        partner_uid = jceinputstream.read(partner_uid, 2, false);
        type = jceinputstream.read(type, 3, false);
        startTime = jceinputstream.read(startTime, 4, false);
        endTime = jceinputstream.read(endTime, 5, false);
        distance = jceinputstream.read(distance, 6, false);
        totalSteps = jceinputstream.read(totalSteps, 7, false);
        platform = jceinputstream.read(platform, 8, false);
        status = jceinputstream.read(status, 9, false);
        group_id = jceinputstream.readString(10, false);
        adcode = jceinputstream.readString(11, false);
    }

    public void setAdcode(String adcode)
    {
        this.adcode = adcode;
    }

    public void setDistance(float distance)
    {
        this.distance = distance;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public void setGroup_id(String group_id)
    {
        this.group_id = group_id;
    }

    public void setHost_uid(long host_uid)
    {
        this.host_uid = host_uid;
    }

    public void setOrbit_id(long orbit_id)
    {
        this.orbit_id = orbit_id;
    }

    public void setPartner_uid(long partner_uid)
    {
        this.partner_uid = partner_uid;
    }

    public void setPlatform(int platform)
    {
        this.platform = platform;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setTotalSteps(long totalSteps)
    {
        this.totalSteps = totalSteps;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Numbers are written every time, zeros included, so tags 0 to 9 are always present; group_id
     * and adcode are written only when non-null. With adcode null and group_id set, the output
     * ends at tag 10.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(orbit_id, 0);
        jceoutputstream.write(host_uid, 1);
        jceoutputstream.write(partner_uid, 2);
        jceoutputstream.write(type, 3);
        jceoutputstream.write(startTime, 4);
        jceoutputstream.write(endTime, 5);
        jceoutputstream.write(distance, 6);
        jceoutputstream.write(totalSteps, 7);
        jceoutputstream.write(platform, 8);
        jceoutputstream.write(status, 9);
        if(group_id != null)
            jceoutputstream.write(group_id, 10);
        if(adcode != null)
            jceoutputstream.write(adcode, 11);
    }

    /**
     * The declaration order differs from the tag order; only readFrom and writeTo decide the tags,
     * so reordering these fields does not change the encoded form.
     */
    public String adcode;
    public float distance;
    public long endTime;
    public String group_id;
    public long host_uid;
    public long orbit_id;
    public long partner_uid;
    public int platform;
    public long startTime;
    public int status;
    public long totalSteps;
    public int type;

    /**
     * Appends one labelled line per field, in tag order, at the indent level i given by the
     * caller.
     */
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(orbit_id, "orbit_id");
        jcedisplayer.display(host_uid, "host_uid");
        jcedisplayer.display(partner_uid, "partner_uid");
        jcedisplayer.display(type, "type");
        jcedisplayer.display(startTime, "startTime");
        jcedisplayer.display(endTime, "endTime");
        jcedisplayer.display(distance, "distance");
        jcedisplayer.display(totalSteps, "totalSteps");
        jcedisplayer.display(platform, "platform");
        jcedisplayer.display(status, "status");
        jcedisplayer.display(group_id, "group_id");
        jcedisplayer.display(adcode, "adcode");
    }

    /**
     * Appends the bare values in tag order; the true flag after each value asks for a separator,
     * and the false on adcode leaves the last value without one.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(orbit_id, true);
        jcedisplayer.displaySimple(host_uid, true);
        jcedisplayer.displaySimple(partner_uid, true);
        jcedisplayer.displaySimple(type, true);
        jcedisplayer.displaySimple(startTime, true);
        jcedisplayer.displaySimple(endTime, true);
        jcedisplayer.displaySimple(distance, true);
        jcedisplayer.displaySimple(totalSteps, true);
        jcedisplayer.displaySimple(platform, true);
        jcedisplayer.displaySimple(status, true);
        jcedisplayer.displaySimple(group_id, true);
        jcedisplayer.displaySimple(adcode, false);
    }
}
