/*
 * Carries two optional strings, voice_res and text_res, as a JCE struct under tags 0 and 1.
 * writeTo and readFrom must keep those tags matched, and equals, clone and the display methods
 * cover both fields.
 */
package Sport;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

//更改广播语音内容的请求
public final class WalkTogetherSquareVoiceReq extends JceStruct implements Cloneable
{
	public String voice_res = "";
	public String text_res = "";

	public String className()
	{
		return "Sport.WalkTogetherSquareVoiceReq";
	}
	
	public String fullClassName()
	{
		return "Sport.WalkTogetherSquareVoiceReq";
	}
	
	public WalkTogetherSquareVoiceReq()
	{
	}

	public WalkTogetherSquareVoiceReq(String voice_res, String text_res)
	{
		this.voice_res = voice_res;
		this.text_res = text_res;
		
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


	public boolean equals(Object o)
	{
		if(!(o instanceof WalkTogetherSquareVoiceReq))
		{
			return false;
		}
		WalkTogetherSquareVoiceReq t = (WalkTogetherSquareVoiceReq) o;
		return 
		JceUtil.equals(this.voice_res, t.voice_res)
		
		&& JceUtil.equals(this.text_res, t.text_res)
		
		;
	}

	/**
	 * Prints a stack trace from an exception it catches itself, then returns 0 for every instance.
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
	 * Each string is written only when it is non-null, so an object with both fields null writes
	 * nothing at all.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.voice_res)
		{
			_os.write(this.voice_res, 0);
		}
		
		if (null != this.text_res)
		{
			_os.write(this.text_res, 1);
		}
		
	}

	/**
	 * Both reads pass false, so a stream holding neither tag does not fail here.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.voice_res = _is.readString(0, false);
		
		this.text_res = _is.readString(1, false);
		
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.voice_res, "voice_res");
		_ds.display(this.text_res, "text_res");
	}

	/**
	 * voice_res passes true and text_res, the last field, passes false, so no separator follows
	 * the final value.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.voice_res, true);
		_ds.displaySimple(this.text_res, false);
	}

}
