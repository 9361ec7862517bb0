/*
 * Requests one page of news entities from the "Visit/index" endpoint by POST, identifying the
 * current user. The page number comes from the constructor and is sent with a fixed page size of
 * 20. getParams reads the signed-in user each time it is called, so userid is whoever is signed in
 * when the parameters are built.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsUser;
import ph.com.lorvolix.dao.DBNewsUser;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.BaseNetworkTask;

public class HistoryNewsEntityTask  extends BaseNetworkTask<NewsEntity> {

    private int mPage = 1;

    private int mPageSize = 20;

    public HistoryNewsEntityTask(Context context, int page){
        super(context , true);
        mPage = page;
    }

    @Override
    public String endPointName() {
        return "Visit/index";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // With no user, or a user without news data, userid is still sent, as an empty string,
        // rather than left out.
        NewsUser user = UserManager.getUser();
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
        params.put("pagesize", "" + mPageSize);
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
