/*
 * A page whose position is between 0 and 1, the one partly to the right of the current page, is
 * shifted left by its own offset so it stays at the spot the current page occupies, and it is
 * darkened with black whose alpha grows with that position. Every other page has its translation
 * reset and its layer removed.
 */
package ph.com.obdelin;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position > 0 && position < 1) {
            dimChildView(page, position, 0xD3000000);
            page.setTranslationX(-page.getWidth() * position);
        } else {
            page.setTranslationX(0);
            dimChildView(page, 0, 0x00000000);
        }
    }

    /**
     * 转场的时候，背景处也是有对应的阴影效果
     * @param view
     * @param dim
     * @param color
     */
    private void dimChildView(View view, float dim, int color) {
        if (dim > 0 && color != 0) {
            final Paint paint = new Paint();
            // Scales the colour's alpha 0xD3 (211) by dim; at position 0.5 this gives 105, so the
            // filter paints black at alpha 105.
            int alpha = (int) ((((color & 0xFF000000) >>> 24) * dim));
            int filteredColor = (color & 0x00FFFFFF) | (alpha << 24);
            paint.setColorFilter(new PorterDuffColorFilter(filteredColor, PorterDuff.Mode.SRC_OVER));
            // The hardware layer is created only once; later frames just swap the layer paint.
            if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
            ViewCompat.setLayerPaint(view, paint);
        } else {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            view.setLayerPaint(null);
        }
    }
}
