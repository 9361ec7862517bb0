package ph.com.bannerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless pager over a list of views: position p shows view p % size, so the pager can start in
 * the middle of its range and be swiped either way.
 */
public class OnBoardingAdapter extends PagerAdapter {

    private final List<View> mList = new ArrayList<>();

    public OnBoardingAdapter(Context context) {
    }

    public void setList(List<View> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mList.get(position % mList.size());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // With fewer than three views the same view also fills a neighbouring page, which
        // instantiateItem has already moved; removing it here would blank that page.
        if (mList.size() >= 3) {
            container.removeView((View) object);
        }
    }
}
