package ph.com.calnovik;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ph.com.landerix.NewsEntity;
import ph.com.ui.ImagePagerActivity;

import static org.junit.Assert.assertEquals;

public class ImagePagerTest extends ReaderTestBase {

    @Test
    public void pagerPagesThroughThePhotosPassed() {
        startApp();
        NewsEntity entity = new NewsEntity();
        entity.setNid("n104");
        String photos = "[{\"src\":\"" + backend.baseUrl() + "img/1.png\"},{\"src\":\"" + backend.baseUrl() + "img/2.png\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.IMAGE_ENTITY, entity);
        intent.putExtra(ImagePagerActivity.IMAGE_INDEX, 0);
        intent.putExtra(ImagePagerActivity.IMAGE_LIST, photos);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        idleFor(200);

        ViewPager viewPager = pager.findViewById(R.id.imagepager_pager);
        TextView indicator = pager.findViewById(R.id.pageTextId);
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals("1/2", indicator.getText().toString());
        viewPager.setCurrentItem(1);
        idleFor(200);
        assertEquals("2/2", indicator.getText().toString());
    }
}
