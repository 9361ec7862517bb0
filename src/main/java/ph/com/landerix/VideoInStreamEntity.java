/*
 * Groups a video's pre, mid and behind in-stream ad slots with a flag for showing the played time.
 * Each slot getter returns its object only when that slot's ads_id is non-empty, and null
 * otherwise, so callers can take null to mean no ad in that slot. The setters store whatever they
 * are given, so a slot set with an empty id still reads back as null.
 */
package ph.com.landerix;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoInStreamEntity implements Serializable {
    private static long serialVersionUID = 1L;
    private int video_in_stream_time_is_show;//是否显示广告已播放时长
    private VideoInStreamPreEntity video_in_stream_pre;
    private VideoInStreamBehindEntity video_in_stream_behind;
    private VideoInStreamMidEntity video_in_stream_mid;

    public int getVideo_in_stream_time_is_show() {
        return video_in_stream_time_is_show;
    }

    public void setVideo_in_stream_time_is_show(int video_in_stream_time_is_show) {
        this.video_in_stream_time_is_show = video_in_stream_time_is_show;
    }

    public VideoInStreamPreEntity getVideo_in_stream_pre() {
        // A slot object whose ads_id is null or "" counts as absent, even when its ads_type and
        // play_time are filled.
        if (video_in_stream_pre != null && !TextUtils.isEmpty(video_in_stream_pre.getAds_id()))
            return video_in_stream_pre;
        else
            return null;
    }

    public void setVideo_in_stream_pre(VideoInStreamPreEntity video_in_stream_pre) {
        this.video_in_stream_pre = video_in_stream_pre;
    }

    public VideoInStreamBehindEntity getVideo_in_stream_behind() {
        if (video_in_stream_behind != null && !TextUtils.isEmpty(video_in_stream_behind.getAds_id()))
            return video_in_stream_behind;
        else
            return null;
    }

    public void setVideo_in_stream_behind(VideoInStreamBehindEntity video_in_stream_behind) {
        this.video_in_stream_behind = video_in_stream_behind;
    }

    public VideoInStreamMidEntity getVideo_in_stream_mid() {
        if (video_in_stream_mid != null && !TextUtils.isEmpty(video_in_stream_mid.getAds_id()))
            return video_in_stream_mid;
        else
            return null;
    }

    public void setVideo_in_stream_mid(VideoInStreamMidEntity video_in_stream_mid) {
        this.video_in_stream_mid = video_in_stream_mid;
    }
}
