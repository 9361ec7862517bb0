/*
 * Drives a two-section channel editor grid whose positions all follow from two list sizes: a
 * header, the user's channels, a second header, then the other channels. Taps, long presses and
 * drags on a cell move entries between or within the lists, then call notifyItemMoved so the
 * RecyclerView animates the change. One edit flag, shared by every holder, decides whether taps
 * select or move channels and whether edit icons show; the header button or a long press switches
 * it. Moves between sections also fly a bitmap copy of the tapped cell to its destination, drawn
 * in the RecyclerView's parent.
 */
package ph.com.rallazo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ph.com.landerix.NewsTab;
import ph.com.cylalin.OnDragVHListener;
import ph.com.cylalin.OnItemMoveListener;
import ph.com.calnovik.R;

public class NewChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /**
     * Sets both the fly animation's length and the wait before a delayed move, so the data change
     * lands as the copy arrives.
     */
    private static final long ANIM_TIME = 360L;
    /**
     * Milliseconds a finger must stay down before a move in edit mode starts a drag.
     */
    private static final long SPACE_TIME = 100L;
    /**
     * Offsets into adapter positions: a user channel at list index i sits at position i + 1, and
     * an other channel at index j sits at user-list size + 2 + j.
     */
    private static final int COUNT_PRE_MY_HEADER = 1;
    private static final int COUNT_PRE_OTHER_HEADER = 2;
    /**
     * These double as positions in getItemViewType, where position 0 is compared against
     * TYPE_MY_CHANNEL_HEADER.
     */
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_OTHER = 3;

    private LayoutInflater mInflater;
    private List<NewsTab> mMyChannelItems;
    private List<NewsTab> mOtherChannelItems;
    /**
     * Read by every listener and by onBindViewHolder, so cells bound later match the attached
     * ones.
     */
    private boolean isEditMode;
    /**
     * onBindViewHolder calls equals on this, so it must not be null.
     */
    private String mSelectChannelId;

    private ItemTouchHelper mItemTouchHelper;

    private OnMyChannelItemClickListener mChannelItemClickListener;

    /**
     * Bound to the looper of the thread that builds the adapter; runs the delayed other-to-user
     * moves.
     */
    private Handler delayHandler = new Handler();
    /**
     * Time of the last ACTION_DOWN on any user-channel cell, shared by all holders.
     */
    private long startTime;

    private Context mContext;

    public NewChannelAdapter(Context context, String selectChannelId, ItemTouchHelper itemTouchHelper, List<NewsTab> myChannelItems, List<NewsTab> otherChannelItems) {
        mInflater = LayoutInflater.from(context);
        mItemTouchHelper = itemTouchHelper;
        mMyChannelItems = myChannelItems;
        mOtherChannelItems = otherChannelItems;
        mSelectChannelId = selectChannelId;
        mContext = context;
    }

    /**
     * Returns the same list object passed in, which this adapter reorders in place, so callers see
     * the current order.
     */
    public List<NewsTab> getAll() {
        return mMyChannelItems;
    }

    public List<NewsTab> getUnSelectTab(){
        return mOtherChannelItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 user and 3 other channels: position 0 is the first header, 1 to 5 are
        // user channels, 6 is the second header, and 7 to 9 are other channels.
        if (position == TYPE_MY_CHANNEL_HEADER) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == mMyChannelItems.size() + COUNT_PRE_MY_HEADER) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if (position > 0 && position < mMyChannelItems.size() + COUNT_PRE_MY_HEADER) {
            return TYPE_MY;
        } else {
            return TYPE_OTHER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_MY:
                final View view = mInflater.inflate(R.layout.item_my, parent, false);
                final MyViewHolder holder = new MyViewHolder(view);
                // In edit mode a tap removes the channel from the user list; outside it the tap
                // reports the channel's user-list index.
                holder.textView.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    NewsTab mine = mMyChannelItems.get(pos - 1);
                    if (isEditMode) {
                        // These two names never leave the user section in edit mode.
                        if ("ForU".equals(mine.getShort_name()) || "Videos".equals(mine.getShort_name()))
                            return;
                        if (!"ForU".equals(mine.getShort_name())) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                            if (manager != null) {
                                // The fly end point is read before the data change, from the cells
                                // now at positions size + 1 or size + 2.
                                View targetView = manager.findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
                                View moveView = manager.findViewByPosition(pos);
                                int endX = 0;
                                int endY = 0;
                                if (recyclerView.indexOfChild(targetView) >= 0) {
                                    int spanCount = ((GridLayoutManager) manager).getSpanCount();
                                    // Example with span 4: five user channels give (5 − 1) % 4 =
                                    // 0, so the end is the cell at 6, the second header; six give
                                    // 1, so the end is the cell at 8, the first other channel.
                                    int num = (mMyChannelItems.size() - COUNT_PRE_MY_HEADER) % spanCount;
                                    if (num == 0) {
                                        View visibleView = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER - 1);
                                        if (visibleView != null) {
                                            endX = visibleView.getLeft();
                                            endY = visibleView.getTop();
                                        }
                                    } else {
                                        if (targetView != null) {
                                            endX = targetView.getLeft();
                                            endY = targetView.getTop();
                                        }

                                    }
                                    // The data move runs first; startAnimation only uses the
                                    // coordinates and the view captured above.
                                    moveMyToOther(holder);
                                    startAnimation(recyclerView, moveView, endX, endY);

                                } else {
                                    // Destination not attached: the channel moves without
                                    // animation.
                                    moveMyToOther(holder);
                                }
                            }
                        }
                    } else {
                        // The listener must be set before any tap outside edit mode.
                        mChannelItemClickListener.onItemClick(v, pos - 1);

                    }
                });
                holder.textView.setOnLongClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    NewsTab mine = mMyChannelItems.get(pos - 1);
                    if (!isEditMode) {
                        RecyclerView recyclerView = (RecyclerView) parent;
                        startEditMode(recyclerView);
                        // The header text is changed only when the first attached child is
                        // position 0; otherwise onBindViewHolder sets it when the header is bound.
                        View v0 = recyclerView.getChildAt(0);
                        if (recyclerView.getLayoutManager() != null) {
                            if (v0 == recyclerView.getLayoutManager().findViewByPosition(0)) {
                                TextView tvFinish = v0.findViewById(R.id.tv_btn_edit);
                                tvFinish.setText("Finish");

                            }
                        }


                    }
                    // The drag starts right after entering edit mode, so one press both enters
                    // editing and lifts the cell.
                    if (!"ForU".equals(mine.getShort_name())
                            && !"Videos".equals(mine.getShort_name()))
                        mItemTouchHelper.startDrag(holder);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                });
                holder.textView.setOnTouchListener((v, event) -> {
                    int p = holder.getAdapterPosition();
                    NewsTab m = mMyChannelItems.get(p - 1);
                    if (isEditMode) {
                        // Consuming the touch keeps the click and long-click listeners from firing
                        // for these cells in edit mode.
                        if ("ForU".equals(m.getShort_name()) || "Videos".equals(m.getShort_name()))
                            return true;
                        if (!"ForU".equals(m.getShort_name())) {
                            int action = event.getActionMasked();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // A move more than SPACE_TIME after the down starts a drag
                                    // without waiting for a long press.
                                    if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                                        mItemTouchHelper.startDrag(holder);
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    startTime = 0;
                                    break;

                            }
                        }
                    }
                    // Returning false lets the view still deliver clicks and long clicks.
                    return false;
                });
                return holder;
            case TYPE_OTHER:
                View inflate = mInflater.inflate(R.layout.item_other, parent, false);
                final OtherViewHolder holder2 = new OtherViewHolder(inflate);
                // Adds the tapped other channel to the end of the user list, with a fly animation
                // when the last user cell is attached.
                holder2.relativeAddChannel.setOnClickListener(v -> {
                    RecyclerView recyclerView = (RecyclerView) parent;
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    int pos = holder2.getAdapterPosition();
                    if (manager != null) {
                        View moveView = manager.findViewByPosition(pos);
                        // Resolves to position N, the current last user cell; the new cell goes to
                        // its right or to the start of the next row.
                        View targetView = manager.findViewByPosition(mMyChannelItems.size() - COUNT_PRE_MY_HEADER + COUNT_PRE_MY_HEADER);
                        int endX = 0;
                        int endY = 0;
                        if (targetView != null && recyclerView.indexOfChild(targetView) >= 0) {
                            endX = targetView.getLeft();
                            endY = targetView.getTop();
                            int targetPos = mMyChannelItems.size() - COUNT_PRE_MY_HEADER + COUNT_PRE_OTHER_HEADER;
                            int spanCount = ((GridLayoutManager) manager).getSpanCount();
                            // Example with span 4: five user channels give targetPos 6 and num 5 %
                            // 4 = 1, so endX becomes the last user cell's left plus its width;
                            // four give targetPos 5 and num 0, so the end is the cell at 5, the
                            // second header.
                            int num = (targetPos - 1) % spanCount;
                            if (num == 0) {
                                View v0 = manager.findViewByPosition(targetPos);
                                if (v0 != null) {
                                    endX = v0.getLeft();
                                    endY = v0.getTop();
                                }
                            } else {
                                endX += targetView.getWidth();
                                if (((GridLayoutManager) manager).findLastVisibleItemPosition() == getItemCount() - 1) {
                                    // n equals the other-list size minus one; five other channels
                                    // give 4, which passes the check for span 4.
                                    int n = getItemCount() - 1 - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
                                    // When it passes, endY shifts by how far position 0 is
                                    // scrolled past the top padding if it is only partly visible,
                                    // or by one cell height if it is scrolled off.
                                    if (n % spanCount == 0) {
                                        if (((GridLayoutManager) manager).findFirstVisibleItemPosition() == 0) {
                                            if (((GridLayoutManager) manager).findFirstCompletelyVisibleItemPosition() != 0) {
                                                endY += -recyclerView.getChildAt(0).getTop() - recyclerView.getPaddingTop();
                                            }

                                        } else {
                                            endY += targetView.getHeight();
                                        }
                                    }
                                } else {
                                    System.out.println("current--No");
                                }

                            }
                            // The data move waits ANIM_TIME only when the tapped cell is the last
                            // visible one, its offset in the other section is not a multiple of
                            // the span, and the end lies right of the last user cell; otherwise it
                            // is immediate.
                            if (pos == ((GridLayoutManager) manager).findLastVisibleItemPosition() && (pos - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER) % spanCount != 0 && num != 0) {
                                moveOtherToMyWithDelay(holder2);
                            } else {
                                moveOtherToMy(holder2);
                            }
                            startAnimation(recyclerView, moveView, endX, endY);
                        } else {
                            // Destination not attached: the channel moves without animation.
                            moveOtherToMy(holder2);
                        }
                    }

                });
                return holder2;
            case TYPE_MY_CHANNEL_HEADER:
                View view0 = mInflater.inflate(R.layout.item_my_channel_header, parent, false);
                final MyChannelHeaderViewHolder myChannelHeaderViewHolder = new MyChannelHeaderViewHolder(view0);
                // Attached cells change their icons at once; other cells follow on rebind.
                myChannelHeaderViewHolder.tvBtnEdit.setOnClickListener(v -> {

                    if (!isEditMode) {
                        startEditMode((RecyclerView) parent);
                        myChannelHeaderViewHolder.tvBtnEdit.setText("Finish");

                    } else {
                        cancelEditMode((RecyclerView) parent);
                        myChannelHeaderViewHolder.tvBtnEdit.setText("Edit");

                    }
                });
                return myChannelHeaderViewHolder;
            case TYPE_OTHER_CHANNEL_HEADER:
                View view1 = mInflater.inflate(R.layout.item_other_channel_header, parent, false);
                // The second header needs no fields or listeners, so a bare anonymous holder is
                // enough.
                return new RecyclerView.ViewHolder(view1) {
                };
            default:
                break;
        }
        // Unknown view types yield null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // Example: position 3 shows user-list index 2.
            int pos = position - 1;
            NewsTab mine = mMyChannelItems.get(pos);
            ((MyViewHolder) holder).textView.setText(mMyChannelItems.get(pos).getShort_name());
            if (isEditMode) {
                // Outside edit mode the icon is INVISIBLE, which keeps its space, while these two
                // names get GONE in edit mode.
                if ("ForU".equals(mine.getShort_name()) || "Videos".equals(mine.getShort_name())) {
                    ((MyViewHolder) holder).imgEdit.setVisibility(View.GONE);
                } else {
                    ((MyViewHolder) holder).imgEdit.setVisibility(View.VISIBLE);
                }
            } else {
                ((MyViewHolder) holder).imgEdit.setVisibility(View.INVISIBLE);
            }
            // Gives the selected channel the read background and primary text color; every other
            // cell is reset, since holders are reused.
            if (mSelectChannelId.equals(mine.getSource_id())) {
                ((MyViewHolder) holder).textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_fillet_read));
                ((MyViewHolder) holder).textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                ((MyViewHolder) holder).textView.setBackground(mContext.getResources().getDrawable(R.drawable.channel_item_bg));
                ((MyViewHolder) holder).textView.setTextColor(mContext.getResources().getColor(R.color.text_edit_channel_color));
            }
        } else if (holder instanceof OtherViewHolder) {
            // Example with 5 user channels: position 7 shows other-list index 0.
            int pos = position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
            ((OtherViewHolder) holder).textView.setText(mOtherChannelItems.get(pos).getShort_name());
        } else if (holder instanceof MyChannelHeaderViewHolder) {
            if (isEditMode) {
                ((MyChannelHeaderViewHolder) holder).tvBtnEdit.setText("Finish");
            } else {
                ((MyChannelHeaderViewHolder) holder).tvBtnEdit.setText("Edit");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 user and 3 other channels give 10.
        return mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_OTHER_HEADER;// 添加了头部
    }


    /**
     * Holder for user channels; the drag callbacks mark its text selected while lifted and clear
     * it afterward.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

        private TextView textView;
        private ImageView imgEdit;

        public MyViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tv);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
        }

        @Override
        public void onItemSelected() {
            textView.setSelected(true);
        }

        @Override
        public void onItemFinish() {
            textView.setSelected(false);
        }
    }

    /**
     * Fields are package-visible so the ViewBinding class can assign them when ButterKnife.bind
     * runs.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv)
        TextView textView;
        @BindView(R.id.relative_add_channel)
        RelativeLayout relativeAddChannel;

        public OtherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_btn_edit)
        TextView tvBtnEdit;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Hides the real cell and slides a bitmap copy of it by the distance from its current left and
     * top to endX and endY; when the animation ends, the copy is removed and the cell shown again.
     * The RecyclerView's parent must accept FrameLayout params.
     */
    private void startAnimation(final RecyclerView recyclerView, View moveView, int endX, int endY) {
        ViewGroup animationLayout = (ViewGroup) recyclerView.getParent();

        ImageView mirrorView = addMirrorView(animationLayout, recyclerView, moveView);
        float offsetX = endX - moveView.getLeft();
        float offsetY = endY - moveView.getTop();
        Animation translateAnimator = getTranslateAnimator(offsetX, offsetY);

        moveView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(translateAnimator);
        translateAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationLayout.removeView(mirrorView);
                if (moveView.getVisibility() == View.INVISIBLE) {
                    moveView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Moves a user channel to the front of the other list. Example with 5 user channels and pos 3:
     * index 2 is removed, the size becomes 4, and the item moves to 4 + 2 = 6, the first other
     * slot in the new layout.
     */
    private void moveMyToOther(MyViewHolder holder) {
        int pos = holder.getAdapterPosition();
        int index = pos - 1;
        // Positions past the user section are ignored.
        if (index > mMyChannelItems.size() - 1) {
            return;
        }
        NewsTab mine = mMyChannelItems.get(index);
        mMyChannelItems.remove(index);
        mOtherChannelItems.add(0, mine);

        notifyItemMoved(pos, mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
    }

    /**
     * Example with 5 user channels and pos 8: index 8 − 5 − 2 = 1 leaves the other list, the size
     * becomes 6, and the item moves to position 6, the new last user slot.
     */
    private void moveOtherToMy(OtherViewHolder holder) {
        int pos = processItemRemoveAdd(holder);
        if (pos == -1) {
            return;
        }
        notifyItemMoved(pos, mMyChannelItems.size() - COUNT_PRE_MY_HEADER + COUNT_PRE_MY_HEADER);
    }

    /**
     * The data change and the notification both come after ANIM_TIME; the size is read when
     * the delayed call runs.
     */
    private void moveOtherToMyWithDelay(final OtherViewHolder holder) {
        delayHandler.postDelayed(() -> {
            // Skips the move if the holder lost its position during the wait.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            final int position = processItemRemoveAdd(holder);
            if (position == -1) {
                return;
            }
            notifyItemMoved(position, mMyChannelItems.size() - COUNT_PRE_MY_HEADER + COUNT_PRE_MY_HEADER);
        }, ANIM_TIME);
    }

    /**
     * Returns the holder's old position after moving its channel to the end of the user list, or
     * −1 past the other section. The index uses the user-list size from before the add, so the
     * order of steps matters.
     */
    private int processItemRemoveAdd(OtherViewHolder holder) {
        int pos = holder.getAdapterPosition();
        int index = pos - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
        if (index > mOtherChannelItems.size() - 1) {
            return -1;
        }
        NewsTab other = mOtherChannelItems.get(index);

        mOtherChannelItems.remove(index);
        mMyChannelItems.add(other);

        return pos;
    }


    /**
     * Copies the drawing cache into a new bitmap so the copy outlives the disabled cache. The
     * copy's left margin is the view's screen x, and its top margin is the view's screen y minus
     * the RecyclerView's.
     */
    private ImageView addMirrorView(ViewGroup parent, RecyclerView recyclerView, View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        recyclerView.getLocationOnScreen(parenLocations);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(),
                bitmap.getHeight());
        params.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);
        parent.addView(mirrorView, params);
        return mirrorView;
    }

    /**
     * Reorders within the user section during a drag and refuses drops onto positions 1 and 2.
     * Example: start 4 and end 6 remove index 3 and insert it at index 5.
     */
    @Override
    public void onItemMove(int startPos, int endPos) {
        if (endPos == 1 || endPos == 2) {
            return;
        }
        NewsTab movedTab = mMyChannelItems.get(startPos - 1);
        mMyChannelItems.remove(startPos - 1);
        mMyChannelItems.add(endPos - 1, movedTab);

        notifyItemMoved(startPos, endPos);
    }

    /**
     * Only attached children change here; cells bound later follow isEditMode in onBindViewHolder.
     */
    private void startEditMode(RecyclerView recyclerView) {
        int num = recyclerView.getChildCount();

        isEditMode = true;
        for (int i = 0; i < num; i++) {
            View view = recyclerView.getChildAt(i);
            ImageView imgDel = view.findViewById(R.id.img_edit);
            // Children without the edit icon are skipped.
            if (imgDel != null) {
                // Adapter positions 1 and 2 hold the pinned channels.
                int adapterPos = recyclerView.getChildAdapterPosition(view);
                if (adapterPos == 1 || adapterPos == 2) {
                    imgDel.setVisibility(View.GONE);
                } else {
                    imgDel.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void cancelEditMode(RecyclerView recyclerView) {
        isEditMode = false;
        int num = recyclerView.getChildCount();

        for (int i = 0; i < num; i++) {
            View view = recyclerView.getChildAt(i);
            ImageView imgDel = view.findViewById(R.id.img_edit);
            if (imgDel != null) {
                imgDel.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Moves from zero to the absolute x and y offsets over ANIM_TIME; fill-after holds the copy at
     * the end until startAnimation removes it.
     */
    private TranslateAnimation getTranslateAnimator(float x, float y) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, x, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, y);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;

    }


    /**
     * Must be called before any tap outside edit mode, which calls the listener with no null
     * check.
     */
    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        mChannelItemClickListener = listener;
    }

    public interface OnMyChannelItemClickListener {

        /**
         * position is the user-list index, equal to the adapter position minus one.
         */
        void onItemClick(View v, int position);

        void reSaveChannel();
    }
}
