/*
 * Reply to the song check: an int flag under tag 0 and an optional MusicPlayInfo struct under tag
 * 1.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

//检查播放器的歌曲下行包
public final class CheckMusicInfoRsp extends JceStruct {

    public int is_playing;
    public MusicPlayInfo play_info;

    public CheckMusicInfoRsp() {
        this.is_playing = 0;
        this.play_info = null;
    }

    public CheckMusicInfoRsp(int is_playing, MusicPlayInfo play_info) {
        this.is_playing = is_playing;
        this.play_info = play_info;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.is_playing, 0);

        if (this.play_info != null) {
            stream.write(this.play_info, 1);
        }

    }

    /**
     * Sample instance, created in the static block, that readFrom passes so the JCE reader decodes
     * tag 1 as a MusicPlayInfo. writeTo leaves play_info out when it is null.
     */
    static MusicPlayInfo cache_play_info;

    public void readFrom(JceInputStream stream) {
        this.is_playing = stream.read(this.is_playing, 0, false);

        this.play_info = (MusicPlayInfo)stream.read(cache_play_info, 1, false);
    }

    static {
        cache_play_info = new MusicPlayInfo();
    }
}
