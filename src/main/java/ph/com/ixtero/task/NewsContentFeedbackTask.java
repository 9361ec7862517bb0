/*
 * Submits feedback about a news article, namely its id, the feedback text and its source URL, to
 * "NewsFeedback/add" by POST, leaving the response to NoHandleResponseTask.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.NoHandleResponseTask;

public class NewsContentFeedbackTask extends NoHandleResponseTask {

    private String mNid;
    private String mFeedback;
    private String mSourceUrl;
    public NewsContentFeedbackTask(Context context, String nid, String feedback, String sourceUrl) {
        super(context);
        mNid = nid;
        mFeedback = feedback;
        mSourceUrl = sourceUrl;
    }

    @Override
    public String endPointName() {
        return "NewsFeedback/add";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // All three values are put in as given, null ones included, with no emptiness checks.
        params.put("nid", mNid);
        params.put("feedback", mFeedback);
        params.put("source_url", mSourceUrl);
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
