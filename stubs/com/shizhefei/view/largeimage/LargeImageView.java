/*
 * Stand-in for LargeImageView (not served by the registry): an ImageView that shows a big image
 * file at its own width; an image taller than the view scrolls up and down by dragging, and a tap
 * is a click. The file is decoded off the main thread.
 */
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LargeImageView extends ImageView {

    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();

    private final Matrix mMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private FileBitmapDecoderFactory mFactory;
    private float mOffsetY;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mOffsetY -= distanceY;
                updateMatrix();
                return true;
            }
        });
    }

    public void setImage(final FileBitmapDecoderFactory factory) {
        mFactory = factory;
        final int maxWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        DECODER.execute(() -> {
            final Bitmap bitmap = factory.decode(maxWidth);
            post(() -> {
                if (mFactory == factory) {
                    mOffsetY = 0;
                    setImageBitmap(bitmap);
                    updateMatrix();
                }
            });
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float scale = (float) getWidth() / drawable.getIntrinsicWidth();
        float scaledHeight = drawable.getIntrinsicHeight() * scale;
        float top;
        if (scaledHeight <= getHeight()) {
            mOffsetY = 0;
            top = (getHeight() - scaledHeight) / 2f;
        } else {
            mOffsetY = Math.max(getHeight() - scaledHeight, Math.min(0, mOffsetY));
            top = mOffsetY;
        }
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(0, top);
        setImageMatrix(mMatrix);
    }
}
