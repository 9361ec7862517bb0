/*
 * Builds and shows a bottom-anchored dialog that lists the apps able to receive plain-text shares,
 * with an optional second row of custom actions inflated from a menu. The outer class is a fluent
 * builder: its setters forward to one inner Dialog, which turns each item list into its own
 * RecyclerView and adapter and picks a holder type from the layout and orientation values. Call
 * order matters. Layout, orientation and custom must be set before addItems or inflateCustomMenu,
 * and each click listener can be attached only after its adapter exists. The static show method
 * queries ACTION_SEND text targets, moves three packages to the front and builds the dialog. On a
 * click it records analytics, launches the chosen activity with a title-and-link text, and posts a
 * refresh event on the bus.
 */
package ph.com.peldetra;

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

import androidx.annotation.ColorRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.NewsEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.ixtero.task.ShareNewsTask;
import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ShenCePointUtils;

/**
 * Bottom dialog listing the installed share targets and, optionally, custom actions.
 */

public class NewsBottomShareDialog {

    /**
     * Equal to LinearLayout's orientation values, which RecyclerView's layout managers also use,
     * so the value is passed to them unchanged.
     */
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    public static final int VERTICAL = LinearLayout.VERTICAL;

    /**
     * Layout selectors read by addItems and the adapter; any value other than GRID is treated as a
     * linear list.
     */
    public static final int LINEAR = 0;

    public static final int GRID = 1;

    /**
     * Every builder method delegates to this single dialog, created once in the constructor.
     */
    private CustomDialog customDialog;

    /**
     * Renames the favourite entry; favouriteItem is only assigned by inflateCustomMenu with
     * custom(true), so this must come after that call.
     */
    private void changeFavouriteItem() {
        customDialog.setFavouriteItem();
    }

    public NewsBottomShareDialog(Context context) {
        customDialog = new CustomDialog(context);
    }

    public NewsBottomShareDialog title(String title) {
        customDialog.title(title);
        return this;
    }

    public NewsBottomShareDialog title(@StringRes int titleId) {
        customDialog.title(titleId);
        return this;
    }

    public NewsBottomShareDialog background(@ColorRes int background) {
        customDialog.background(background);
        return this;
    }

    /**
     * Each entry keeps its menu id, title and icon. Each call appends another RecyclerView, and
     * the adapter reference then points to the newest list, which is the one itemClick reaches.
     */
    public NewsBottomShareDialog inflateMenu(@MenuRes int menuId) {
        customDialog.inflateMenu(menuId);
        return this;
    }

    /**
     * Must be called before inflateCustomMenu, which returns without adding anything while this
     * flag is false.
     */
    public NewsBottomShareDialog custom(boolean showCustom) {
        customDialog.custom(showCustom);
        return this;
    }

    public NewsBottomShareDialog inflateCustomMenu(@MenuRes int menuId) {
        customDialog.inflateCustomMenu(menuId);
        return this;
    }

    /**
     * Read when addItems builds its layout manager and adapter, so set it before adding items; a
     * later call only updates the main adapter.
     */
    public NewsBottomShareDialog layout(int layout) {
        customDialog.layout(layout);
        return this;
    }

    public NewsBottomShareDialog orientation(int orientation) {
        customDialog.orientation(orientation);
        return this;
    }

    public NewsBottomShareDialog addItems(List<Item> items) {
        customDialog.addItems(items);
        return this;
    }

    /**
     * The main adapter is created by addItems or inflateMenu, so this has to follow one of them.
     */
    public NewsBottomShareDialog itemClick(OnDialogItemClickListener listener) {
        customDialog.setItemClick(listener);
        return this;
    }

    /**
     * Targets the adapter made by inflateCustomMenu, so custom(true) and that menu must come
     * first.
     */
    public NewsBottomShareDialog customItemClick(OnDialogItemClickListener listener) {
        customDialog.setCustomItemClick(listener);
        return this;
    }

    public void show() {
        customDialog.show();
    }

    /**
     * One entry in either list: the title is shown as text, the icon is rescaled when bound, and
     * the id is handed back to click listeners. In show() the id is an index into the sorted
     * share-target list; for custom menus it is the menu item id.
     */
    public static class Item {
        public Item() {
        }

