/*
 * Carries one record for an orbit as a JCE struct with tags 0 to 5: the orbit id, an int km, two
 * long times and a latitude and longitude pair. Every field is primitive, so writeTo always emits
 * all six tags, and readFrom reads them back as optional in the same order. OrbitPaceReportReq
 * sends a list of these records.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OrbitPace extends JceStruct implements Cloneable
{

    public OrbitPace()
    {
        orbit_id = 0L;
        km = 0;
        time = 0L;
        timef = 0L;
        latitude = 0.0D;
        longitude = 0.0D;
    }

    /**
     * Sets the defaults and then overwrites each with its argument; no argument is checked, so any
     * km or coordinate is stored as given.
     */
    public OrbitPace(long orbit_id, int km, long time, long timef, double latitude, double longitude)
    {
        this.orbit_id = 0L;
        this.km = 0;
        this.time = 0L;
        this.timef = 0L;
        this.latitude = 0.0D;
        this.longitude = 0.0D;
        this.orbit_id = orbit_id;
        this.km = km;
        this.time = time;
        this.timef = timef;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String className()
    {
        return "Sport.OrbitPace";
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

    /**
     * True only for another OrbitPace whose six fields all match through JceUtil.equals; any other
     * type, or null, gives false.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof OrbitPace))
        {
            return false;
        } else
        {
            OrbitPace orbitpace = (OrbitPace)obj;
            return JceUtil.equals(orbit_id, orbitpace.orbit_id) && JceUtil.equals(km, orbitpace.km) && JceUtil.equals(time, orbitpace.time) && JceUtil.equals(timef, orbitpace.timef) && JceUtil.equals(latitude, orbitpace.latitude) && JceUtil.equals(longitude, orbitpace.longitude);
        }
    }

    public String fullClassName()
    {
        return "Sport.OrbitPace";
    }

    public int getKm()
    {
        return km;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public long getOrbit_id()
    {
        return orbit_id;
    }

    public long getTime()
    {
        return time;
    }

    public long getTimef()
    {
        return timef;
    }

    /**
     * Prints the stack trace of an exception it throws and catches itself, then returns 0 whatever
     * the field values are.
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
     * Each read passes the field's current value as the fallback for an absent tag. If only tags 0
     * and 1 arrive, time, timef, latitude and longitude keep what they held before, which is zero
     * on a fresh instance but the prior values on a reused one.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        orbit_id = jceinputstream.read(orbit_id, 0, false);
        km = jceinputstream.read(km, 1, false);
        time = jceinputstream.read(time, 2, false);
        timef = jceinputstream.read(timef, 3, false);
        latitude = jceinputstream.read(latitude, 4, false);
        longitude = jceinputstream.read(longitude, 5, false);
    }

    public void setKm(int km)
    {
        this.km = km;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public void setOrbit_id(long orbit_id)
    {
        this.orbit_id = orbit_id;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public void setTimef(long timef)
    {
        this.timef = timef;
    }

    /**
     * No null checks are needed because every field is primitive; the six tag numbers here must
     * stay equal to those in readFrom.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(orbit_id, 0);
        jceoutputstream.write(km, 1);
        jceoutputstream.write(time, 2);
        jceoutputstream.write(timef, 3);
        jceoutputstream.write(latitude, 4);
        jceoutputstream.write(longitude, 5);
    }

    public int km;
    public double latitude;
    public double longitude;
    public long orbit_id;
    public long time;
    public long timef;

    /**
     * Appends one labelled line per field, in tag order, at the caller's indent level i.
     */
    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(orbit_id, "orbit_id");
        jcedisplayer.display(km, "km");
        jcedisplayer.display(time, "time");
        jcedisplayer.display(timef, "timef");
        jcedisplayer.display(latitude, "latitude");
        jcedisplayer.display(longitude, "longitude");
    }

    /**
     * Appends the bare values in tag order; the final false on longitude leaves the last value
     * without a trailing separator.
     */
    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(orbit_id, true);
        jcedisplayer.displaySimple(km, true);
        jcedisplayer.displaySimple(time, true);
        jcedisplayer.displaySimple(timef, true);
        jcedisplayer.displaySimple(latitude, true);
        jcedisplayer.displaySimple(longitude, false);
    }
}
