/*
 * Carries twelve values about a partner and a host (ids, two area codes, a picture and nick
 * string, sex, step counts, times and a group id) as a JCE struct whose fields sit at tags 0 to
 * 11. writeTo emits the fields in tag order and readFrom reads them back by the same tags, so both
 * methods must give each field the same tag number or a round trip will put values into the wrong
 * fields. Strings that are null are left out of the output, and every tag is read as optional.
 * equals compares all twelve fields, hashCode ignores them, and display and displaySimple render
 * the fields as text.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OrbitListInfo extends JceStruct implements Cloneable
{

    /**
     * Gives every field a non-null default, with empty strings rather than null, so writeTo emits
     * all twelve tags for a freshly built instance.
     */
    public OrbitListInfo()
    {
        partner_uid = 0L;
        orbit_id = 0L;
        partner_figure = "";
        partner_nick = "";
        partner_sex = 0;
        partner_adcode = "";
        host_adcode = "";
        start_time = 0L;
        partner_step = 0;
        host_step = 0;
        total_time = 0L;
        group_id = "";
    }

    /**
     * The defaults assigned first are all overwritten by the arguments; any string argument passed
     * as null is stored as null, and writeTo then omits that field's tag.
     */
    public OrbitListInfo(long partner_uid, long orbit_id, String partner_figure, String partner_nick, int partner_sex, String partner_adcode, 
            String host_adcode, long start_time, int partner_step, int host_step, long total_time, String group_id)
    {
        this.partner_uid = 0L;
        this.orbit_id = 0L;
        this.partner_figure = "";
        this.partner_nick = "";
        this.partner_sex = 0;
        this.partner_adcode = "";
        this.host_adcode = "";
        this.start_time = 0L;
        this.partner_step = 0;
        this.host_step = 0;
        this.total_time = 0L;
        this.group_id = "";
        this.partner_uid = partner_uid;
        this.orbit_id = orbit_id;
        this.partner_figure = partner_figure;
        this.partner_nick = partner_nick;
        this.partner_sex = partner_sex;
        this.partner_adcode = partner_adcode;
        this.host_adcode = host_adcode;
        this.start_time = start_time;
        this.partner_step = partner_step;
        this.host_step = host_step;
        this.total_time = total_time;
        this.group_id = group_id;
    }

    /**
     * className and fullClassName return the same package-qualified name.
     */
    public String className()
    {
        return "Sport.OrbitListInfo";
    }

    /**
     * Returns whatever super.clone() produces; the class implements Cloneable, so the catch branch
     * is not expected to run, and if it did with assertions disabled the method would return null.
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
     * Equal only when the argument is an OrbitListInfo whose twelve fields all match through
     * JceUtil.equals; null fails the instanceof test and gives false.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof OrbitListInfo))
        {
            return false;
        } else
        {
            OrbitListInfo orbitlistinfo = (OrbitListInfo)obj;
            return JceUtil.equals(partner_uid, orbitlistinfo.partner_uid) && JceUtil.equals(orbit_id, orbitlistinfo.orbit_id) && JceUtil.equals(partner_figure, orbitlistinfo.partner_figure) && JceUtil.equals(partner_nick, orbitlistinfo.partner_nick) && JceUtil.equals(partner_sex, orbitlistinfo.partner_sex) && JceUtil.equals(partner_adcode, orbitlistinfo.partner_adcode) && JceUtil.equals(host_adcode, orbitlistinfo.host_adcode) && JceUtil.equals(start_time, orbitlistinfo.start_time) && JceUtil.equals(partner_step, orbitlistinfo.partner_step) && JceUtil.equals(host_step, orbitlistinfo.host_step) && JceUtil.equals(total_time, orbitlistinfo.total_time) && JceUtil.equals(group_id, orbitlistinfo.group_id);
        }
    }

    public String fullClassName()
    {
        return "Sport.OrbitListInfo";
    }

    public String getGroup_id()
    {
        return group_id;
    }

    public String getHost_adcode()
    {
        return host_adcode;
    }

    public int getHost_step()
    {
        return host_step;
    }

    public long getOrbit_id()
    {
        return orbit_id;
    }

    public String getPartner_adcode()
    {
        return partner_adcode;
    }

    public String getPartner_figure()
    {
        return partner_figure;
    }

    public String getPartner_nick()
    {
        return partner_nick;
    }

    public int getPartner_sex()
    {
        return partner_sex;
    }

    public int getPartner_step()
    {
        return partner_step;
    }

    public long getPartner_uid()
    {
        return partner_uid;
    }

    public long getStart_time()
    {
        return start_time;
    }

    public long getTotal_time()
    {
        return total_time;
    }

    /**
     * Throws and catches its own exception, so each call prints a stack trace and then returns 0
     * for every instance; equal objects therefore share a hash, but no field takes part in it.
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
     * Reads tags 0 to 11 in ascending order, each marked not required. For each numeric field the
     * current value is passed in as the fallback, so a missing tag leaves the field as it was. For
     * example, if tag 8 is absent, partner_step stays 0 on a fresh instance but keeps 250 on an
     * instance that already held 250. The five string fields take whatever readString returns for
     * their tag.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        partner_uid = jceinputstream.read(partner_uid, 0, false);
        orbit_id = jceinputstream.read(orbit_id, 1, false);
        partner_figure = jceinputstream.readString(2, false);
        partner_nick = jceinputstream.readString(3, false);
        partner_sex = jceinputstream.read(partner_sex, 4, false);
        partner_adcode = jceinputstream.readString(5, false);
        host_adcode = jceinputstream.readString(6, false);
        start_time = jceinputstream.read(start_time, 7, false);
        partner_step = jceinputstream.read(partner_step, 8, false);
        host_step = jceinputstream.read(host_step, 9, false);
        total_time = jceinputstream.read(total_time, 10, false);
        group_id = jceinputstream.readString(11, false);
    }

    public void setGroup_id(String group_id)
    {
        this.group_id = group_id;
    }

    public void setHost_adcode(String host_adcode)
    {
        this.host_adcode = host_adcode;
    }

    public void setHost_step(int host_step)
    {
        this.host_step = host_step;
    }

    public void setOrbit_id(long orbit_id)
    {
        this.orbit_id = orbit_id;
    }

    public void setPartner_adcode(String partner_adcode)
    {
        this.partner_adcode = partner_adcode;
    }

    public void setPartner_figure(String partner_figure)
    {
        this.partner_figure = partner_figure;
    }

    public void setPartner_nick(String partner_nick)
    {
        this.partner_nick = partner_nick;
    }

    public void setPartner_sex(int partner_sex)
    {
        this.partner_sex = partner_sex;
    }

    public void setPartner_step(int partner_step)
    {
        this.partner_step = partner_step;
    }

    public void setPartner_uid(long partner_uid)
    {
        this.partner_uid = partner_uid;
    }

    public void setStart_time(long start_time)
    {
        this.start_time = start_time;
    }

    public void setTotal_time(long total_time)
    {
        this.total_time = total_time;
    }

    /**
     * Numeric fields are written every time, zeros included, while strings are written only when
     * non-null; with partner_nick null the output holds tags 0 to 2 and 4 to 11, and a reader
     * finds no tag 3.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(partner_uid, 0);
        jceoutputstream.write(orbit_id, 1);
        if(partner_figure != null)
            jceoutputstream.write(partner_figure, 2);
        if(partner_nick != null)
            jceoutputstream.write(partner_nick, 3);
        jceoutputstream.write(partner_sex, 4);
        if(partner_adcode != null)
            jceoutputstream.write(partner_adcode, 5);
        if(host_adcode != null)
            jceoutputstream.write(host_adcode, 6);
        jceoutputstream.write(start_time, 7);
        jceoutputstream.write(partner_step, 8);
        jceoutputstream.write(host_step, 9);
        jceoutputstream.write(total_time, 10);
        if(group_id != null)
            jceoutputstream.write(group_id, 11);
    }

    /**
     * The fields are declared in a different order from their tags; the tag numbers come only from
     * readFrom and writeTo, so reordering these declarations does not change the encoded form.
     */
    public long orbit_id;
    public String partner_figure;
    public long partner_uid;
    public String group_id;
    public String host_adcode;
    public int host_step;
    public String partner_adcode;
    public String partner_nick;
    public int partner_sex;
    public int partner_step;
    public long start_time;
    public long total_time;

    /**
     * Appends one labelled entry per field, in tag order, at the indent level i given by the
     * caller.
     */
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(partner_uid, "partner_uid");
        jcedisplayer.display(orbit_id, "orbit_id");
        jcedisplayer.display(partner_figure, "partner_figure");
        jcedisplayer.display(partner_nick, "partner_nick");
        jcedisplayer.display(partner_sex, "partner_sex");
        jcedisplayer.display(partner_adcode, "partner_adcode");
        jcedisplayer.display(host_adcode, "host_adcode");
        jcedisplayer.display(start_time, "start_time");
        jcedisplayer.display(partner_step, "partner_step");
        jcedisplayer.display(host_step, "host_step");
        jcedisplayer.display(total_time, "total_time");
        jcedisplayer.display(group_id, "group_id");
    }

    /**
     * Appends the values without labels in tag order; each true flag asks for a separator after
     * its value, and the false on group_id leaves the last value without one.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(partner_uid, true);
        jcedisplayer.displaySimple(orbit_id, true);
        jcedisplayer.displaySimple(partner_figure, true);
        jcedisplayer.displaySimple(partner_nick, true);
        jcedisplayer.displaySimple(partner_sex, true);
        jcedisplayer.displaySimple(partner_adcode, true);
        jcedisplayer.displaySimple(host_adcode, true);
        jcedisplayer.displaySimple(start_time, true);
        jcedisplayer.displaySimple(partner_step, true);
        jcedisplayer.displaySimple(host_step, true);
        jcedisplayer.displaySimple(total_time, true);
        jcedisplayer.displaySimple(group_id, false);
    }
}
