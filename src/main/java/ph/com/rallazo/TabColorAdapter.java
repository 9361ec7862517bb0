/*
 * Lists the available tab color themes, each row previewing the theme's top bar color, logo and a
 * SlidingTabLayout filled with the user's selected tabs. mSelectThemeId starts from
 * TabThemeManager and decides which row's radio button is checked. Choosing another theme through
 * the row or its radio button saves the id, shows a toast, redraws every row and restyles the
 * screen's toolbar straight away. Theme id 2 gets the red logo and black return icon; every other
 * id gets the white versions.
 */
package ph.com.rallazo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import ph.com.draberex.ListBaseAdapter;
import ph.com.landerix.NewsTab;
import ph.com.dramenia.TabManager;
import ph.com.calnovik.R;
import ph.com.obdelin.SlidingTabLayout;
import ph.com.obdelin.TabTheme;
import ph.com.obdelin.TabThemeManager;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.MaterialRadioButton;

public class TabColorAdapter extends ListBaseAdapter<TabTheme> {

    private Context mContext;

    /**
     * Read once in the constructor, so tabs changed later are not reflected in the previews.
     */
    private List<NewsTab> mTabList;

    private Toolbar mToolbar;


    /**
     * Id of the checked theme; it starts as the stored theme and is changed only by click.
     */
    private int mSelectThemeId;

    public TabColorAdapter(Context context, List<TabTheme> list, Toolbar toolbar) {
        super(context, list);
        mContext = context;
        mTabList = TabManager.get().getSelectTabsList();
        mToolbar = toolbar;
        mSelectThemeId = TabThemeManager.get(getContext()).getCurrentThemeId();
    }

    @Override
    public View getItemView(int postion, View itemView, ViewHolder holder) {
        final LinearLayout topbarLayout = (LinearLayout) holder.getView(R.id.item_tabcolor_topbar);
        ImageView imageView = (ImageView) holder.getView(R.id.item_tabcolor_title_icon);
        final SlidingTabLayout slidingTabLayout = (SlidingTabLayout) holder.getView(R.id.item_tabcolor_tablayout);
        final MaterialRadioButton materialRadioButton = (MaterialRadioButton) holder.getView(R.id.item_tabcolor_radio);

        final TabTheme themeBean = getItem(postion);
        // Both branches are needed because recycled rows keep the checked state of the theme they
        // showed before.
        if (themeBean.getThemeId() == mSelectThemeId) {
            materialRadioButton.setChecked(true);
        } else {
            materialRadioButton.setChecked(false);
        }
        materialRadioButton.setOnClickListener((v) -> {
            click(themeBean, materialRadioButton);
        });


        // The radio button and the whole row both go through click, so either one selects the
        // theme.
        itemView.setOnClickListener((v) -> {
            click(themeBean, materialRadioButton);
        });


        topbarLayout.setBackgroundColor(themeBean.getTopBarBgColor());

        if (themeBean.getThemeId() == 2) {
            imageView.setImageResource(R.mipmap.topbar_logo_red);
        } else {
            imageView.setImageResource(R.mipmap.topbar_logo_white);
        }

        slidingTabLayout.noFragment(themeBean, mTabList);
        return itemView;
    }

    /**
     * Tapping the theme that is already selected only sets its radio button checked again. Any
     * other theme becomes the selection: it is saved, notifyDataSetChanged rebinds the rows so
     * only the new one is checked, and the toolbar's background, title color and return icon take
     * the theme's values.
     */
    private void click(TabTheme themeBean, MaterialRadioButton materialRadioButton) {
        if (themeBean.getThemeId() == mSelectThemeId) {
            materialRadioButton.setChecked(true);
        } else {
            mSelectThemeId = themeBean.getThemeId();
            TabThemeManager.get(getContext()).setThemeId(mSelectThemeId);
            ToastUtil.showShort(R.string.success);
            notifyDataSetChanged();
            //同时更改topbar的颜色
            mToolbar.setBackgroundColor(themeBean.getTopBarBgColor());
            // Relies on the toolbar containing a toolbar_title TextView.
            TextView textView = mToolbar.findViewById(R.id.toolbar_title);
            textView.setTextColor(themeBean.getTopBarTitleColor());


            if (themeBean.getThemeId() == 2) {
                mToolbar.setNavigationIcon(R.mipmap.top_bar_icon_return_black);
            } else {
                mToolbar.setNavigationIcon(R.mipmap.top_bar_icon_return_white);
            }
        }
    }

    @Override
    public int getItemResource(int position) {
        return R.layout.item_tabcolor;
    }
}
