/*
 * Shows a one-to-one chat room for the user id passed in the launch intent and keeps it current by
 * polling. initView builds the list adapter, then asks the server for room info; a successful
 * response stores the room id, sets the title and starts the first pull. Each pull sends the id of
 * the last message shown, appends only entries the adapter does not already hold, updates the time
 * label and queues the next pull on the handler after refreshTime milliseconds. Sending, from
 * either submit button or the keyboard send action, posts the text and on success clears the box
 * and pulls at once. onDestroy clears the handler, which ends the poll chain.
 */
package ph.com.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ph.com.rallazo.WeMediaChatAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.wemedia.WeMediaMessageRoomInfoEntity;
import ph.com.landerix.wemedia.WeMediaPullMessageEntity;
import ph.com.landerix.wemedia.feed.SendMsgFeed;
import ph.com.landerix.wemedia.feed.WeMediaPullMessageFeed;
import ph.com.landerix.wemedia.feed.WeiMediaMessageRoomInfoFeed;
import ph.com.peldetra.ChatBottomDialog;
import ph.com.peldetra.ChatReportBottomDialog;
import ph.com.dramenia.SystemBarHelper;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.GetWeMediaPullMessageTask;
import ph.com.ixtero.task.wemedia.GetWeMediaRoomInfoTask;
import ph.com.ixtero.task.wemedia.SendMessageTask;
import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.TimeUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.MessageAlertDialog;

/**
 * Implements OnEditorActionListener so the comment box's keyboard send action can post a message.
 */
