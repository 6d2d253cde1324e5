/*
 * Wraps a list of DcRecord values as one JCE struct under tag 0; a static one-element template
 * list lets readFrom decode the list's elements.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ReportDcReq extends JceStruct
{
	/**
	 * The single sample DcRecord gives the stream reader an element type to build, since generic
	 * types are erased at runtime.
	 */
	static ArrayList<DcRecord> cache_records;

	public ArrayList<DcRecord> records = null;

	public ReportDcReq()
	{
	}

	public ReportDcReq(ArrayList<DcRecord> records)
	{
		this.records = records;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (this.records != null) {
			_os.write(this.records, 0);
		}
	}

	static {
		cache_records = new ArrayList<DcRecord>();
		DcRecord record = new DcRecord();
		cache_records.add(record);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.records = ((ArrayList<DcRecord>) (_is.read(cache_records, 0, false)));
	}
}
