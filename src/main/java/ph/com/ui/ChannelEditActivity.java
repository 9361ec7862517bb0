package ph.com.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import ph.com.rallazo.ChannelEditAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsEntityNew;
import ph.com.landerix.NewsTab;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.NewsEntityNewTask;
import ph.com.calnovik.R;

/**
 * Developer view of one channel (extra "ParamChannel"): the channel's latest listing page as the
 * feed would get it.
 */
public class ChannelEditActivity extends BaseActivity {

    private ListView mListView;
    private ChannelEditAdapter mAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_devchannel;
    }

    @Override
    public void initView() {
        mListView = getViewById(R.id.devchannel_lv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View view) {
        enabledBackButton();
        NewsTab channel = (NewsTab) getIntent().getSerializableExtra("ParamChannel");
        if (channel == null) {
            finish();
            return;
        }
        setToolbarTitle(channel.getSource_name());
        mAdapter = new ChannelEditAdapter(this, mContext, null);
        mListView.setAdapter(mAdapter);

        showProgressDialog(R.string.loading);
        new NewsEntityNewTask(1, channel, mContext, NewsEntityNewTask.TOP, "", false)
                .execute(new INetworkTask.ResponseListener<NewsEntityNew>() {
                    @Override
                    public void onSuccess(List<NewsEntityNew> dataList, int code) {
                        dimissProgressDialog();
                        if (dataList != null && dataList.size() > 0 && dataList.get(0).getNewsEntityList() != null) {
                            mAdapter.addAll(dataList.get(0).getNewsEntityList(), true);
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg, int errorCode) {
                        dimissProgressDialog();
                        toastShort(R.string.check_network_and_try);
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.clear();
        }
        super.onDestroy();
    }
}
