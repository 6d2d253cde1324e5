/*
 * Holds the summary of a shared walk between a host and a partner. It covers partner steps, the
 * host's last tapped coordinates, display and tapping intervals, the pass user, calorie text, life
 * points, an end flag and a coordinate limit. The struct defines only its constructors and a
 * tag-based writeTo/readFrom pair. These use tags 0 through 12 in field declaration order, so both
 * sides of the wire must agree on that numbering.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WalkSummaryInfo extends JceStruct
{
	//主持人id
	public long host_uid = 0L;
	//伙伴id
	public long partner_uid = 0L;
	//伙伴步数
	public int partner_steps = 0;
	//最后一次点击时主持人坐标的经度
	public double longitude = 0;
	//最后一次点击时主持人坐标的纬度
	public double latitude = 0;
	//坐标点显示的间隔
	public int orbit_display = 0;
	//多少步进行一次点击
	public int step_per_minute = 0;
	//通关用户信息
	public String pass_user = "";
	//漫步消耗卡路里
	public String calorie = "";
	//点击间隔步数
	public int step_interval = 0;
	//小生命数量
	public int life_point = 0;
	//漫步是否结束
	public int walk_over = 0;
	//坐标点限制
	public int coordinate_limit = 0;

	public WalkSummaryInfo()
	{
	}
	/**
	 * Copies all thirteen arguments as given; nothing checks that walk_over or the counters hold
	 * sensible values.
	 */
	public WalkSummaryInfo(long host_uid, long partner_uid, int partner_steps, double longitude, double latitude, int orbit_display, int step_per_minute, String pass_user, String calorie, int step_interval, int life_point, int walk_over, int coordinate_limit)
	{
		this.host_uid = host_uid;
		this.partner_uid = partner_uid;
		this.partner_steps = partner_steps;
		this.longitude = longitude;
		this.latitude = latitude;
		this.orbit_display = orbit_display;
		this.step_per_minute = step_per_minute;
		this.pass_user = pass_user;
		this.calorie = calorie;
		this.step_interval = step_interval;
		this.life_point = life_point;
		this.walk_over = walk_over;
		this.coordinate_limit = coordinate_limit;
	}

	/**
	 * Every numeric field is always written, but pass_user and calorie are skipped when null, so
	 * tags 7 and 8 may be absent from the stream.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(host_uid, 0);
		_os.write(partner_uid, 1);
		_os.write(partner_steps, 2);
		_os.write(longitude, 3);
		_os.write(latitude, 4);
		_os.write(orbit_display, 5);
		_os.write(step_per_minute, 6);
		if (null != pass_user)
		{
			_os.write(pass_user, 7);
		}
		if (null != calorie)
		{
			_os.write(calorie, 8);
		}
		_os.write(step_interval, 9);
		_os.write(life_point, 10);
		_os.write(walk_over, 11);
		_os.write(coordinate_limit, 12);
	}
	/**
	 * Reads tags in ascending order to match writeTo, with every read optional; each primitive
	 * passes its current value as the fallback for a missing tag.
	 */
	public void readFrom(JceInputStream _is)
	{
		host_uid = (long) _is.read(host_uid, 0, false);
		partner_uid = (long) _is.read(partner_uid, 1, false);
		partner_steps = (int) _is.read(partner_steps, 2, false);
		longitude = (double) _is.read(longitude, 3, false);
		latitude = (double) _is.read(latitude, 4, false);
		orbit_display = (int) _is.read(orbit_display, 5, false);
		step_per_minute = (int) _is.read(step_per_minute, 6, false);
		pass_user = _is.readString(7, false);
		calorie = _is.readString(8, false);
		step_interval = (int) _is.read(step_interval, 9, false);
		life_point = (int) _is.read(life_point, 10, false);
		walk_over = (int) _is.read(walk_over, 11, false);
		coordinate_limit = (int) _is.read(coordinate_limit, 12, false);
	}
}
