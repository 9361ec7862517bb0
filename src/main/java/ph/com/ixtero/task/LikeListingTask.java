/*
 * Requests one page of the current user's liked news from "like/index" by POST, using the page
 * from the constructor and a fixed size of 20. getParams looks up the signed-in user when it runs.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsUser;
import ph.com.lorvolix.dao.DBNewsUser;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.BaseNetworkTask;

public class LikeListingTask extends BaseNetworkTask<NewsEntity> {

    private int mPage = 1;

    private int mPageSize = 20;

    public LikeListingTask(Context context, int page){
        super(context , true);
        mPage = page;
    }

    @Override
    public String endPointName() {
        return "like/index";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        NewsUser user = UserManager.getUser();
        // A missing user, or a user with no news data, still sends userid, as an empty string.
        if (user != null) {
            DBNewsUser dbNewsUser = user.getUserNews();
            if (dbNewsUser != null) {
                params.put("userid", "" + dbNewsUser.getUserId());
            } else {
                params.put("userid", "");
            }

        } else {
            params.put("userid", "");

        }
        params.put("page", "" + mPage);
        params.put("pagesize", "" + mPageSize);//目前先定义为一页获取20个
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
