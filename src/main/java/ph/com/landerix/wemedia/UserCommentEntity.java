package ph.com.landerix.wemedia;

import java.io.Serializable;
import java.util.List;

import ph.com.landerix.NewsPhoto;
import ph.com.landerix.NewsVideo;

/**
 * A comment the user wrote, with the article it was written on.
 */
public class UserCommentEntity implements Serializable {

    private static long serialVersionUID = 1L;

    private String id;
    private String nid;
    private String title;
    private String comments;
    private long date;
    private List<NewsPhoto> img_src;
    private List<NewsVideo> video_src;
    private boolean localChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<NewsPhoto> getImg_src() {
        return img_src;
    }

    public void setImg_src(List<NewsPhoto> img_src) {
        this.img_src = img_src;
    }

    public List<NewsVideo> getVideo_src() {
        return video_src;
    }

    public void setVideo_src(List<NewsVideo> video_src) {
        this.video_src = video_src;
    }

    public boolean isLocalChecked() {
        return localChecked;
    }

    public void setLocalChecked(boolean localChecked) {
        this.localChecked = localChecked;
    }
}
