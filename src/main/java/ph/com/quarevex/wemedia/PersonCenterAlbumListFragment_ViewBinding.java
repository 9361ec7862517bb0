/*
 * Binds the album fragment's recycler view, refresh layout and state view by id when it is
 * constructed, and clears the same three fields in unbind.
 */
package ph.com.quarevex.wemedia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.NetworkStateView;
import ph.com.zalrefen.pulltorefresh.RefreshRecyclerLayout;

public class PersonCenterAlbumListFragment_ViewBinding implements Unbinder {
    private PersonCenterAlbumListFragment target;

    public PersonCenterAlbumListFragment_ViewBinding(PersonCenterAlbumListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view with this id is missing or has another type;
        // the quoted field name goes into that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.squareRecycleView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout_snipster_follow, "field 'mRefreshLayout'", RefreshRecyclerLayout.class);
        target.networkStateView = Utils.findRequiredViewAsType(source, R.id.message_stateview, "field 'networkStateView'", NetworkStateView.class);
    }

    @Override
    public void unbind() {
        PersonCenterAlbumListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind throw IllegalStateException
        // instead of clearing twice.
        this.target = null;

        // From here the fragment's view fields are null, and the fragment's null checks on them
        // rely on that.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.networkStateView = null;
    }
}