        public Item(int id, String title, Drawable icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }

        private int id;
        private String title;
        private Drawable icon;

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
     * Receives the clicked item, its row view and the dialog, so the listener can dismiss it.
     */
    public interface OnDialogItemClickListener {
        void onDialogItemClick(Item item, View view, Dialog dialog);
    }

    private final class CustomDialog extends Dialog {

        private TextView titleView;
        private LinearLayout background;
        private LinearLayout container;
        private LinearLayout mContainerCustom;
        private int layout;
        private int orientation;
        /**
         * Pixel sizes resolved once in init and reused by every holder: padding surrounds left-row
         * text, leftPadding separates icon and text, topIcon and leftIcon are the square icon
         * sides.
         */
        private int padding;
        private int topPadding;
        private int leftPadding;
        private int topIcon;
        private int leftIcon;
        /**
         * False by default, so the custom menu is skipped unless enabled.
         */
        private boolean showCustom = false;

        private DialogAdapter adapter;
        private DialogAdapter customAdapter;
        /**
         * The same object is placed in the custom list, so a title change made before that list
         * binds shows up in it.
         */
        private Item favouriteItem;


        public CustomDialog(Context context) {
            // Applies the BottomDialog style, then builds the views immediately so builder calls
            // can use them before show().
            super(context, R.style.BottomDialog);
            init();
        }

        /**
         * Replaces the title with the my_favourite string and asks the main adapter to rebind.
         */
        public void setFavouriteItem() {
            favouriteItem.setTitle(getContext().getString(R.string.my_favourite));
            adapter.notifyDataSetChanged();
        }

        public void custom(boolean showCustom) {
            this.showCustom = showCustom;
        }

        /**
         * Resolves dimensions to pixels and inflates the layout. setContentView has to run before
         * the findViewById calls below, which would otherwise return null.
         */
        private void init() {
            padding = this.getContext().getResources().getDimensionPixelSize(R.dimen.app_normal_margin);
            topPadding = this.getContext().getResources().getDimensionPixelSize(R.dimen.app_tiny_margin);
            leftPadding = this.getContext().getResources().getDimensionPixelSize(R.dimen.app_normal_margin);
            topIcon = this.getContext().getResources().getDimensionPixelSize(R.dimen.bottom_dialog_top_icon);
            leftIcon = this.getContext().getResources().getDimensionPixelSize(R.dimen.bottom_dialog_left_icon);
            setContentView(R.layout.layout_bottom_dialog);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            // Pins the window to the bottom edge at full width and content height, and only when a
            // window is present.
            if (getWindow() != null) {
                getWindow().

                        setGravity(Gravity.BOTTOM);
                getWindow().

                        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.

                                LayoutParams.WRAP_CONTENT);
            }
            background = (LinearLayout) findViewById(R.id.background);
            titleView = (TextView) findViewById(R.id.title);
            container = (LinearLayout) findViewById(R.id.container);
            mContainerCustom = (LinearLayout) findViewById(R.id.container_custom);
            // The cancel button dismisses; back and outside touches also cancel, because of the
            // two flags set above.
            findViewById(R.id.cancel).setOnClickListener(view -> dismiss());
        }

