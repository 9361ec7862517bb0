/*
 * Serializable response holder for a user-comment list, pairing an error code with page
 * information and a list of UserCommentEntity items, all exposed through plain getters and
 * setters.
 */
package ph.com.landerix.wemedia.feed;

import java.io.Serializable;
import java.util.List;

import ph.com.landerix.wemedia.UserCommentEntity;

public class GetUserCommentFeed implements Serializable {

    /**
     * Serializing an instance also writes mPageInfoEntity and data, so their runtime types must be
     * Serializable or writeObject throws NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    private int error;

    private PageInfoEntity mPageInfoEntity;

    private List<UserCommentEntity> data;


    public GetUserCommentFeed() {
    }


    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public PageInfoEntity getPageInfoEntity() {
        return mPageInfoEntity;
    }

    public void setPageInfoEntity(PageInfoEntity mPageInfoEntity) {
        this.mPageInfoEntity = mPageInfoEntity;
    }

    public List<UserCommentEntity> getData() {
        return data;
    }

    public void setData(List<UserCommentEntity> data) {
        this.data = data;
    }
}
