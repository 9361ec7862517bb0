/*
 * Wraps one VideoInStreamEntity in video_in_stream; the getter returns null until the setter
 * stores a value.
 */
package ph.com.landerix;

import java.io.Serializable;

public class AdsSetting implements Serializable {
    private static long serialVersionUID = 1L;

    private VideoInStreamEntity video_in_stream;

    public VideoInStreamEntity getVideo_in_stream() {
        return video_in_stream;
    }

    public void setVideo_in_stream(VideoInStreamEntity video_in_stream) {
        this.video_in_stream = video_in_stream;
    }
}
