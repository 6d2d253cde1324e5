/*
 * Holds one user's walk-square profile: id, position, avatar, nickname, city, gender, age, and
 * today's step and distance counts. It converts the profile to and from the JCE tagged binary
 * format. writeTo emits each field under a fixed tag from 0 to 10, and readFrom reads the same
 * tags back in the same order, so the tag numbers are the wire contract rather than field names or
 * declaration order. equals, clone and the two display methods all walk the same eleven fields in
 * tag order, so a new field must be added to each of them and given an unused tag.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WalkSquareUser extends JceStruct implements Cloneable
{
	//用户id
	public long uid = 0L;
	//经度
	public double longitude = 0;
	//纬度
	public double latitude = 0;
	//漫步口令文件id
	public String voice_res = "";
	//用户头像url
	public String head_url = "";
	//用户昵称
	public String nick_name = "";
	//城市名字
	public String city_name = "";
	//性别
	public int gender = 0;
	//年龄
	public int age = 0;
	//今天走路的步数
	public int today_step = 0;
	//今天走路的距离
	public int today_run = 0;

	/**
	 * Both name methods return the same package-qualified literal, which has to be edited by hand
	 * if the class is renamed or moved to another package.
	 */
	public String className()
	{
		return "Sport.WalkSquareUser";
	}
	public String fullClassName()
	{
		return "Sport.WalkSquareUser";
	}

	public WalkSquareUser()
	{
	}
	/**
	 * Stores every argument as given, with no range or null checks; a null string passed here is
	 * later left out of writeTo's output.
	 */
	public WalkSquareUser(long uid, double longitude, double latitude, String voice_res, String head_url, String nick_name, String city_name, int gender, int age, int today_step, int today_run)
	{
		this.uid = uid;
		this.longitude = longitude;
		this.latitude = latitude;
		this.voice_res = voice_res;
		this.head_url = head_url;
		this.nick_name = nick_name;
		this.city_name = city_name;
		this.gender = gender;
		this.age = age;
		this.today_step = today_step;
		this.today_run = today_run;
	}

	public long getUid()
	{
		return uid;
	}
	public void setUid(long uid)
	{
		this.uid = uid;
	}

	public double getLongitude()
	{
		return longitude;
	}
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public String getVoice_res()
	{
		return voice_res;
	}
	public void setVoice_res(String voice_res)
	{
		this.voice_res = voice_res;
	}

	public String getHead_url()
	{
		return head_url;
	}
	public void setHead_url(String head_url)
	{
		this.head_url = head_url;
	}

	public String getNick_name()
	{
		return nick_name;
	}
	public void setNick_name(String nick_name)
	{
		this.nick_name = nick_name;
	}

	public String getCity_name()
	{
		return city_name;
	}
	public void setCity_name(String city_name)
	{
		this.city_name = city_name;
	}

	public int getGender()
	{
		return gender;
	}
	public void setGender(int gender)
	{
		this.gender = gender;
	}

	public int getAge()
	{
		return age;
	}
	public void setAge(int age)
	{
		this.age = age;
	}

	public int getToday_step()
	{
		return today_step;
	}
	public void setToday_step(int today_step)
	{
		this.today_step = today_step;
	}

	public int getToday_run()
	{
		return today_run;
	}
	public void setToday_run(int today_run)
	{
		this.today_run = today_run;
	}

	/**
	 * Returns false for null or any other type, then compares all eleven fields through
	 * JceUtil.equals and stops at the first mismatch.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof WalkSquareUser))
			return false;

		WalkSquareUser t = (WalkSquareUser) o;
		return (JceUtil.equals(uid, t.uid))
				&& (JceUtil.equals(longitude, t.longitude))
				&& (JceUtil.equals(latitude, t.latitude))
				&& (JceUtil.equals(voice_res, t.voice_res))
				&& (JceUtil.equals(head_url, t.head_url))
				&& (JceUtil.equals(nick_name, t.nick_name))
				&& (JceUtil.equals(city_name, t.city_name))
				&& (JceUtil.equals(gender, t.gender))
				&& (JceUtil.equals(age, t.age))
				&& (JceUtil.equals(today_step, t.today_step))
				&& (JceUtil.equals(today_run, t.today_run));
	}
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	/**
	 * Shallow copy through Object.clone; the class implements Cloneable, so the catch branch is
	 * not reached. All fields are primitives or immutable Strings, so the copy shares nothing
	 * mutable with the original.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	/**
	 * Primitives are always written, while each string is written only when non-null; for example,
	 * a null nick_name produces no tag 5 in the stream.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(uid, 0);
		_os.write(longitude, 1);
		_os.write(latitude, 2);
		if (null != voice_res)
		{
			_os.write(voice_res, 3);
		}
		if (null != head_url)
		{
			_os.write(head_url, 4);
		}
		if (null != nick_name)
		{
			_os.write(nick_name, 5);
		}
		if (null != city_name)
		{
			_os.write(city_name, 6);
		}
		_os.write(gender, 7);
		_os.write(age, 8);
		_os.write(today_step, 9);
		_os.write(today_run, 10);
	}
	/**
	 * Reads follow writeTo's tag order, and every read is optional. Each primitive passes its
	 * current value as the fallback for an absent tag, and strings come from readString with the
	 * same optional flag.
	 */
	public void readFrom(JceInputStream _is)
	{
		uid = (long) _is.read(uid, 0, false);
		longitude = (double) _is.read(longitude, 1, false);
		latitude = (double) _is.read(latitude, 2, false);
		voice_res = _is.readString(3, false);
		head_url = _is.readString(4, false);
		nick_name = _is.readString(5, false);
		city_name = _is.readString(6, false);
		gender = (int) _is.read(gender, 7, false);
		age = (int) _is.read(age, 8, false);
		today_step = (int) _is.read(today_step, 9, false);
		today_run = (int) _is.read(today_run, 10, false);
	}
	/**
	 * Writes each field with its name at the given indentation level, in the same order as the
	 * tags.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(uid, "uid");
		_ds.display(longitude, "longitude");
		_ds.display(latitude, "latitude");
		_ds.display(voice_res, "voice_res");
		_ds.display(head_url, "head_url");
		_ds.display(nick_name, "nick_name");
		_ds.display(city_name, "city_name");
		_ds.display(gender, "gender");
		_ds.display(age, "age");
		_ds.display(today_step, "today_step");
		_ds.display(today_run, "today_run");
	}
	/**
	 * Writes values without names; true asks for a separator after a value, and only the last
	 * field passes false, so no separator trails.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(uid, true);
		_ds.displaySimple(longitude, true);
		_ds.displaySimple(latitude, true);
		_ds.displaySimple(voice_res, true);
		_ds.displaySimple(head_url, true);
		_ds.displaySimple(nick_name, true);
		_ds.displaySimple(city_name, true);
		_ds.displaySimple(gender, true);
		_ds.displaySimple(age, true);
		_ds.displaySimple(today_step, true);
		_ds.displaySimple(today_run, false);
	}
}
