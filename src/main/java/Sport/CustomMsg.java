/*
 * Holds one of several sub-message kinds together with an integer SubType, and converts it to and
 * from the Jce tagged binary format. writeTo always emits SubType at tag 0, then each non-null
 * sub-message under its own tag. readFrom decodes the same tags back, using the shared static
 * cache objects as type templates for the nested structs. The tag numbers in the two methods must
 * stay in step, or a field written under one tag is read into another.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CustomMsg extends JceStruct
{
	/**
	 * Written unconditionally at tag 0; the default constructor leaves it at 0.
	 */
	public int SubType;
	public InviteMsg invite_msg;
	public RejectMsg reject_msg;
	public CancelMsg cancel_msg;
	public EndMsg end_msg;
	public MusicPlayMsg music_play_msg;
	public MusicInviteMsg music_invite_msg;
	public MusicRejectMsg music_reject_msg;
	public MusicCancelMsg music_cancel_msg;
	public MusicLikeMsg music_like_msg;

	public CustomMsg()
	{
		SubType = 0;
		invite_msg = null;
		reject_msg = null;
		cancel_msg = null;
		end_msg = null;
		music_play_msg = null;
		music_invite_msg = null;
		music_reject_msg = null;
		music_cancel_msg = null;
		music_like_msg = null;
	}

	/**
	 * Stores every argument as given. Pass null for the sub-messages that do not apply, since
	 * writeTo leaves null fields out of the output.
	 */
	public CustomMsg(int type, InviteMsg InviteMsg, RejectMsg RejectMsg, CancelMsg CancelMsg, EndMsg EndMsg, MusicPlayMsg MusicPlayMsg, MusicInviteMsg MusicInviteMsg, MusicRejectMsg MusicRejectMsg, MusicCancelMsg MusicCancelMsg, MusicLikeMsg MusicLikeMsg)
	{
		SubType = type;
		invite_msg = InviteMsg;
		reject_msg = RejectMsg;
		cancel_msg = CancelMsg;
		end_msg = EndMsg;
		music_play_msg = MusicPlayMsg;
		music_invite_msg = MusicInviteMsg;
		music_reject_msg = MusicRejectMsg;
		music_cancel_msg = MusicCancelMsg;
		music_like_msg = MusicLikeMsg;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(SubType, 0);
		if (invite_msg != null)
		{
			_os.write(invite_msg, 1);
		}
		if (reject_msg != null)
		{
			_os.write(reject_msg, 2);
		}
		if (cancel_msg != null)
		{
			_os.write(cancel_msg, 3);
		}
		if (end_msg != null)
		{
			_os.write(end_msg, 4);
		}
		if (music_play_msg != null)
		{
			_os.write(music_play_msg, 5);
		}
		if (music_invite_msg != null)
		{
			_os.write(music_invite_msg, 6);
		}
		if (music_reject_msg != null)
		{
			_os.write(music_reject_msg, 7);
		}
		if (music_cancel_msg != null)
		{
			_os.write(music_cancel_msg, 8);
		}
		// This field uses tag 10 rather than 9, and readFrom reads the same tag; tag 9 is not used
		// by this class.
		if (music_like_msg != null)
		{
			_os.write(music_like_msg, 10);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// Every tag is read as optional (false), so missing tags raise no error, and SubType falls
		// back to the value passed in, its current value.
		SubType = _is.read(SubType, 0, false);
		invite_msg = (InviteMsg) _is.read(cache_invite_msg, 1, false);
		reject_msg = (RejectMsg) _is.read(cache_reject_msg, 2, false);
		cancel_msg = (CancelMsg) _is.read(cache_cancel_msg, 3, false);
		end_msg = (EndMsg) _is.read(cache_end_msg, 4, false);
		music_play_msg = (MusicPlayMsg) _is.read(cache_music_play_msg, 5, false);
		music_invite_msg = (MusicInviteMsg) _is.read(cache_music_invite_msg, 6, false);
		music_reject_msg = (MusicRejectMsg) _is.read(cache_music_reject_msg, 7, false);
		music_cancel_msg = (MusicCancelMsg) _is.read(cache_music_cancel_msg, 8, false);
		music_like_msg = (MusicLikeMsg) _is.read(cache_music_like_msg, 10, false);
	}

	static int cache_SubType = 0;
	/**
	 * Shared prototype instances passed to the reader so it knows which struct type to decode at
	 * each tag; they are static, so every CustomMsg uses the same ones.
	 */
	static InviteMsg cache_invite_msg = new InviteMsg();
	static RejectMsg cache_reject_msg = new RejectMsg();
	static CancelMsg cache_cancel_msg = new CancelMsg();
	static EndMsg cache_end_msg = new EndMsg();
	static MusicPlayMsg cache_music_play_msg = new MusicPlayMsg();
	static MusicInviteMsg cache_music_invite_msg = new MusicInviteMsg();
	static MusicRejectMsg cache_music_reject_msg = new MusicRejectMsg();
	static MusicCancelMsg cache_music_cancel_msg = new MusicCancelMsg();
	static MusicLikeMsg cache_music_like_msg = new MusicLikeMsg();
}
