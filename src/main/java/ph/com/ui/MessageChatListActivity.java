package ph.com.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ph.com.draberex.BaseActivity;
import ph.com.quarevex.wemedia.MessageLetterFragment;
import ph.com.calnovik.R;

/**
 * The inbox: hosts MessageLetterFragment, whose rows open the chats.
 */
public class MessageChatListActivity extends BaseActivity {

    /**
     * Fixed so that a fragment restored after recreation finds its container again.
     */
    private static final int FRAGMENT_CONTAINER_ID = 0x0F0E0002;
    private static final String FRAGMENT_TAG = "message_letter";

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
        root.getChildAt(root.getChildCount() - 1).setId(FRAGMENT_CONTAINER_ID);

        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(FRAGMENT_CONTAINER_ID, MessageLetterFragment.newInstance(), FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaseToolBar.setBackgroundColor(Color.WHITE);
    }
}
