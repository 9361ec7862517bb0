/*
 * Lists channels fetched by DevChannelTask and opens ChannelEditActivity for the tapped entry.
 * initView must assign the ListView before onCreate attaches the adapter. The loading dialog shown
 * in onCreate is dismissed by both network callbacks; on failure the list stays empty and a toast
 * asks the user to check the network.
 */
package ph.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import ph.com.rallazo.DevChannelAdapter;
import ph.com.draberex.BaseActivity;
import ph.com.landerix.NewsTab;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.DevChannelTask;
import ph.com.calnovik.R;

public class DevChannelActivity extends BaseActivity {
    private DevChannelTask mChannelTask;
    private ListView mListView;
    private DevChannelAdapter mChannelAdapter;

    @Override
    public void onCreate(Bundle bundle, View view) {

        this.enabledBackButton();
        this.showProgressDialog(R.string.loading);

        // Starts with no data; rows appear only after the task succeeds.
        mChannelAdapter = new DevChannelAdapter(mContext, null);
        mListView.setAdapter(mChannelAdapter);
        mChannelAdapter.setOnItemClickListener((adapterView, itemView, position, id) -> {
            NewsTab dev = mChannelAdapter.getItem(position);
            // A tap on a position with no item is ignored.
            if (dev == null) {
                return;
            }
            Intent intent = new Intent(DevChannelActivity.this, ChannelEditActivity.class);
            // The whole NewsTab is passed as an extra, with top_right_visible set to false; the
            // slide animation then replaces the default transition.
            intent.putExtra("ParamChannel", dev);
            intent.putExtra("top_right_visible", false);
            startActivity(intent);
            DevChannelActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

        });
        //取得数据
        mChannelTask = new DevChannelTask(this);
        mChannelTask.execute(new INetworkTask.ResponseListener<NewsTab>() {
            @Override
            public void onSuccess(List<NewsTab> list, int code) {
                dimissProgressDialog();
                //成功数据展示
                mChannelAdapter.addAll(list, true);
            }

            @Override
            public void onFailed(String error, int code) {
                dimissProgressDialog();
                toastShort(R.string.check_network_and_try);
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_devchannel;
    }

    @Override
    public void initView() {
        setToolbarTitle("Channel");
        mListView = this.getViewById(R.id.devchannel_lv);

    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before onCreate assigned the adapter; the adapter is
        // cleared before super.onDestroy runs.
        if (mChannelAdapter != null) {
            mChannelAdapter.clear();
        }
        super.onDestroy();
    }
}
