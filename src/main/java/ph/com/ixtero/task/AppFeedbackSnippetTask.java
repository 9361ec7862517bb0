/*
 * POST task sending a user's email and feedback text to AppFeedback/add.
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.ixtero.NoHandleResponseTask;

/**
 * app 反馈
 */
public class AppFeedbackSnippetTask extends NoHandleResponseTask {
    private String mEmail;
    private String mFeedbackContent;

    public AppFeedbackSnippetTask(Context context, String email, String content) {
        super(context);
        mEmail = email;
        mFeedbackContent = content;
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // Both values are sent unchecked, so null or empty input still reaches the request as
        // given; the content argument is mapped to the "feedback" key.
        params.put("email", mEmail);
        params.put("feedback", mFeedbackContent);
    }

    @Override
    public int method() {
        return Method.POST;
    }

    @Override
    public String endPointName() {
        return "AppFeedback/add";
    }
}
