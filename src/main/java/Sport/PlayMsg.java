/*
 * Describes a song being played. Five strings (song id, singer, song name, image URL and audio
 * URL) sit at JCE tags 0 to 4, followed by total_time and start_time at tags 5 and 6. writeTo and
 * readFrom must keep the same tag numbers. Every field starts with a default, empty or 0, before
 * any constructor or read runs.
 */
package Sport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayMsg extends JceStruct {
    public String audio_url = "";
    public String image_url = "";
    public String singer = "";
    public String song_id = "";
    public String song_name = "";
    public long start_time = 0;
    public long total_time = 0;

    public PlayMsg() {
    }

    public PlayMsg(String song_id, String singer, String song_name, String image_url, String audio_url, long total_time, long start_time) {
        this.song_id = song_id;
        this.singer = singer;
        this.song_name = song_name;
        this.image_url = image_url;
        this.audio_url = audio_url;
        this.total_time = total_time;
        this.start_time = start_time;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.song_id = jceInputStream.readString(0, false);
        this.singer = jceInputStream.readString(1, false);
        this.song_name = jceInputStream.readString(2, false);
        this.image_url = jceInputStream.readString(3, false);
        this.audio_url = jceInputStream.readString(4, false);
        // The two time fields pass their current value as the fallback, so a stream without tag 5
        // or 6 leaves them unchanged.
        this.total_time = jceInputStream.read(this.total_time, 5, false);
        this.start_time = jceInputStream.read(this.start_time, 6, false);
    }

    /**
     * A null string is left out, so the reader sees that tag as absent; the two time fields are
     * always written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.song_id != null) {
            jceOutputStream.write(this.song_id, 0);
        }
        if (this.singer != null) {
            jceOutputStream.write(this.singer, 1);
        }
        if (this.song_name != null) {
            jceOutputStream.write(this.song_name, 2);
        }
        if (this.image_url != null) {
            jceOutputStream.write(this.image_url, 3);
        }
        if (this.audio_url != null) {
            jceOutputStream.write(this.audio_url, 4);
        }
        jceOutputStream.write(this.total_time, 5);
        jceOutputStream.write(this.start_time, 6);
    }
}
