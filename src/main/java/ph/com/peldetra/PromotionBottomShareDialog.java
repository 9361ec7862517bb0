/*
 * Builds a bottom-anchored share sheet. The static show method collects every activity that
 * accepts plain-text ACTION_SEND and sorts three chosen packages to the front. It turns each app
 * into an Item whose id is its index in that sorted list. The fluent wrapper forwards each setting
 * to a private Dialog subclass, which parses menu resources or takes Item lists and places each
 * list in its own RecyclerView inside the main or custom container. Layout and orientation are
 * copied when a list is added, so they must be set before items and click listeners after; picking
 * an app sends the promotion's title and link straight to that activity.
 */
package ph.com.peldetra;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ph.com.landerix.PromotionEntity;
import ph.com.ixtero.task.ShareNewsTask;
import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;

/**
 * Fluent front end: every setter forwards to the single CustomDialog and returns this, so calls
 * chain in the order they must run.
 */
public class PromotionBottomShareDialog {

    /**
     * Values passed to layout(); any other number falls back to the linear layout manager in
     * addItems.
     */
    public static final int LINEAR = 0;
    public static final int GRID = 1;
    /**
     * Orientation values for orientation(); 0 and 1 match RecyclerView's HORIZONTAL and VERTICAL,
     * which is why they are passed straight to the layout managers.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private CustomDialog customDialog;

    /**
     * Callbacks for the custom menu row built in show(); the listener may be null, in which case a
     * tap only dismisses.
     */
    public interface BottomShareDialogListener {

        void onCopy();

        void onHome();
    }

    public interface OnDialogItemClickListener {

        /**
         * Receives the chosen item, the holder's root view and the dialog, so the handler decides
         * whether to dismiss.
         */
        void onDialogItemClick(Item item, View view, Dialog dialog);
    }

    /**
     * One list entry; id is a menu item id for menu-built lists, or an index into the sorted share
     * apps in show().
     */
    public static class Item {

        private int id;
        private String title;
        private Drawable icon;

        public Item() {

        }

        public Item(int id, String title, Drawable icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }
    }

    /**
     * Creating the wrapper builds the dialog and finds its views immediately; nothing appears
     * until show().
     */
    public PromotionBottomShareDialog(Context context) {
        customDialog = new CustomDialog(context);
    }

    public PromotionBottomShareDialog title(String title) {
        customDialog.title(title);
        return this;
    }

    public PromotionBottomShareDialog title(int titleRes) {
        customDialog.title(titleRes);
        return this;
    }

    public PromotionBottomShareDialog background(int resid) {
        customDialog.background(resid);
        return this;
    }

    /**
     * Needs layout and orientation set first, because the adapter and layout manager copy them
     * when the items are added.
     */
    public PromotionBottomShareDialog inflateMenu(int resId) {
        customDialog.inflateMenu(resId);
        return this;
    }
    /**
     * Must be set to true before inflateCustomMenu, which otherwise does nothing.
     */
    public PromotionBottomShareDialog custom(boolean custom) {
        customDialog.custom(custom);
        return this;
    }

    public PromotionBottomShareDialog inflateCustomMenu(int resId) {
        customDialog.inflateCustomMenu(resId);
        return this;
    }

    public PromotionBottomShareDialog layout(int layout) {
        customDialog.layout(layout);
        return this;
    }

    public PromotionBottomShareDialog orientation(int orientation) {
        customDialog.orientation(orientation);
        return this;
    }

    public PromotionBottomShareDialog addItems(List<Item> items) {
        customDialog.addItems(items);
        return this;
    }

    /**
     * Call only after items are added; the listener is stored on the adapter that addItems
     * creates.
     */
    public PromotionBottomShareDialog itemClick(OnDialogItemClickListener listener) {
        customDialog.setItemClick(listener);
        return this;
    }

    /**
     * Needs the custom list to exist, that is custom(true) followed by inflateCustomMenu.
     */
    public PromotionBottomShareDialog customItemClick(OnDialogItemClickListener listener) {
        customDialog.setCustomItemClick(listener);
        return this;
    }

    public void show() {
        customDialog.show();
    }

    /**
     * Dialog holding the title, a main list container and a custom container; each list call
     * appends a new RecyclerView, so adding items twice shows two lists.
     */
    private class CustomDialog extends Dialog {

