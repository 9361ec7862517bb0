/*
 * Pages through a list of image strings with one fragment per entry, and can turn the last entry
 * into an ad page. Because getItemPosition always returns POSITION_NONE, the notifyDataSetChanged
 * in setHasAdAtLast rebuilds every page, so pages that already exist pick up the new ad setting.
 */
package ph.com.rallazo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import ph.com.quarevex.image.ImageItemADDetailFragment;
import ph.com.quarevex.image.ImageItemDetailFragment;

public class ImageListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds whichever detail fragment getItem built last, which can be a neighbouring page the
     * pager built early rather than the one on screen.
     */
    public ImageItemDetailFragment imageItemDetailFragment;
    private boolean showPicInfo = false;
    public boolean hasAdAtLast = false;
    private ImageItemADDetailFragment imageItemADDetailFragment;
    private ImageItemDetailFragment.ImageItemDetailCallBack imageItemDetailCallBack;
    public ArrayList<String> photoList;

    public ImageListPagerAdapter(FragmentManager fragmentManager, ArrayList<String> list, boolean hasAdAtLast) {
        super(fragmentManager);
        this.photoList = list;
        this.hasAdAtLast = hasAdAtLast;
    }

    /**
     * The callback is attached only inside getItem, so it reaches pages built after this call.
     */
    public void showPicInfo(boolean bool, ImageItemDetailFragment.ImageItemDetailCallBack imageItemDetailCallBack){
        this.showPicInfo = bool;
        this.imageItemDetailCallBack = imageItemDetailCallBack;
    }

    public void setHasAdAtLast(boolean bool){
        this.hasAdAtLast = bool;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The ad replaces the last entry instead of adding a page: with five entries, position 4
        // is the ad and getCount stays 5.
        if (hasAdAtLast && photoList.size() != 0 && position == photoList.size() - 1){
            imageItemADDetailFragment = ImageItemADDetailFragment.newInstance(photoList.get(position));
            return imageItemADDetailFragment;
        }
        imageItemDetailFragment = ImageItemDetailFragment.newInstance(photoList.get(position));
        if (showPicInfo)
        imageItemDetailFragment.setImageDetailCallBackListener(this.imageItemDetailCallBack);
        return imageItemDetailFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
