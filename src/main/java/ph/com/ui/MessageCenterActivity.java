package ph.com.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.UnReadMessageCountResp;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.UnReadMessageCountTask;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

/**
 * Message hub behind the bell: the inbox, engagement messages, system messages and announcements,
 * each with its unread count from SnippetSns/get_unread_message, read again on every resume.
 */
public class MessageCenterActivity extends BaseActivity {

    private TextView mMessageCountTV;
    private TextView mEngagementCountTV;
    private TextView mSystemMessageCountTV;
    private TextView mSystemNoticeCountTV;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        enabledBackButton();
        setToolbarTitle(R.string.text_message);

        ViewGroup root = (ViewGroup) view;
        ViewGroup content = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        mMessageCountTV = addRow(list, getString(R.string.text_message), MessageChatListActivity.class);
        mEngagementCountTV = addRow(list, getString(R.string.text_engagement), SnippetXMessageActivity.class);
        mSystemMessageCountTV = addRow(list, getString(R.string.text_system_notice), SystemMessageActivity.class);
        mSystemNoticeCountTV = addRow(list, getString(R.string.text_announcement), SystemNoticeMessageActivity.class);
        content.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds a row that opens the target screen and returns the row's count badge.
     */
    private TextView addRow(LinearLayout list, String title, final Class<?> target) {
        int padding = DisplayUtils.dip2px(16);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        row.setBackgroundResource(outValue.resourceId);

        TextView titleTV = new TextView(this);
        titleTV.setText(title);
        titleTV.setTextColor(0xFF292929);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(titleTV, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        final TextView countTV = new TextView(this);
        countTV.setTextColor(Color.WHITE);
        countTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countTV.setGravity(Gravity.CENTER);
        countTV.setMinWidth(DisplayUtils.dip2px(20));
        countTV.setPadding(DisplayUtils.dip2px(6), 0, DisplayUtils.dip2px(6), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xFFE9262E);
        badge.setCornerRadius(DisplayUtils.dip2px(10));
        countTV.setBackground(badge);
        countTV.setVisibility(View.GONE);
        row.addView(countTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtils.dip2px(20)));

        row.setOnClickListener(v -> {
            countTV.setVisibility(View.GONE);
            startActivity(new Intent(MessageCenterActivity.this, target));
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        });
        list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(this);
        line.setBackgroundColor(0xFFEBEBEB);
        list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return countTV;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaseToolBar.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUnreadCounts();
    }

    private void loadUnreadCounts() {
        UnReadMessageCountTask task = new UnReadMessageCountTask(mContext);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    UnReadMessageCountResp resp = new Gson().fromJson(response, UnReadMessageCountResp.class);
                    if (resp == null || resp.error != 0 || resp.data == null) {
                        return;
                    }
                    int total = showCount(mMessageCountTV, resp.data.message_count)
                            + showCount(mEngagementCountTV, resp.data.notification)
                            + showCount(mSystemMessageCountTV, resp.data.unread_system_message)
                            + showCount(mSystemNoticeCountTV, resp.data.unread_system_notice);
                    BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NOTIFY_NOTICE_RED_POINT_VIEW, total > 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
            }
        });
        task.execute();
    }

    /**
     * Shows the count on the badge ("99+" above 99), hides it for zero or a value that is not a
     * number, and returns the count.
     */
    private int showCount(TextView countTV, String value) {
        int count = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                count = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
        }
        if (count > 0) {
            countTV.setText(count > 99 ? "99+" : String.valueOf(count));
            countTV.setVisibility(View.VISIBLE);
        } else {
            countTV.setVisibility(View.GONE);
        }
        return Math.max(count, 0);
    }
}
