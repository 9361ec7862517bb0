/*
 * Supplies ViewPager pages from a list of image URLs, one zoomable PhotoView per page loaded with
 * Glide, each page identified by the view instantiateItem returns.
 */
package ph.com.briderix.imgpreview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so changes to the caller's list show up only after
     * notifyDataSetChanged, and a null list makes getCount throw.
     */
    private ArrayList<String> mDatas;
    private Context mContext;

    public interface OnSingleTagListener{
        void onTag();
    }

    public ViewPagerAdapter(ArrayList<String> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the page gets its match_parent size from the addView call below
        // instead of from the container.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_weimedia_imagedetails_item, null);
        final PhotoView imageView = (PhotoView) view.findViewById(R.id.previewImg);

        // Glide loads the URL at this position asynchronously, so the page can appear before its
        // image does.
        GlideApp.with(mContext).load(mDatas.get(position)).into(imageView);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added, since that view was returned as the page's
        // key object.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches pages by identity because instantiateItem returns the page view itself.
        return view == object;
    }
}
