package ph.com.zalrefen.pulltorefresh;

public interface RefreshListener {

    void onRefresh();

    void onLoadMore();
}
