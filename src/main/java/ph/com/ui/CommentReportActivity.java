/*
 * Lets the user pick one reason and report a comment. The comment's ids and text come from intent
 * extras. initView disables the report button, shows a loading dialog and loads the reasons. They
 * come from the cached config string when one exists, otherwise from CommentReportReasonTask. Both
 * paths parse the same feed type and build one tappable row per reason. Tapping a row selects its
 * entity and enables the button. The button asks for confirmation, then submits the chosen
 * reason's code, and the screen closes whether the submit succeeds or fails.
 */
package ph.com.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.CommentReportEntity;
import ph.com.landerix.CommentReportReasonFeed;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.pojo.CommentReportPoJo;
import ph.com.ixtero.task.CommentReportReasonSubmit;
import ph.com.ixtero.task.CommentReportReasonTask;
import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.ToastUtil;

public class CommentReportActivity extends BaseActivity {
    @BindView(R.id.reportContainer)
    LinearLayout reportContainer;
    @BindView(R.id.btnReport)
    Button btnReport;
    /**
     * Replaced wholesale by the parsed feed's data; loadReportReason iterates it.
     */
    private List<CommentReportEntity> commentReportEntityList = new ArrayList<>();
    /**
     * Stays null until a reason row is tapped; onViewClicked will not submit while it is null.
     */
    private CommentReportEntity currentReportEntity;
    private String newsId;
    private String commentId;
    private String commentContent;

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public void onCreate(Bundle bundle, View view) {
        enabledBackButton();
        setToolbarTitle(R.string.text_Reporting);
        // If commentId is missing from the intent, onViewClicked returns early and nothing is ever
        // submitted.
        if (getIntent() != null) {
            newsId = getIntent().getStringExtra("newsId");
            commentContent = getIntent().getStringExtra("commentContent");
            commentId = getIntent().getStringExtra("commentId");
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_comment_report;
    }

    @OnClick({R.id.btnReport})
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.btnReport:
                // Both guards return silently, with no message to the user.
                if (currentReportEntity == null) {
                    return;
                }
                if (TextUtils.isEmpty(commentId)) {
                    return;
                }
                // Only the button labelled "Confirm", wired as the negative action, calls
                // submitReport. "Cancel" does nothing, and with cancelable and
                // canceledOnTouchOutside false the dialog closes only through its buttons.
                new MaterialDialog.Builder(this)
                        .content("Are you sure to submit?")
                        .contentColor(0xff333333)
                        .backgroundColor(0xffffffff)
                        .contentGravity(GravityEnum.CENTER)
                        .neutralText("Cancel")
                        .onNeutral((dialog, which) -> {

                        })
                        .negativeText("Confirm")
                        .onNegative((dialog, which) -> {
                            submitReport();
                        })
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .show();
                break;
        }
    }

    private void submitReport() {
        showProgressDialog(R.string.text_submit);
        // Builds the request from the intent extras and the selected reason's code; the third
        // argument is an empty string.
        CommentReportPoJo poJo = new CommentReportPoJo(commentId, commentContent, "", currentReportEntity.getReportCode(), newsId);
        CommentReportReasonSubmit reasonSubmit = new CommentReportReasonSubmit(this, poJo);
        reasonSubmit.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                // If the activity is already finishing when the reply arrives, the dialog and
                // toast are skipped.
                if (CommentReportActivity.this.isFinishing()) {
                    return;
                }
                dimissProgressDialog();
                ToastUtil.showShort(getString(R.string.succeed));
                finish();
            }

            @Override
            public void onFail(String error, int errCode) {
                if (CommentReportActivity.this.isFinishing()) {
                    return;
                }
                dimissProgressDialog();
                ToastUtil.showShort(getString(R.string.text_Failed));
                // Success and failure both close the screen, so there is no retry from here.
                finish();
            }
        });
        reasonSubmit.execute();
    }

    @Override
    public void initView() {
        // The button stays disabled until a reason row is tapped.
        btnReport.setEnabled(false);
        showProgressDialog(R.string.loading);
        loadReportTask();
    }

    void loadReportTask() {
        // TextUtils.isEmpty treats null and "" alike, so the network request runs only when no
        // cached list is stored.
        String reportReasonList = ConfigUtil.getString("commentReportList");
        if (!TextUtils.isEmpty(reportReasonList)) {
            try {
                CommentReportReasonFeed feed = new Gson().fromJson(reportReasonList, CommentReportReasonFeed.class);
                if (feed != null) {
                    commentReportEntityList = feed.getData();
                    // If the feed or its data is null, no rows are added and the button stays
                    // disabled.
                    if (commentReportEntityList != null) {
                        loadReportReason();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block dismisses the dialog whether parsing succeeds, yields null or
                // throws.
                dimissProgressDialog();
            }
        } else {
            CommentReportReasonTask reasonTask = new CommentReportReasonTask(this);
            reasonTask.setSimpleCallback(new SimpleCallback() {
                @Override
                public void onSuccess(String result) {
                    if (CommentReportActivity.this.isFinishing()) {
                        return;
                    }
                    // The dialog is dismissed before the result is checked, so an empty or
                    // unparsable reply still ends the loading state.
                    dimissProgressDialog();
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            CommentReportReasonFeed feed = new Gson().fromJson(result, CommentReportReasonFeed.class);
                            if (feed != null) {
                                commentReportEntityList = feed.getData();
                                if (commentReportEntityList != null) {
                                    loadReportReason();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFail(String error, int errCode) {
                    if (CommentReportActivity.this.isFinishing()) {
                        return;
                    }
                    // On failure the container stays empty, so the button stays disabled.
                    dimissProgressDialog();
                }
            });
            reasonTask.execute();
        }
    }

    void loadReportReason() {
        // Adds one row per reason, in list order.
        for (int i = 0; i < commentReportEntityList.size(); i++) {
            CommentReportEntity reportEntity = commentReportEntityList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_comment_report_items, null);
            TextView reportName = view.findViewById(R.id.reportName);
            ImageView reportCheck = view.findViewById(R.id.reportCheck);
            reportName.setText(reportEntity.getReportName());
            // Each listener captures its own row's check icon and entity. Example: after tapping
            // row 0, tapping row 2 clears every check, marks row 2 and makes row 2's entity
            // current.
            view.setOnClickListener((v) -> {
                resetAllChildViews(reportContainer);
                reportCheck.setSelected(true);
                currentReportEntity = reportEntity;
                btnReport.setEnabled(true);
            });
            reportContainer.addView(view);
        }
    }

    /**
     * Visits only the container's direct children and looks up reportCheck inside each row.
     */
    private void resetAllChildViews(View view) {
        if ((view instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                ImageView reportCheck = childView.findViewById(R.id.reportCheck);
                reportCheck.setSelected(false);
            }
        }
    }
}