        private LinearLayout background;
        private TextView titleView;

        private LinearLayout container;
        private LinearLayout mContainerCustom;
        private DialogAdapter adapter;
        private DialogAdapter customAdapter;

        private int layout;
        private int orientation;
        /**
         * Pixel sizes read once in init and used by both holder types; padding and leftPadding
         * both come from the normal margin.
         */
        private int padding;
        private int topPadding;
        private int leftPadding;
        private int topIcon;
        private int leftIcon;

        private boolean showCustom = false;

        public CustomDialog(Context context) {
            // init runs at once, so every view reference exists before any fluent setter is
            // called.
            super(context, R.style.BottomDialog);
            init();
        }

        public void custom(boolean _showCustom) {
            showCustom = _showCustom;
        }

        private void init() {
            padding = getContext().getResources().getDimensionPixelSize(R.dimen.app_normal_margin);
            topPadding = getContext().getResources().getDimensionPixelSize(R.dimen.app_tiny_margin);
            leftPadding = getContext().getResources().getDimensionPixelSize(R.dimen.app_normal_margin);
            topIcon = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_dialog_top_icon);
            leftIcon = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_dialog_left_icon);
            setContentView(R.layout.layout_bottom_dialog);
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            // Pins the window to the bottom edge at full width, with its height sized to content.
            if (getWindow() != null) {
                getWindow().setGravity(Gravity.BOTTOM);
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            background = findViewById(R.id.background);
            titleView = findViewById(R.id.title);
            container = findViewById(R.id.container);
            mContainerCustom = findViewById(R.id.container_custom);
            // The cancel view only dismisses; no item listener is told.
            findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Builds a fresh adapter from the current layout and orientation; later changes reach this
         * adapter but not the layout manager chosen here.
         */
        public void addItems(List<Item> items) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter = new DialogAdapter(items, layout, orientation);
            RecyclerView.LayoutManager layoutManager;
            if (layout == LINEAR) {
                layoutManager = new LinearLayoutManager(getContext(), orientation, false);
            } else if (layout == GRID) {
                // Five columns per row in grid mode; orientation decides whether items fill across
                // or down.
                layoutManager = new GridLayoutManager(getContext(), 5, orientation, false);
            } else {
                layoutManager = new LinearLayoutManager(getContext(), orientation, false);
            }

            // A new RecyclerView per call, full width and wrapping its height.
            RecyclerView bottomRecycleView = new RecyclerView(getContext());
            bottomRecycleView.setLayoutParams(layoutParams);
            bottomRecycleView.setLayoutManager(layoutManager);
            bottomRecycleView.setAdapter(adapter);
            // Adds 15 dp on the left of each item, including the first, as spacing between
            // entries.
            bottomRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DisplayUtils.dip2px(15);
                }
            });
            container.addView(bottomRecycleView);
        }

        /**
         * Same construction as addItems but with the custom adapter and container, which is made
         * visible here.
         */
        private void addCustomItems(List<Item> items) {

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customAdapter = new DialogAdapter(items, layout, orientation);
            RecyclerView.LayoutManager layoutManager;
            if (layout == LINEAR) {
                layoutManager = new LinearLayoutManager(getContext(), orientation, false);
            } else if (layout == GRID) {
                layoutManager = new GridLayoutManager(getContext(), 5, orientation, false);
            } else {
                layoutManager = new LinearLayoutManager(getContext(), orientation, false);
            }

            RecyclerView bottomRecycleView = new RecyclerView(getContext());
            bottomRecycleView.setLayoutParams(layoutParams);
            bottomRecycleView.setLayoutManager(layoutManager);
            bottomRecycleView.setAdapter(customAdapter);
            bottomRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DisplayUtils.dip2px(15);
                }
            });
            mContainerCustom.setVisibility(View.VISIBLE);
            mContainerCustom.addView(bottomRecycleView);
        }

        public void title(int titleRes) {
            title(getContext().getString(titleRes));
        }

        public void title(String title) {
            titleView.setText(title);
            // The title view becomes visible once a title is set.
            titleView.setVisibility(View.VISIBLE);
        }

        /**
         * Updates the main adapter if present; the custom adapter keeps the value it was built
         * with.
         */
        public void layout(int layout) {
            this.layout = layout;
            if (adapter != null) {
                adapter.setLayout(layout);
            }
        }

        public void orientation(int orientation) {
            this.orientation = orientation;
            if (adapter != null) {
                adapter.setOrientation(orientation);
            }
        }

        public void background(int resid) {
            background.setBackgroundResource(resid);
        }

        /**
         * SupportMenuInflater fills a MenuBuilder from the menu XML, then each menu item becomes
         * an Item keeping its id, title and icon; every item needs a title, since getTitle() is
         * converted to a string.
         */
        public void inflateMenu(int resId) {
            final MenuInflater menuInflater = new SupportMenuInflater(getContext());
            MenuBuilder menuBuilder = new MenuBuilder(getContext());
            menuInflater.inflate(resId, menuBuilder);

            List<Item> items = new ArrayList<>();
            for (int i = 0; i < menuBuilder.size(); i++) {
                MenuItem menuItem = menuBuilder.getItem(i);
                items.add(new Item(menuItem.getItemId(), menuItem.getTitle().toString(), menuItem.getIcon()));
            }
            addItems(items);
        }

        public void inflateCustomMenu(int resId) {
            // Returns without building anything unless custom(true) ran earlier, leaving
            // customAdapter null.
            if (!showCustom)
                return;
            final MenuInflater menuInflater = new SupportMenuInflater(getContext());
            MenuBuilder menuBuilder = new MenuBuilder(getContext());
            menuInflater.inflate(resId, menuBuilder);

            List<Item> items = new ArrayList<>();
            for (int i = 0; i < menuBuilder.size(); i++) {
                MenuItem menuItem = menuBuilder.getItem(i);
                items.add(new Item(menuItem.getItemId(), menuItem.getTitle().toString(), menuItem.getIcon()));
            }
            addCustomItems(items);
        }

        public void setItemClick(OnDialogItemClickListener listener) {
            adapter.setItemClick(listener);
        }

        public void setCustomItemClick(OnDialogItemClickListener listener) {
            customAdapter.setItemClick(listener);
        }

        private class DialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            /**
             * Holds the list passed in, not a copy; a null list becomes an empty one, so
             * getItemCount returns 0.
             */
            private List<Item> mItems = Collections.emptyList();
            private OnDialogItemClickListener itemClickListener;

            private int layout;
            private int orientation;

            public DialogAdapter(List<Item> items, int layout, int orientation) {
                setList(items);
                this.layout = layout;
                this.orientation = orientation;
            }

            private void setList(List<Item> items) {
                mItems = (items == null) ? new ArrayList<Item>() : items;
            }

            public void setItemClick(OnDialogItemClickListener listener) {
                itemClickListener = listener;
            }

            public void setOrientation(int orientation) {
                this.orientation = orientation;
                notifyDataSetChanged();
            }

            public void setLayout(int layout) {
                this.layout = layout;
                notifyDataSetChanged();
            }

            /**
             * Grid, or linear horizontal, uses the inflated top-icon layout, while linear vertical
             * builds a LeftHolder in code; onBindViewHolder casts by the same rules, so both must
             * change together.
             */
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (layout == GRID) {
                    return new TopHolder(View.inflate(getContext(), R.layout.item_bottom_dialog, null));
                } else {
                    if (orientation == HORIZONTAL) {
                        return new TopHolder(View.inflate(getContext(), R.layout.item_bottom_dialog, null));
                    } else {
                        return new LeftHolder(new LinearLayout(parent.getContext()));
                    }
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Item item = mItems.get(position);

                // Grid mode shows the icon as the text view's top compound drawable and listens on
                // the text view.
                if (layout == GRID) {
                    final TopHolder topHolder = (TopHolder) holder;
                    topHolder.item.setText(item.getTitle());
                    topHolder.item.setCompoundDrawablesWithIntrinsicBounds(null, topHolder.icon(item.getIcon()), null, null);
                    topHolder.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener field is read at click time, so one set after binding
                            // still takes effect.
                            if (itemClickListener != null) {
                                itemClickListener.onDialogItemClick(item, topHolder.itemView, CustomDialog.this);
                            }
                        }
                    });
                } else {
                    // Linear horizontal puts the icon in the separate ImageView and listens on the
                    // whole item view.
                    if (orientation == HORIZONTAL) {
                        final TopHolder topHolder = (TopHolder) holder;
                        topHolder.item.setText(item.getTitle());
                        topHolder.imageView.setImageDrawable(topHolder.icon(item.getIcon()));
                        topHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.onDialogItemClick(item, topHolder.itemView, CustomDialog.this);
                                }
                            }
                        });
                    } else {
                        // Vertical rows place the icon to the left of the text.
                        final LeftHolder leftHolder = (LeftHolder) holder;
                        leftHolder.item.setText(item.getTitle());
                        leftHolder.item.setCompoundDrawablesWithIntrinsicBounds(leftHolder.icon(item.getIcon()), null, null, null);
                        leftHolder.item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.onDialogItemClick(item, leftHolder.itemView, CustomDialog.this);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }

            public class LeftHolder extends RecyclerView.ViewHolder {

                private TextView item;

                @SuppressLint("WrongConstant")
                public LeftHolder(View itemView) {
                    super(itemView);

                    // Root and text view share these params: full width, height wrapping the text.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT);
                    itemView.setLayoutParams(layoutParams);

                    item = new TextView(itemView.getContext());
                    item.setLayoutParams(layoutParams);
                    // One line, cut with an ellipsis at the end when too long.
                    item.setMaxLines(1);
                    item.setEllipsize(TextUtils.TruncateAt.END);
                    item.setGravity(Gravity.CENTER_VERTICAL);
                    item.setTextColor(0xff666666);
                    item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_normal));
                    item.setCompoundDrawablePadding(leftPadding);
                    item.setPadding(padding, padding, padding, padding);
                    TypedValue outValue = new TypedValue();
                    // Resolves the theme's selectable background so a tap shows the platform press
                    // feedback.
                    itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    item.setBackgroundResource(outValue.resourceId);
                    ((LinearLayout) itemView).addView(item);
                }

                /**
                 * Scales the icon to a leftIcon square, then wraps a mutated copy so later tinting
                 * cannot change other drawables sharing the same state; expects a BitmapDrawable.
                 */
                private Drawable icon(Drawable iconRes) {
                    if (iconRes != null) {
                        Bitmap iconBmp = ((BitmapDrawable) iconRes).getBitmap();
                        iconRes = new BitmapDrawable(getContext().getResources(), Bitmap.createScaledBitmap(iconBmp, leftIcon, leftIcon, true));
                        Drawable.ConstantState state = iconRes.getConstantState();
                        iconRes = DrawableCompat.wrap(state == null ? iconRes : state.newDrawable().mutate());
                        return iconRes;
                    } else {
                        return null;
                    }
                }
            }

            public class TopHolder extends RecyclerView.ViewHolder {

                private TextView item;
                private ImageView imageView;

                public TopHolder(View itemView) {
                    super(itemView);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT);
                    // Each item is a sixth of the screen width, e.g. 180 px on a 1080 px screen,
                    // so about six fit across a horizontal row.
                    layoutParams.width = DisplayUtils.getScreenW() / 6;
                    itemView.setLayoutParams(layoutParams);

                    item = itemView.findViewById(R.id.item_bottom_dialog_text);
                    imageView = itemView.findViewById(R.id.item_bottom_dialog_icon);
                }

                /**
                 * Draws any drawable type into a bitmap first, then scales it to a topIcon square
                 * and wraps a mutated copy.
                 */
                private Drawable icon(Drawable iconRes) {
                    if (iconRes != null) {
                        Bitmap iconBmp = getBitmapFromDrawable(iconRes);
                        iconRes = new BitmapDrawable(getContext().getResources(), Bitmap.createScaledBitmap(iconBmp, topIcon, topIcon, true));
                        Drawable.ConstantState state = iconRes.getConstantState();
                        iconRes = DrawableCompat.wrap(state == null ? iconRes : state.newDrawable().mutate());
                        return iconRes;
                    } else {
                        return null;
                    }
                }

                @NonNull
                private Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
                    final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bmp);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    return bmp;
                }
            }
        }
    }

    /**
     * Returns without showing anything when context, entity or its pid is null, or when no
     * installed activity accepts plain-text sharing.
     */
    public static void show(final Context context, boolean custom, final PromotionEntity entity, BottomShareDialogListener listener) {
        if (context == null || entity == null || entity.getPid() == null)
            return;
        // Queries every activity that handles ACTION_SEND with text/plain; these become the
        // sheet's entries.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> shareApps = packageManager.queryIntentActivities(shareIntent, 0);

        if (shareApps.isEmpty())
            return;

        // Ranks three package names ahead of all others, in the order they are tested; other pairs
        // return 0, and since Collections.sort is stable the remaining apps keep the order
        // queryIntentActivities gave.
        Collections.sort(shareApps, (shareMethod, shareMethod2) -> {
            if (shareMethod.activityInfo.packageName.equals("com.facebook.katana")) {
                return -1;
            } else if (shareMethod2.activityInfo.packageName.equals("com.facebook.katana")) {
                return 1;
            }
            if (shareMethod.activityInfo.packageName.equals("com.twitter.android")) {
                return -1;
            } else if (shareMethod2.activityInfo.packageName.equals("com.twitter.android")) {
                return 1;
            }
            if (shareMethod.activityInfo.packageName.equals("com.google.android.apps.plus")) {
                return -1;
            } else if (shareMethod2.activityInfo.packageName.equals("com.google.android.apps.plus")) {
                return 1;
            }
            return 0;
        });

        // Each Item's id is its position in the sorted list, e.g. the third app gets id 2, which
        // the click handler uses to find its ResolveInfo again.
        List<PromotionBottomShareDialog.Item> bottomshareMethods = new ArrayList<>();
        for (int i = 0; i < shareApps.size(); i++) {
            ResolveInfo resolveInfo = shareApps.get(i);
            PromotionBottomShareDialog.Item item = new PromotionBottomShareDialog.Item();
            item.setId(i);
            // Label and icon come from the package manager; the icon may be any drawable type,
            // which TopHolder.icon can draw.
            item.setTitle(resolveInfo.loadLabel(packageManager).toString());
            item.setIcon(resolveInfo.loadIcon(packageManager));
            bottomshareMethods.add(item);
        }

        PromotionBottomShareDialog shareDialog = new PromotionBottomShareDialog(context)
                .title(R.string.share)
                .layout(PromotionBottomShareDialog.LINEAR)
                .orientation(PromotionBottomShareDialog.HORIZONTAL)
                .custom(custom)
                .addItems(bottomshareMethods)
                .itemClick((item, view, dialog) -> {

                    // Looks up the app by the id set above; shareApps is captured by the lambda,
                    // so the list must stay as sorted.
                    ResolveInfo resolveInfo = shareApps.get(item.getId());
                    ShareNewsTask.share(context, entity.getPid(), "");

                    String shareContext = entity.getTitle();
                    // The link is the configured share domain plus pid, and every "article" in it
                    // becomes "promotion", e.g. a domain ending in article/ with pid 42 gives one
                    // ending in promotion/42.
                    String shareUrl = ConfigUtil.getString("share_domain") + entity.getPid();
                    if (shareUrl.contains("article"))
                        shareUrl = shareUrl.replace("article", "promotion");
                    // Most apps get the title, a space and the link; the first and third preferred
                    // packages get the link alone.
                    shareContext += " " + shareUrl;
                    if (resolveInfo.activityInfo.packageName.equals("com.facebook.katana")
                            || resolveInfo.activityInfo.packageName.equals("com.google.android.apps.plus"))
                        shareContext = shareUrl;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Targets the chosen activity directly, so no system chooser appears.
                    intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareContext);
                    // The subject carries the same text as the body.
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareContext);
                    // Needed because context may not be an Activity, and starting an activity from
                    // another kind of context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Dismisses after launching, so the sheet is gone when the user returns.
                    dialog.dismiss();

                });

        // The custom row exists only when custom is true; customItemClick then finds the adapter
        // that inflateCustomMenu made.
        if (custom) {
            shareDialog.inflateCustomMenu(R.menu.menu_bottomdialog_promotion).customItemClick((item, view, dialog) -> {
                // Menu ids select the callback; any other id only dismisses the dialog.
                switch (item.getId()) {
                    case R.id.bottom_dialog_copy:
                        if (listener != null)
                            listener.onCopy();
                        break;
                    case R.id.bottom_dialog_home:
                        if (listener != null)
                            listener.onHome();
                        break;
                }
                dialog.dismiss();
            });
        }

        shareDialog.show();


    }
}
