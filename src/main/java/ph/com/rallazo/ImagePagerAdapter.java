/*
 * Shows one ImageDetailFragment per NewsPhoto in a pager; a null list gives zero pages, so getItem
 * is never asked for a position.
 */
package ph.com.rallazo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import ph.com.landerix.NewsPhoto;
import ph.com.quarevex.image.ImageDetailFragment;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<NewsPhoto> photoList;

    public ImagePagerAdapter(FragmentManager fragmentManager, List<NewsPhoto> list) {
        super(fragmentManager);
        this.photoList = list;
    }

    @Override
    public int getCount() {
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment for each position the pager requests.
        return ImageDetailFragment.newInstance(photoList.get(position));
    }

}
