/*
 * Stand-in for lzy ImagePicker's ImageGridActivity (not served by the registry): a grid of the
 * device's images from MediaStore, newest first. Tapping images picks them; once
 * ImagePicker's select limit is reached the activity ends with ImagePicker.RESULT_CODE_ITEMS and
 * the picked ImageItems under ImagePicker.EXTRA_RESULT_ITEMS. With EXTRAS_TAKE_PICKERS it asks the
 * camera app for a photo instead and returns it, saved in the cache folder.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final String TAG = "ImageGridActivity";
    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int COLUMNS = 3;

    private final List<ImageItem> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mPicked = new ArrayList<>();
    private final LruCache<String, Bitmap> mThumbs = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;
    private GridAdapter mAdapter;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExecutor = Executors.newSingleThreadExecutor();
        mCellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        FrameLayout root = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("No images");
        root.addView(grid);
        root.addView(empty);
        grid.setEmptyView(empty);
        setContentView(root);

        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onImageTapped(mImages.get(position)));

        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false) && savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                Log.w(TAG, "no camera app to ask", e);
            }
        }
        loadImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mExecutor.shutdownNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            finish();
            return;
        }
        File dir = new File(getCacheDir(), "imagepicker");
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w(TAG, "could not save the photo", e);
            finish();
            return;
        }
        mPicked.add(new ImageItem(file.getAbsolutePath()));
        returnPicked();
    }

    private void loadImages() {
        mExecutor.execute(() -> {
            final List<ImageItem> found = new ArrayList<>();
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null && new File(path).exists()) {
                        found.add(new ImageItem(path));
                    }
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "could not list images", e);
            }
            mHandler.post(() -> {
                mImages.clear();
                mImages.addAll(found);
                mAdapter.notifyDataSetChanged();
            });
        });
    }

    private void onImageTapped(ImageItem item) {
        if (mPicked.contains(item)) {
            mPicked.remove(item);
        } else {
            mPicked.add(item);
        }
        if (mPicked.size() >= ImagePicker.getInstance().getSelectLimit()) {
            returnPicked();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void returnPicked() {
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, mPicked);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    private Bitmap decodeThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= mCellSize && options.outHeight / (sample * 2) >= mCellSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(ImageGridActivity.this);
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
            }
            final String path = getItem(position).path;
            cell.setTag(path);
            cell.setAlpha(mPicked.contains(getItem(position)) ? 0.5f : 1f);
            Bitmap thumb = mThumbs.get(path);
            cell.setImageBitmap(thumb);
            if (thumb == null) {
                final ImageView target = cell;
                mExecutor.execute(() -> {
                    final Bitmap decoded = decodeThumb(path);
                    if (decoded == null) {
                        return;
                    }
                    mHandler.post(() -> {
                        mThumbs.put(path, decoded);
                        if (path.equals(target.getTag())) {
                            target.setImageBitmap(decoded);
                        }
                    });
                });
            }
            return cell;
        }
    }
}
