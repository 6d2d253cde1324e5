/*
 * Holds eleven fields (a numeric id, a step count, two coordinates, two integer profile values and
 * five strings) and converts them to and from the JCE tagged binary format. writeTo gives each
 * field a fixed tag and readFrom reads the same tags back, so the two methods must agree tag for
 * tag; tag 2 is used by neither. equals, clone and the two display methods all work over the same
 * field list, so a new field has to be added to each of them.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 查看同行伙伴详细信息返回
public final class WalkTogetherMateInfoResp extends JceStruct implements Cloneable
{
	public long mate_uid = 0;
	public int today_step = 0;
	/**
	 * The strings start as empty text rather than null, so a newly built object still writes all
	 * five string tags.
	 */
	public String city_name = "";
	public double longitude = 0.0;
	public double latitude = 0.0;
	public int gender = 0;
	public int age = 0;
	public String head_url = "";
	public String nick_name = "";
	public String voice_res = "";
	public String text_res = "";

	/**
	 * className and fullClassName return the same package-qualified string.
	 */
	public String className()
	{
		return "Sport.WalkTogetherMateInfoResp";
	}
	
	public String fullClassName()
	{
		return "Sport.WalkTogetherMateInfoResp";
	}
	
	public WalkTogetherMateInfoResp()
	{
	}

	/**
	 * Stores every argument as given, with no checks; a null string here makes writeTo leave out
	 * that field's tag.
	 */
	public WalkTogetherMateInfoResp(long mate_uid, int today_step, String city_name, double longitude, double latitude, int gender, int age, String head_url, String nick_name, String voice_res, String text_res)
	{
		this.mate_uid = mate_uid;
		this.today_step = today_step;
		this.city_name = city_name;
		this.longitude = longitude;
		this.latitude = latitude;
		this.gender = gender;
		this.age = age;
		this.head_url = head_url;
		this.nick_name = nick_name;
		this.voice_res = voice_res;
		this.text_res = text_res;
		
	}
	
	
	public long getMate_uid()
	{
		return this.mate_uid;
	}
	public void setMate_uid(long mate_uid)
	{
		this.mate_uid = mate_uid;
	}

	public int getToday_step()
	{
		return this.today_step;
	}
	public void setToday_step(int today_step)
	{
		this.today_step = today_step;
	}

	public String getCity_name()
	{
		return this.city_name;
	}
	public void setCity_name(String city_name)
	{
		this.city_name = city_name;
	}

	public double getLongitude()
	{
		return this.longitude;
	}
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return this.latitude;
	}
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public int getGender()
	{
		return this.gender;
	}
	public void setGender(int gender)
	{
		this.gender = gender;
	}

	public int getAge()
	{
		return this.age;
	}
	public void setAge(int age)
	{
		this.age = age;
	}

	public String getHead_url()
	{
		return this.head_url;
	}
	public void setHead_url(String head_url)
	{
		this.head_url = head_url;
	}

	public String getNick_name()
	{
		return this.nick_name;
	}
	public void setNick_name(String nick_name)
	{
		this.nick_name = nick_name;
	}

	public String getVoice_res()
	{
		return this.voice_res;
	}
	public void setVoice_res(String voice_res)
	{
		this.voice_res = voice_res;
	}

	public String getText_res()
	{
		return this.text_res;
	}
	public void setText_res(String text_res)
	{
		this.text_res = text_res;
	}


	/**
	 * Null or any other type fails the instanceof test and gives false; otherwise every field must
	 * match through JceUtil.equals, and checking stops at the first mismatch.
	 */
	public boolean equals(Object o)
	{
		if(!(o instanceof WalkTogetherMateInfoResp))
		{
			return false;
		}
		WalkTogetherMateInfoResp t = (WalkTogetherMateInfoResp) o;
		return 
		JceUtil.equals(this.mate_uid, t.mate_uid)
		
		&& JceUtil.equals(this.today_step, t.today_step)
		
		&& JceUtil.equals(this.city_name, t.city_name)
		
		&& JceUtil.equals(this.longitude, t.longitude)
		
		&& JceUtil.equals(this.latitude, t.latitude)
		
		&& JceUtil.equals(this.gender, t.gender)
		
		&& JceUtil.equals(this.age, t.age)
		
		&& JceUtil.equals(this.head_url, t.head_url)
		
		&& JceUtil.equals(this.nick_name, t.nick_name)
		
		&& JceUtil.equals(this.voice_res, t.voice_res)
		
		&& JceUtil.equals(this.text_res, t.text_res)
		
		;
	}

	/**
	 * Each call throws and catches an exception on the spot, prints its stack trace, then returns
	 * 0, so all instances share one hash code.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * With assertions disabled, a CloneNotSupportedException would leave o as null, and null would
	 * be returned.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Tags are written in ascending order: 0, 1, then 3 through 11. Changing a tag here without
	 * making the same change in readFrom makes that value land in the wrong field or be lost.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.mate_uid, 0);
		
		_os.write(this.today_step, 1);
		
		// A null string is skipped rather than written, so the receiver finds the tag absent;
		// numeric fields are written every time, even when they are 0.
		if (null != this.city_name)
		{
			_os.write(this.city_name, 3);
		}
		
		_os.write(this.longitude, 4);
		
		_os.write(this.latitude, 5);
		
		_os.write(this.gender, 6);
		
		_os.write(this.age, 7);
		
		if (null != this.head_url)
		{
			_os.write(this.head_url, 8);
		}
		
		if (null != this.nick_name)
		{
			_os.write(this.nick_name, 9);
		}
		
		if (null != this.voice_res)
		{
			_os.write(this.voice_res, 10);
		}
		
		if (null != this.text_res)
		{
			_os.write(this.text_res, 11);
		}
		
	}

	/**
	 * Every read passes false, so a missing tag does not fail here. Each numeric read passes the
	 * current field value as its fallback, so a missing age leaves an earlier value of 30 at 30.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.mate_uid = _is.read(this.mate_uid, 0, false);
		
		this.today_step = _is.read(this.today_step, 1, false);
		
		// readString is given no fallback value, so whatever it returns for a missing tag replaces
		// the old city_name.
		this.city_name = _is.readString(3, false);
		
		this.longitude = _is.read(this.longitude, 4, false);
		
		this.latitude = _is.read(this.latitude, 5, false);
		
		this.gender = _is.read(this.gender, 6, false);
		
		this.age = _is.read(this.age, 7, false);
		
		this.head_url = _is.readString(8, false);
		
		this.nick_name = _is.readString(9, false);
		
		this.voice_res = _is.readString(10, false);
		
		this.text_res = _is.readString(11, false);
		
	}

	/**
	 * Appends each field with its name, in declaration order and at indentation _level, through a
	 * JceDisplayer that wraps the caller's builder.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.mate_uid, "mate_uid");
		_ds.display(this.today_step, "today_step");
		_ds.display(this.city_name, "city_name");
		_ds.display(this.longitude, "longitude");
		_ds.display(this.latitude, "latitude");
		_ds.display(this.gender, "gender");
		_ds.display(this.age, "age");
		_ds.display(this.head_url, "head_url");
		_ds.display(this.nick_name, "nick_name");
		_ds.display(this.voice_res, "voice_res");
		_ds.display(this.text_res, "text_res");
	}

	/**
	 * Writes values without names. Every call passes true except the last one, for text_res, which
	 * passes false, so the flag marks whether another field follows.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.mate_uid, true);
		_ds.displaySimple(this.today_step, true);
		_ds.displaySimple(this.city_name, true);
		_ds.displaySimple(this.longitude, true);
		_ds.displaySimple(this.latitude, true);
		_ds.displaySimple(this.gender, true);
		_ds.displaySimple(this.age, true);
		_ds.displaySimple(this.head_url, true);
		_ds.displaySimple(this.nick_name, true);
		_ds.displaySimple(this.voice_res, true);
		_ds.displaySimple(this.text_res, false);
	}

}
