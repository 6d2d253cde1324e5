/*
 * Carries an integer count under tag 0 and a list of WalkSquareUser records under tag 1 as a JCE
 * struct. A static one-element list is passed to the input stream when the list is read, so the
 * stream is given the element type to build for each entry. equals, clone and the display methods
 * cover both fields.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

//获取同行广场的用户列表的响应
public final class WalkTogetherSquareListResp extends JceStruct implements Cloneable
{
	/**
	 * Built once when the class loads and shared by all instances; readFrom only hands it to the
	 * stream, and the decoded result goes into square_user_list.
	 */
	static ArrayList<WalkSquareUser> cache_square_user_list;
	
	static 
	{
		cache_square_user_list = new ArrayList<WalkSquareUser>();
		WalkSquareUser _elem0 = new WalkSquareUser();
		cache_square_user_list.add(_elem0);
	}
	public int total_user = 0;
	/**
	 * Starts as null, so writeTo leaves out tag 1 until a list is set. total_user is stored on its
	 * own and is never derived from the list's size.
	 */
	public ArrayList<WalkSquareUser> square_user_list = null;

	public String className()
	{
		return "Sport.WalkTogetherSquareListResp";
	}
	
	public String fullClassName()
	{
		return "Sport.WalkTogetherSquareListResp";
	}
	
	public WalkTogetherSquareListResp()
	{
	}

	/**
	 * Keeps the given list reference as it is and does not copy it.
	 */
	public WalkTogetherSquareListResp(int total_user, ArrayList<WalkSquareUser> square_user_list)
	{
		this.total_user = total_user;
		this.square_user_list = square_user_list;
		
	}
	
	
	public int getTotal_user()
	{
		return this.total_user;
	}
	public void setTotal_user(int total_user)
	{
		this.total_user = total_user;
	}

	public ArrayList<WalkSquareUser> getSquare_user_list()
	{
		return this.square_user_list;
	}
	public void setSquare_user_list(ArrayList<WalkSquareUser> square_user_list)
	{
		this.square_user_list = square_user_list;
	}


	public boolean equals(Object o)
	{
		if(!(o instanceof WalkTogetherSquareListResp))
		{
			return false;
		}
		WalkTogetherSquareListResp t = (WalkTogetherSquareListResp) o;
		return 
		JceUtil.equals(this.total_user, t.total_user)
		
		&& JceUtil.equals(this.square_user_list, t.square_user_list)
		
		;
	}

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
	 * total_user is written every time; the list is written only when it is non-null.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.total_user, 0);
		
		if (null != this.square_user_list)
		{
			_os.write(this.square_user_list, 1);
		}
		
	}

	/**
	 * The cast assumes the stream returns an ArrayList of WalkSquareUser for tag 1; a missing tag
	 * 0 leaves total_user at its current value.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.total_user = _is.read(this.total_user, 0, false);
		
		this.square_user_list = (ArrayList<WalkSquareUser>) _is.read(cache_square_user_list, 1, false);
		
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.total_user, "total_user");
		_ds.display(this.square_user_list, "square_user_list");
	}

	/**
	 * The list passes false because it is the last field, so no separator follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.total_user, true);
		_ds.displaySimple(this.square_user_list, false);
	}

}
