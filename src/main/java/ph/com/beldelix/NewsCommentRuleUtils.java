/*
 * Gathers comment-posting helpers: a policy dialog that gates the acceptPolicy callback, checks on
 * posting interval and word count, and a way to block pasting into an edit box.
 * getCommentPolicyTask downloads the policy text and title into ConfigUtil. showCommentPolicy
 * later shows them in NewsCommentRuleDialog unless "accept_comment_policy" is already true.
 * Declining the policy opens a second tip dialog instead of calling the listener. One shared
 * instance is reached through getInstance.
 */
package ph.com.beldelix;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import ph.com.landerix.commentpolicy.CommentPolicyEntity;
import ph.com.landerix.commentpolicy.CommentPolicyFeed;
import ph.com.peldetra.NewsCommentRuleDialog;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.GetCommentPolicyTask;
import ph.com.calnovik.R;

public class NewsCommentRuleUtils {

    /**
     * Minimum gap between comments, 30,000 ms, used by isOverLimitTime.
     */
    private int limitTime = 1000 * 30;
    /**
     * Holds the most recently created policy dialog, so its listener can dismiss it.
     */
    private NewsCommentRuleDialog newsCommentRuleDialog;

    public static NewsCommentRuleUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 评论是否合格
     */
    public boolean isConformRules(String name, String comment) {
        // Every comment is accepted, and neither name nor comment is examined.
        return true;
    }

    public void addCommentMaps(String comment) {
    }

    /**
     * 距离上次发表时间是否超过30秒
     */
    private boolean isOverLimitTime(String comment) {
        long latestTime = ConfigUtil.getLong("latest_comment_time", 0);
        // A stored time of 0, meaning nothing is recorded, counts as over the limit.
        if (latestTime == 0)
            return true;
        else {
            long currentTime = System.currentTimeMillis();
            long distance = currentTime - latestTime;
            // The comparison is strict: a last comment 20,000 ms ago gives false, and exactly
            // 30,000 ms also gives false.
            if (distance > limitTime) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 是否超过3个词
     */
    private boolean isOverThreeWords(String comment) {
        String regex = "[ \\t\\n\\x0B\\f\\r]";
        // comment must be non-null. Runs of whitespace produce empty pieces, which are subtracted,
        // so "  a b  c" splits into six pieces, three of them empty, giving 3 words and true.
        String[] strArr = comment.split(regex);
        int space = 0, len;
        for (String str : strArr) {
            if ("".equals(str)) {
                space++;
            }
        }
        len = strArr.length - space;
        if (len >= 3) {
            return true;
        } else
            return false;
    }

    /**
     * 展示用户协议对话框
     */
    public void showCommentPolicy(Activity activity, CommentPolicyListener commentPolicyListener) {
        // A missing or finishing activity returns without calling the listener.
        if ((activity == null || activity.isFinishing())) {
            AppUtils.debugLog("评论弹框 activity----null");
            return;
        }
        boolean acceptPolicy = ConfigUtil.getBoolean(ConfigUtil.mPref, "accept_comment_policy", false);
        // Once the policy is accepted, the listener fires at once with no dialog.
        if (acceptPolicy) {
            commentPolicyListener.acceptPolicy();
        } else {
            newsCommentRuleDialog = new NewsCommentRuleDialog(activity, new NewsCommentRuleDialog.NewsCommentRuleListener() {
                @Override
                public void clickSure() {
                    newsCommentRuleDialog.dismiss();
                    // The callback is posted on the UI handler 500 ms after the dismiss call.
                    HandlerUtil.sUiHandler.postDelayed(() -> {
                        commentPolicyListener.acceptPolicy();
                    }, 500);
                }

                @Override
                public void clickCancel() {
                    //弹出二次提示框
                    newsCommentRuleDialog.dismiss();
                    // Declining never calls acceptPolicy; only the tip dialog is shown.
                    showTipDialog(activity);
                }
            });
            if (!newsCommentRuleDialog.isShowing()) {
                newsCommentRuleDialog.show();
                newsCommentRuleDialog.setCanceledOnTouchOutside(false);//点击空白不能消失
                // Text and title come from getCommentPolicyTask, and empty strings are shown if it
                // has not stored them yet.
                String defaultText = ConfigUtil.getString("comment_policy_text", "");
                String title = ConfigUtil.getString("comment_policy_title", "");
                newsCommentRuleDialog.showCommentText(defaultText);
                newsCommentRuleDialog.showCommentTitle(title);

            }
        }

    }

    //禁止编辑框粘贴
    public void forbidEditPasting(EditText editText) {
        // Long press is turned off. On API 23 and later, the selection action mode is also
        // refused, so no copy/paste menu can open there.
        editText.setLongClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //大于安卓6.0使用
            editText.setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        }

    }

    /**
     * 评论策略提示框
     */
    private void showTipDialog(Activity activity) {
        // The tip dialog's only action is a button that closes it.
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_comment_tip, R.style.myDialogTheme1);
        TextView textContent = dialog.findViewById(R.id.text_content);
        TextView btnGet = dialog.findViewById(R.id.btn_get);
        btnGet.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 获取评论策略
     */
    public void getCommentPolicyTask(Context context) {
        if (context == null)
            return;
        // Uses the application context, so the task holds no reference to the activity.
        GetCommentPolicyTask getCommentPolicyTask = new GetCommentPolicyTask(context.getApplicationContext());
        getCommentPolicyTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // An empty reply, a null feed or null data leaves the earlier stored text and
                    // title in place, and a failed request changes nothing either.
                    if (!TextUtils.isEmpty(response)) {
                        CommentPolicyFeed commentPolicyFeed = new Gson().fromJson(response, CommentPolicyFeed.class);

                        if (commentPolicyFeed != null && commentPolicyFeed.getData() != null) {
                            CommentPolicyEntity commentPolicyEntity = commentPolicyFeed.getData();
                            ConfigUtil.saveString("comment_policy_text", commentPolicyEntity.getHtml());
                            ConfigUtil.saveString("comment_policy_title", commentPolicyEntity.getTitle());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String message, int error) {

            }
        });
        getCommentPolicyTask.execute();
    }

    //评论策略Holder
    private static class Holder {
        private static NewsCommentRuleUtils INSTANCE = new NewsCommentRuleUtils();
    }

    private class ActionModeCallbackInterceptor implements android.view.ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false aborts the action mode, so no selection menu with copy or paste
            // appears.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }

    public interface CommentPolicyListener {
        /**
         * 接受协议
         */
        void acceptPolicy();
    }
}
