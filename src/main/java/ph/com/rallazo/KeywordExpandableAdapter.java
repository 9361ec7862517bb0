/*
 * Backs the search-keyword ExpandableListView. Its groups are headings, and each group's single
 * child is a cloud of keyword tags. mGroupList and mChildrenList are read by the same group index.
 * Group 0 is treated as history: its arrow opens a dialog that clears history through
 * KeywordManager, and its tag clicks are reported as "historykey", while other groups report
 * "hotkey". Each tag click goes to ClickChildItemListener first and is then sent as an analytics
 * point.
 */
package ph.com.rallazo;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import ph.com.landerix.NewsKeyword;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.dramenia.KeywordManager;
import ph.com.calnovik.R;
import ph.com.selsalor.TagContainerLayout;
import ph.com.selsalor.TagTextView;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.MessageAlertDialog;

public class KeywordExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<NewsKeyword> mGroupList;
    private List<List<NewsKeyword>> mChildrenList;
    /**
     * Kept as a field so the dialog callbacks, created before the dialog is assigned, can dismiss
     * it when they run.
     */
    MessageAlertDialog messageAlertDialog;

    private LayoutInflater mLayoutInflater;
    private ExpandableListView mExpandListView;
    /**
     * Called without a null check on tag clicks and on clearing history, so the caller must pass a
     * listener.
     */
    ClickChildItemListener clickChildItemListener;

    public KeywordExpandableAdapter(Context context, ExpandableListView expandListView,
                                    List<NewsKeyword> groupList, List<List<NewsKeyword>> childrenList, ClickChildItemListener clickChildItemListener){
        this.mContext =  context;
        this.mExpandListView = expandListView;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mGroupList = groupList;
        this.mChildrenList = childrenList;
        this.clickChildItemListener = clickChildItemListener;
    }

    public interface ClickChildItemListener{
        void click(NewsKeyword newsKeyword);
        void resetView();
        void initKeyWords();
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group, because that child is a single row holding all of the group's tags.
        // With three groups and a non-empty children list, each group shows one tag row; a null or
        // empty list gives none.
        return mChildrenList != null && mChildrenList.size()>0 ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Needs an entry in mChildrenList for each group index. Only the keyword at childPosition
        // is returned, while getChildView builds its tags from the whole group list.
        List<NewsKeyword> childData = mChildrenList.get(groupPosition);
        if (childData != null && childData.size() > 0){
            if (childPosition < childData.size()){
                return childPosition < childData.size() ? childData.get(childPosition) : null;
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_searchkeyword_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewsKeyword group = (NewsKeyword) getGroup(groupPosition);

        TextView tv_groupName = (TextView) holder.getView(R.id.keyword_group_name);
        TextView tv_rightArrow = (TextView) holder.getView(R.id.keyword_group_icon);
        // A new listener is set on every bind. It captures this group's position, and only group 0
        // responds.
        tv_rightArrow.setOnClickListener( (view) -> {
            if (groupPosition == 0){
                messageAlertDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
                    @Override
                    public void closeDialog() {
                        messageAlertDialog.dismiss();
                    }

                    @Override
                    public void confirmAction() {
                        // Clears the stored history first, then lets the screen rebuild before the
                        // toast and the dismissal.
                        KeywordManager.get().removeAllHistoryKeyword();
                        clickChildItemListener.resetView();
                        ToastUtil.showShort(R.string.success);
                        messageAlertDialog.dismiss();
                    }
                }, mContext.getString(R.string.text_message), mContext.getString(R.string.text_clear_keywords_history));
                messageAlertDialog.show();
            }
        });
        tv_groupName.setText(group.getKeyWord());

        //点过之后再点击箭头时,箭头不需要旋转
        tv_rightArrow.setRotation(0);
        // INVISIBLE keeps the arrow's space in the layout. The arrow becomes visible only on group
        // 0, and only while the history list is non-empty.
        tv_rightArrow.setVisibility(View.INVISIBLE);
        if (KeywordManager.get().getHistoryKeywordList().size() > 0 && groupPosition == 0){
            tv_rightArrow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_searchkeyword_tag_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewsKeyword groupChildItem = (NewsKeyword) getChild(groupPosition, childPosition);

        TagContainerLayout tagContainerLayout = (TagContainerLayout) holder.getView(R.id.keyword_tag_layout);

        // Tags are rebuilt from the current group list after removeAllTags on each bind, so a
        // recycled row drops another group's tags.
        List<NewsKeyword> childData = mChildrenList.get(groupPosition);

        tagContainerLayout.removeAllTags();
        for (NewsKeyword newsKeyword : childData){
            tagContainerLayout.addTag(newsKeyword.getKeyWord());
        }

        tagContainerLayout.setOnTagClickListener(new TagTextView.OnTagClickListener() {
            @Override
            public void onTagClick(TagTextView tagView, int position, String text) {
                // The tag index maps back into this list because tags were added in list order;
                // the list is read at click time, not at bind time.
                NewsKeyword newsKeyword = mChildrenList.get(groupPosition).get(position);
                // The screen is notified before the analytics event is built, so a JSON or sending
                // error, which is caught and printed, does not stop the click.
                clickChildItemListener.click(newsKeyword);

                String action = groupPosition == 0 ? "historykey" : "hotkey";
                try {
                    JSONObject propertiesObject = ShenCePointUtils.getCommonPropertiesParams();

                    propertiesObject.put("action", action);
                    propertiesObject.put("value", newsKeyword.getKeyWord());

                    JSONObject jsonObj = ShenCePointUtils.buildShenCePointJson("Search_key_click", propertiesObject);
                    PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObj));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onTagLongClick(TagTextView tagView, int position, String text) {
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches findViewById results by id, so each id is searched once per row view; a missing id
     * stores null and is searched again on the next call.
     */
    private static class ViewHolder {
        private SparseArray<View> views = new SparseArray<>();
        private View convertView;


        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int resId) {
            View view = views.get(resId);
            if (view == null) {
                view = convertView.findViewById(resId);
                views.put(resId, view);
            }
            // The unchecked cast means a wrong view type fails with a ClassCastException at the
            // caller's assignment.
            return (T) view;
        }

    }
}
