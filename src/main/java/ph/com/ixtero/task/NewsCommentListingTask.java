/*
 * Requests one page of comments for a news item from the "comments" endpoint by POST. The
 * constructor supplies the news id, section and page. The page size is fixed at 20 and type is
 * always sent as "0".
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.NewsComment;
import ph.com.ixtero.BaseNetworkTask;

public class NewsCommentListingTask extends BaseNetworkTask<NewsComment> {

    private String mNid;

    private String mSection;

    private int mPage = 1;

    private int mPageSize = 20;

    /**
     * Section values for the constructor select all comments or hot comments, written in the same
     * "cat:" form the listing tasks use for section.
     */
    public  static final String All = "cat:all";
    public  static final String Hot = "cat:hot";

    public NewsCommentListingTask(Context context, String nid, String section, int page){
        super(context , true);
        mNid = nid;
        mSection = section;
        mPage = page;
    }

    @Override
    public String endPointName() {
        return "comments";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        params.put("nid" , mNid);
        params.put("section" , mSection);
        params.put("page" ,"" +  mPage);
        params.put("type" , "0");
        params.put("pagesize" ,""+ mPageSize);
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