public class WeMediaChatActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toobar)
    Toolbar toobar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.commentET)
    EditText commentET;
    @BindView(R.id.btn_wemedia_comment_submit_top)
    Button btnWemediaCommentSubmitTop;
    @BindView(R.id.text_wemedia_chat_title)
    TextView mTitle;
    @BindView(R.id.image_menu)
    ImageView mMenu;
    @BindView(R.id.openCommentET)
    TextView openCommentET;
    @BindView(R.id.btn_wemedia_comment_submit)
    Button btnWemediaCommentSubmit;
    @BindView(R.id.commentControlLayout)
    LinearLayout commentControlLayout;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.text_wemedia_message_time)
    TextView textWeMediaMessageTime;
    /**
     * Holds the messages on screen; its getAll list is the source for the last message id and for
     * duplicate checks.
     */
    private WeMediaChatAdapter mAdapter;
    private String userId;
    /**
     * Sent with each pull; stays the initial empty string until the adapter holds a message, then
     * is the id of the last one.
     */
    private String lastMessageId = "";
    /**
     * Passed to the adapter at creation, then overwritten with each pull response's data list; new
     * entries reach the screen through mAdapter.addAll, not through this field.
     */
    private List<WeMediaPullMessageEntity> weMediaPullMessageEntityList = new ArrayList<>();
    private WeMediaMessageRoomInfoEntity weMediaMessageRoomInfoEntity;
    /**
     * Set only by a successful room-info response; sendMsg does nothing while it is empty or null.
     */
    private String roomId;
    /**
     * user id
     */
    public static final String USER_ID = "userId";
    /**
     * Handler message that triggers polling of the message list
     */
    public static final int MSG_POLL_MESSAGES = 180092929;
    /**
     * Delay in milliseconds between pulls, recomputed from config at the start of every
     * getMessageList call.
     */
    private int refreshTime;

    /**
     * Bound to the looper of the thread that builds the activity. onDestroy sets it to null, which
     * scheduleNextPoll checks before rescheduling.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Any other message code is ignored, so only the poll code starts a pull.
            if (message.what == MSG_POLL_MESSAGES) {
                getMessageList();
            }
        }

    };

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        // Applies the half tint with the white_little color after the base status bar setup.
        SystemBarHelper.tintStatusBarHalf(this, DisplayUtils.getColor(R.color.white_little));
    }

    @Override
    public int getContentLayoutId() {

        return R.layout.activity_wemedia_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {


    }

    @Override
    public boolean showBaseToolbar() {
        return false;
    }

    @Override
    public void initView() {

        commentET.setOnEditorActionListener(this);
        // The adapter must exist before initChatInfo, whose callback calls mAdapter and starts
        // pulls.
        initRecyclerView();
        // Without extras no room info is fetched, so roomId stays empty, sends are ignored and
        // polling never starts.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userId = getIntent().getStringExtra(USER_ID);
            initChatInfo();

        }

        commentET.setOnEditorActionListener(this);
    }

    public void initRecyclerView() {
        String avatar = UserManager.getUser().getUserNews().getAvatar();
        //Avatar of the logged-in user
        mAdapter = new WeMediaChatAdapter(weMediaPullMessageEntityList, this, avatar);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // With nested scrolling off, the list handles its own scrolling rather than sharing it
        // with a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is consumed; returning false for any other action leaves the
        // editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMsg();
            return true;
        }
        return false;
    }

    private void initChatInfo() {
        // Requests the room for userId; the response parsed below supplies roomId, which both
        // sends and pulls need.
        GetWeMediaRoomInfoTask task = new GetWeMediaRoomInfoTask(mContext, userId);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String message) {
                try {
                    // Any failure from here on, such as missing data, is only printed, and the
                    // first pull is then never started, so no polling begins.
                    WeiMediaMessageRoomInfoFeed weiMediaMessageRoomInfoFeed = new Gson().fromJson(message, WeiMediaMessageRoomInfoFeed.class);

                    weMediaMessageRoomInfoEntity = weiMediaMessageRoomInfoFeed.getData();
                    roomId=weMediaMessageRoomInfoEntity.getRoom_id();

                    mTitle.setText(weMediaMessageRoomInfoEntity.getTo_u().getUname());

                    mAdapter.setWeMediaMessageRoomInfo(weMediaMessageRoomInfoEntity);
                    // First pull of the room; its callback keeps the poll chain going from here.
                    getMessageList();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        });
        task.execute();
    }


    @OnClick({R.id.back, R.id.btn_wemedia_comment_submit_top, R.id.image_menu, R.id.commentET, R.id.openCommentET, R.id.btn_wemedia_comment_submit, R.id.commentControlLayout})
    public void onViewClicked(View view) {
        // commentET, openCommentET and commentControlLayout are bound to this method but match no
        // case, so taps on them do nothing here.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            //Sending top
            case R.id.btn_wemedia_comment_submit_top:
            case R.id.btn_wemedia_comment_submit:
                // Only these buttons check connectivity. The IME send path goes straight to
                // sendMsg.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    ToastUtil.showErrorCustomLayout(getString(R.string.text_network_error));
                    return;
                }
                sendMsg();
                break;

            case R.id.image_menu:

                // A new dialog is built on each menu tap; holding it in a field lets the listener
                // below dismiss this instance.
                chatBottomDialog = new ChatBottomDialog(mContext);
                chatBottomDialog.setChatBottomDialogListener(new ChatBottomDialog.ChatBottomDialogListener() {
                    @Override
                    public void closeDialog() {
                        chatBottomDialog.dismiss();
                    }

                    @Override
                    public void showBlock() {
                        // Closes the menu sheet before opening the block confirmation so both are
                        // not on screen at once.
                        if (chatBottomDialog.isShowing()) {
                            chatBottomDialog.dismiss();
                        }
                        messageAlertDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
                            @Override
                            public void closeDialog() {
                                messageAlertDialog.dismiss();
                            }

                            @Override
                            public void confirmAction() {
                                messageAlertDialog.dismiss();
                            }
                        }, "You sure to block it ?", "If you do, this user can not follow you nor send you any message afterwards");
                        messageAlertDialog.show();
                    }

                    @Override
                    public void showReport() {
                        // The report sheet likewise replaces the menu sheet rather than stacking
                        // on it.
                        if (chatBottomDialog.isShowing()) {
                            chatBottomDialog.dismiss();
                        }


                        chatReportBottomDialog = new ChatReportBottomDialog(mContext);
                        chatReportBottomDialog.setChatReportBottomDialogListener(new ChatReportBottomDialog.ChatReportBottomDialogListener() {
                            @Override
                            public void closeDialog() {
                                chatReportBottomDialog.dismiss();
                            }

                            @Override
                            public void confirmCommitReport(String msg) {
                                chatReportBottomDialog.dismiss();

                            }

                        });

                        chatReportBottomDialog.show();
                    }

                });
                chatBottomDialog.show();


                break;

        }
    }

    private void sendMsg() {
        //Text message is not empty to send messages
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(commentET.getText().toString())) {

        } else {

            // The text is read again here; isEmpty only rejects zero length, so text made only of
            // spaces is still sent.
            SendMessageTask task = new SendMessageTask(mContext, roomId, commentET.getText().toString());
            task.setSimpleCallback(new SimpleCallback() {
                @Override
                public void onSuccess(String message) {
                    try {

                        SendMsgFeed sendMsgFeed = new Gson().fromJson(message, SendMsgFeed.class);

                        // Only an error code of 0 clears the box, hides the keyboard and pulls;
                        // any other code leaves the text in place for another try.
                        if (sendMsgFeed.getError() == 0) {
                            commentET.setText("");
                            hideSoftInputView(commentET);
                            // This pull also re-queues the poll, and scheduleNextPoll drops the
                            // older pending message, so a single chain keeps running.
                            getMessageList();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String error, int errorCode) {

                }
            });
            task.execute();
        }

    }

    /**
     * Obtain the latest messageId at the bottom
     */
    private void getLastedMsgId() {
        // Leaves lastMessageId unchanged when the list is empty, so pulls before any message
        // arrives send the initial empty string.
        if(mAdapter.getAll()!=null){
            final int messageListSize = mAdapter.getAll().size();
            if (messageListSize == 0) {
                return;
            }
            // Concatenating with an empty string gives the String form of the id that the pull
            // task takes.
            lastMessageId = mAdapter.getAll().get(messageListSize - 1).getMessage_id()+"";
        }

    }

    /*
     * Whether the added message exists
     */
    private boolean hasExistList(String messageId) {
        // Linear scan over every shown message for each incoming entry, so a pull of n entries
        // against m shown costs up to n times m comparisons.
        if (mAdapter.getAll() != null && mAdapter.getAll().size() > 0) {
            for (WeMediaPullMessageEntity messageEntity : mAdapter.getAll()) {
                if (messageId.equals(messageEntity.getMessage_id())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Circular request for message list
     */
    private synchronized void getMessageList() {
        // Runs before the task is built so the request asks for messages after the newest one
        // already shown; getMessageList is reached from the handler, room info and send callbacks,
        // all serialised by synchronized.
        getLastedMsgId();
        try {
            refreshTime = Integer.parseInt(ConfigUtil.getString("app_polling_time"));
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback is in seconds, like the config value, and is multiplied below.
            refreshTime = 10;
        }
        // For example, a config value of 5 gives 5000 ms, 0 gives 10000 ms, and a non-numeric
        // value falls back to 10 and also gives 10000 ms.
        if (refreshTime == 0) refreshTime = 10000;
        else refreshTime = refreshTime * 1000;


        // roomId comes from room info; lastMessageId tells the server where to resume.
        GetWeMediaPullMessageTask task = new GetWeMediaPullMessageTask(mContext, roomId, lastMessageId);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String message) {
                try {
                    //Add only messages not yet shown, then schedule the next poll after refreshTime
                    WeMediaPullMessageFeed weMediaPullMessageFeed = new Gson().fromJson(message, WeMediaPullMessageFeed.class);
                    weMediaPullMessageEntityList = weMediaPullMessageFeed.getData();

                    if (weMediaPullMessageEntityList != null) {
                        List<WeMediaPullMessageEntity> newList = new ArrayList<>();
                        // Compares by message id against what the adapter already holds, so a
                        // message the server returns again is not shown twice.
                        for (WeMediaPullMessageEntity weMediaPullMessageEntity : weMediaPullMessageEntityList) {
                            if (!hasExistList(weMediaPullMessageEntity.getMessage_id())) {
                                newList.add(weMediaPullMessageEntity);
                            }
                        }
                        mAdapter.addAll(newList);
                        // Keeps the newest message in view after each pull.
                        mRecyclerView.scrollToPosition(mAdapter.getAll().size() - 1);

                    }

                    if (mAdapter.getAll().size() > 0) {
                        //Show the time of the first message, or the current time if it has none
                        if ((mAdapter.getAll().get(0).getMtime() == 0)) {
                            showChatTime("");
                        } else {

                            showChatTime(TimeUtil.getTimeStr(mAdapter.getAll().get(0).getMtime()));
                        }
                    } else {
                        showChatTime("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure still sets the time label, using the current time.
                    showChatTime("");
                }
                // The next poll is scheduled whether or not the response was good.
                scheduleNextPoll();
            }

            @Override
            public void onFail(String error, int errorCode) {
                // A failed pull keeps polling at the same interval, so a network error does not
                // stop updates.
                scheduleNextPoll();
                showChatTime("");
            }
        });
        task.execute();
    }

    /**
     * Keeps at most one pending poll queued, so extra pulls do not start extra poll chains.
     */
    private void scheduleNextPoll() {
        if (handler != null) {
            handler.removeMessages(MSG_POLL_MESSAGES);
            // refreshTime holds the value computed by the getMessageList call that led here.
            handler.sendEmptyMessageDelayed(MSG_POLL_MESSAGES, refreshTime);
        }
    }

    /**
     * Held as fields so their anonymous listeners can dismiss the dialog instance last created.
     */
    ChatBottomDialog chatBottomDialog;
    ChatReportBottomDialog chatReportBottomDialog;
    MessageAlertDialog messageAlertDialog;

    private void showChatTime(String time) {
        // The label is made visible on the first result and is never hidden again here.
        textWeMediaMessageTime.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(time)) {
            textWeMediaMessageTime.setText(TimeUtil.getNowTime());
        } else {
            // A non-empty time comes from TimeUtil.getTimeStr of the first message's mtime and is
            // formatted again by getFirstTime.
            textWeMediaMessageTime.setText(TimeUtil.getFirstTime(time));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending polls so no pull starts after destroy. Setting the field to null stops
        // scheduleNextPoll from queueing another.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