        /**
         * Builds the main list. GRID uses five spans (columns when vertical, rows when
         * horizontal), so eight items in a vertical grid fill one row of five and one of three;
         * LINEAR and any unknown value give a plain linear list.
         */
        public void addItems(List<Item> items) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adapter = new DialogAdapter(items, layout, orientation);
            RecyclerView.LayoutManager layoutManager;
            if (layout == LINEAR) {
                layoutManager = new LinearLayoutManager(getContext(), orientation, false);
            } else if (layout == GRID) {
                layoutManager = new GridLayoutManager(getContext(), 5, orientation, false);
            } else {
                layoutManager = new LinearLayoutManager(getContext(), orientation, false);
            }
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Each item gets a 15dp left offset, which spaces neighbours apart and indents the
            // first one.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = DisplayUtils.dip2px(15.0F);
                }
            });
            container.addView(recyclerView);
        }

        /**
         * Same construction as addItems, but it fills customAdapter and the second container, and
         * makes that container visible.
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
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(customAdapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = DisplayUtils.dip2px(15.0F);
                }
            });
            mContainerCustom.setVisibility(View.VISIBLE);
            mContainerCustom.addView(recyclerView);
        }

        /**
         * Resolves the string resource and reuses the text overload.
         */
        public void title(@StringRes int titleId) {
            title(getContext().getString(titleId));
        }

        /**
         * Sets the text and also makes the title view visible.
         */
        public void title(String title) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        /**
         * Stores the value for adapters created later. An existing main adapter rebinds with it,
         * while the custom adapter and any layout manager already built keep their values.
         */
        public void layout(int layout) {
            this.layout = layout;
            if (adapter != null) {
                adapter.setLayout(layout);
            }
        }

        /**
         * Same rule as layout(): later lists use the stored value, and an existing main adapter
         * rebinds.
         */
        public void orientation(int orientation) {
            this.orientation = orientation;
            if (adapter != null) {
                adapter.setOrientation(orientation);
            }
        }

        public void background(@ColorRes int background) {
            this.background.setBackgroundResource(background);
        }

        /**
         * Inflates into a standalone MenuBuilder, so no Activity menu is needed, then copies id,
         * title and icon of each entry in menu order.
         */
        public void inflateMenu(@MenuRes int menuId) {
            MenuInflater menuInflater = new SupportMenuInflater(getContext());
            MenuBuilder menuBuilder = new MenuBuilder(getContext());
            menuInflater.inflate(menuId, menuBuilder);
            List<Item> items = new ArrayList<>();
            for (int ix = 0; ix < menuBuilder.size(); ix++) {
                MenuItem menuItem = menuBuilder.getItem(ix);
                items.add(new Item(menuItem.getItemId(), menuItem.getTitle().toString(), menuItem.getIcon()));
            }
            addItems(items);
        }

        /**
         * Returns early unless custom(true) was called. The first menu entry becomes
         * favouriteItem, so the favourite action has to stay first in the menu resource.
         */
        public void inflateCustomMenu(@MenuRes int menuId) {
            if (!showCustom)
                return;
            MenuInflater menuInflater = new SupportMenuInflater(getContext());
            MenuBuilder menuBuilder = new MenuBuilder(getContext());
            menuInflater.inflate(menuId, menuBuilder);
            List<Item> itemsCustom = new ArrayList<>();
            for (int ix = 0; ix < menuBuilder.size(); ix++) {
                MenuItem menuItem = menuBuilder.getItem(ix);
                // the first menu entry is the favourite item, kept so its title can be changed later
                if (ix == 0) {
                    favouriteItem = new Item(menuItem.getItemId(), menuItem.getTitle().toString(), menuItem.getIcon());
                    itemsCustom.add(favouriteItem);
                } else {
                    itemsCustom.add(new Item(menuItem.getItemId(), menuItem.getTitle().toString(), menuItem.getIcon()));
                }
            }
            addCustomItems(itemsCustom);
        }

        /**
         * Throws if called before addItems or inflateMenu, since adapter is only assigned there.
         */
        public void setItemClick(OnDialogItemClickListener listener) {
            adapter.setItemClick(listener);
        }

        public void setCustomItemClick(OnDialogItemClickListener listener) {
            customAdapter.setItemClick(listener);
        }


        /**
         * Binds an Item list to one of two holder types. It keeps its own copy of layout and
         * orientation, taken when it is constructed.
         */
        private class DialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private OnDialogItemClickListener itemClickListener;

            /**
             * Starts empty so getItemCount is zero until setList runs.
             */
            private List<Item> mItems = Collections.emptyList();

            private int layout;
            private int orientation;

            public DialogAdapter(List<Item> items, int layout, int orientation) {
                setList(items);
                this.layout = layout;
                this.orientation = orientation;
            }

            private void setList(List<Item> items) {
                // A null list becomes a new empty list. A non-null list is kept by reference, so
                // the caller's later edits appear after a notify.
                mItems = items == null ? new ArrayList<Item>() : items;
            }

            public void setItemClick(OnDialogItemClickListener listener) {
                this.itemClickListener = listener;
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
             * GRID always uses TopHolder, a horizontal linear list also uses TopHolder, and only a
             * vertical linear list gets the code-built LeftHolder. onBindViewHolder repeats these
             * tests in the same order so its casts match.
             */
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (layout == GRID) {
                    return new TopHolder(View.inflate(getContext(), R.layout.item_bottom_dialog, null));
                } else if (orientation == HORIZONTAL) {
                    return new TopHolder(View.inflate(getContext(), R.layout.item_bottom_dialog, null));
                }
                return new LeftHolder(new LinearLayout(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Grid cells put the icon above the text and listen on the text view. Horizontal
                // rows fill the separate image view and listen on the whole row. Vertical rows put
                // the icon to the left of the text.
                final Item item = mItems.get(position);
                if (layout == GRID) {
                    final TopHolder viewHolder = (TopHolder) holder;
                    viewHolder.item.setText(item.getTitle());
                    viewHolder.item.setCompoundDrawablesWithIntrinsicBounds(null, viewHolder.icon(item.getIcon()), null, null);
                    viewHolder.item.setOnClickListener(v -> {
                        // Clicks do nothing until setItemClick supplies a listener.
                        if (itemClickListener != null) {
                            itemClickListener.onDialogItemClick(item, viewHolder.itemView, NewsBottomShareDialog.CustomDialog.this);
                        }
                    });
                } else if (orientation == HORIZONTAL) {
                    final TopHolder viewHolder = (TopHolder) holder;
                    viewHolder.item.setText(item.getTitle());
                    viewHolder.imageView.setImageDrawable(viewHolder.icon(item.getIcon()));
                    viewHolder.itemView.setOnClickListener(v -> {
                        if (itemClickListener != null) {
                            itemClickListener.onDialogItemClick(item, viewHolder.itemView, NewsBottomShareDialog.CustomDialog.this);
                        }
                    });
                } else {
                    final LeftHolder viewHolder = (LeftHolder) holder;
                    viewHolder.item.setText(item.getTitle());
                    viewHolder.item.setCompoundDrawablesWithIntrinsicBounds(viewHolder.icon(item.getIcon()), null, null, null);
                    viewHolder.item.setOnClickListener(v -> {
                        if (itemClickListener != null) {
                            itemClickListener.onDialogItemClick(item, viewHolder.itemView, NewsBottomShareDialog.CustomDialog.this);
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }

            /**
             * Row built entirely in code: a LinearLayout holding a single ellipsized one-line
             * TextView, with the icon drawn as a compound drawable.
             */
            public class LeftHolder extends RecyclerView.ViewHolder {

                private TextView item;

                public LeftHolder(View parent) {
                    super(parent);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    parent.setLayoutParams(layoutParams);
                    item = new TextView(parent.getContext());
                    item.setLayoutParams(layoutParams);
                    item.setMaxLines(1);
                    item.setEllipsize(TextUtils.TruncateAt.END);
                    item.setGravity(Gravity.CENTER_VERTICAL);
                    item.setTextColor(0xFF666666);
                    // Uses pixel units because getDimension has already converted the resource to
                    // pixels.
                    item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.font_normal));
                    item.setCompoundDrawablePadding(leftPadding);
                    item.setPadding(padding, padding, padding, padding);
                    TypedValue typedValue = new TypedValue();
                    // Resolves the theme's selectableItemBackground so rows show pressed feedback.
                    parent.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                    item.setBackgroundResource(typedValue.resourceId);
                    ((LinearLayout) parent).addView(item);
                }

                /**
                 * Takes the bitmap directly from a BitmapDrawable and scales it to a leftIcon
                 * square; a null icon yields no drawable.
                 */
                private Drawable icon(Drawable drawable) {
                    if (drawable != null) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        bitmap = Bitmap.createScaledBitmap(bitmap, leftIcon, leftIcon, true);
                        Drawable newDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                        Drawable.ConstantState constantState = newDrawable.getConstantState();
                        // Copying through the constant state and mutating gives the returned
                        // drawable its own state; wrap makes it usable with DrawableCompat
                        // tinting.
                        return DrawableCompat.wrap(constantState != null ? constantState.newDrawable().mutate() : newDrawable);
                    }
                    return null;
                }
            }

            public class TopHolder extends RecyclerView.ViewHolder {

                private ImageView imageView;

                private TextView item;

                public TopHolder(View parent) {
                    super(parent);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each cell is one sixth of the screen width, for example 180 px on a 1080 px
                    // screen, so about six targets fit across a horizontal row.
                    layoutParams.width = DisplayUtils.getScreenW() / 6;
                    parent.setLayoutParams(layoutParams);
                    item = (TextView) parent.findViewById(R.id.item_bottom_dialog_text);
                    imageView = (ImageView) parent.findViewById(R.id.item_bottom_dialog_icon);
                }

                /**
                 * Unlike LeftHolder, it first renders any drawable type into a bitmap, then scales
                 * that bitmap to a topIcon square.
                 */
                private Drawable icon(Drawable drawable) {
                    if (drawable != null) {
                        Bitmap bitmap = getBitmapFromDrawable(drawable);
                        bitmap = Bitmap.createScaledBitmap(bitmap, topIcon, topIcon, true);
                        Drawable newDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                        Drawable.ConstantState constantState = newDrawable.getConstantState();
                        return DrawableCompat.wrap(constantState != null ? constantState.newDrawable().mutate() : newDrawable);
                    }
                    return null;
                }

                private Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
                    // The bitmap matches the drawable's intrinsic size, for example 144×144 for a
                    // 144×144 icon, before the caller rescales it.
                    final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    return bitmap;
                }
            }
        }
    }

    /**
     * Shows nothing when the context or entity is null, the entity has no nid, or no app accepts
     * plain-text sends. Only the first isFavourite value is read.
     */
    public static void show(Context context, boolean showCustomInfo, final NewsEntity entity, BottomShareDialogListener listener, Boolean... isFavourite) {
        if (context == null || entity == null || TextUtils.isEmpty(entity.getNid())) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        if (activityList.isEmpty()) {
            return;
        }
        // Facebook, Twitter and Google+ are listed first
        Collections.sort(activityList, (o1, o2) -> {
            // Each package test returns before the next, so the first package ranks above all
            // others and the second above all but the first. Pairs with none of the three return
            // 0, and Collections.sort is stable, so they keep query order; [other, third, first]
            // sorts to [first, third, other].
            if (o1.activityInfo.packageName.equals("com.facebook.katana")) {
                return -1;
            } else if (o2.activityInfo.packageName.equals("com.facebook.katana")) {
                return 1;
            }
            if (o1.activityInfo.packageName.equals("com.twitter.android")) {
                return -1;
            } else if (o2.activityInfo.packageName.equals("com.twitter.android")) {
                return 1;
            }
            if (o1.activityInfo.packageName.equals("com.google.android.apps.plus")) {
                return -1;
            } else if (o2.activityInfo.packageName.equals("com.google.android.apps.plus")) {
                return 1;
            }
            return 0;
        });
        List<NewsBottomShareDialog.Item> items = new ArrayList<>();

        for (int ix = 0; ix < activityList.size(); ix++) {
            final ResolveInfo resolveInfo = activityList.get(ix);
            final NewsBottomShareDialog.Item item = new NewsBottomShareDialog.Item();
            // The id is the position after sorting; the click handler indexes activityList with
            // it, so the list must not be reordered after this loop.
            item.setId(ix);
            item.setTitle(resolveInfo.loadLabel(pm).toString());
            item.setIcon(resolveInfo.loadIcon(pm));
            items.add(item);
        }

        // LINEAR with HORIZONTAL gives a single scrolling row of TopHolder cells. custom(...) is
        // set here, before the inflateCustomMenu call further down.
        NewsBottomShareDialog bottomShareDialog = new NewsBottomShareDialog(context)
                .title(R.string.share)
                .layout(LINEAR)
                .orientation(HORIZONTAL)
                .custom(showCustomInfo)
                .addItems(items)
                .itemClick((shareItem, view, dialog) -> {
                    // Maps the clicked entry back to its ResolveInfo through the index stored as
                    // its id.
                    final ResolveInfo resolveInfo = activityList.get(shareItem.getId());

                    // Runs ShareNewsTask with nid and tnid, then sends the analytics below.
                    ShareNewsTask.share(context, entity.getNid(), entity.getTnid());

                    PackageManager packageManager = context.getPackageManager();
                    //point
                    PointSender.get().sendPoint(PointFactory.buildShare(entity.getNid(), entity.getTrace_id(), resolveInfo.loadLabel(packageManager).toString()));

                    //GA
                    new AppAnalytics.EventBuilder().setCategory("Content_Page")
                            .setAction("default_share")
                            .setName(entity.getNid()).build();

                    //AppsFlyer
                    AppsFlyerEvent.trackDefaultShare(entity.getNid());

                    // With share_domain D, nid 123 and title "Storm nears", url is "D123" and text
                    // is "Storm nears D123". A card_video entity becomes "WATCH: Storm nears
                    // D123". The first and third sorted packages get only "D123", which drops the
                    // title and the prefix.
                    String id = entity.getNid();
                    String url = ConfigUtil.getString("share_domain") + id;
                    String text = entity.getTitle() + " " + url;
                    if ("card_video".equals(entity.getType())) {
                        text = "WATCH: " + text;
                    }
                    if (resolveInfo.activityInfo.packageName.equals("com.facebook.katana")
                            || resolveInfo.activityInfo.packageName.equals("com.google.android.apps.plus")) {
                        text = url;
                    }
                    // Other packages leave the name as an empty string, and it is still passed to
                    // buildShenCePointJson.
                    String eventName = "";
                    switch (resolveInfo.activityInfo.packageName) {
                        case "com.facebook.katana":
                            eventName = "Content_Page_facebook_share";
                            break;
                        case "com.twitter.android":
                            eventName = "Content_Page_twitter_share";
                            break;
                        case "com.google.android.apps.plus":
                            eventName = "Content_Page_google_share";
                            break;
                        default:
                    }

                    // Any failure while building or sending this event is printed and ignored, so
                    // the share still launches.
                    try {
                        JSONObject jsonObject = ShenCePointUtils.getCommonPropertiesParams();
                        jsonObject.put("nid", entity.getNid());
                        jsonObject.put("title", entity.getTitle());
                        jsonObject.put("category", entity.getCategory());
                        jsonObject.put("source", entity.getSource());
                        JSONObject shenCeJson = ShenCePointUtils.buildShenCePointJson(eventName, jsonObject);
                        PointSender.get().sendPoint(PointFactory.buildShenCePoint(shenCeJson));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The explicit component opens the picked activity directly, with no chooser.
                    // The same text goes into both subject and body.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.putExtra(Intent.EXTRA_SUBJECT, text);
                    // NEW_TASK lets startActivity work when the context is not an Activity.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(share);
                    dialog.dismiss();
                    // A non-empty tnid posts the refresh keyed by tnid; otherwise the share-count
                    // refresh keyed by nid is posted.
                    if (!TextUtils.isEmpty(entity.getTnid())) {
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_ZHUANFA, entity.getTnid()));
                    } else {
                        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NEWS_REFRESH_SHARE_COUNT_NID, entity.getNid()));
                    }
                });
        // The custom row is inflated here, after custom(showCustomInfo) in the chain. The
        // favourite entry is renamed only when the first vararg is true; no arguments or a null
        // array keeps the menu title.
        if (showCustomInfo) {
            bottomShareDialog.inflateCustomMenu(R.menu.menu_bottomdialog_custom);
            if (isFavourite != null && isFavourite.length > 0) {
                if (isFavourite[0]) {
                    bottomShareDialog.changeFavouriteItem();
                }
            }

            // Dispatches by menu id to the listener, ignoring a null listener. The dialog is
            // dismissed for every id, including unknown ones.
            bottomShareDialog.customItemClick((customItem, view, dialog) -> {
                switch (customItem.getId()) {
                    case R.id.bottom_dialog_favourite:
                        if (null != listener) listener.onFavourite();
                        break;
                    case R.id.bottom_dialog_home:
                        if (null != listener) listener.onHome();
                        break;
                    case R.id.bottom_dialog_copy:
                        if (null != listener) listener.onCopy();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            });
        }
        // Shows the dialog only after both lists and their click listeners are in place.
        bottomShareDialog.show();
    }

    /**
     * Callbacks for the three custom actions, chosen by the menu ids in the custom click handler.
     */
    public interface BottomShareDialogListener {
        void onFavourite();

        void onCopy();

        void onHome();
    }

}
