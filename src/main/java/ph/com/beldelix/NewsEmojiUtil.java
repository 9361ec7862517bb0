/*
 * Maps mood entries to views. setEmoji shows one icon and a percent label for a single NewsEmoji,
 * choosing the glyph and ARGB color by the upper-case name. updateMood walks a list of NewsEmoji
 * and colors and labels the slot of each mood in three parallel TextView arrays. Both methods are
 * static, keep no state and only change the views passed in. Each mood uses the same color value
 * in both methods.
 */
package ph.com.beldelix;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ph.com.landerix.NewsEmoji;
import ph.com.zalrefen.IconFontView;

public class NewsEmojiUtil {

    public static void setEmoji(TextView tvProgress, IconFontView icon, NewsEmoji newsEmoji) {
        // The views are shown only when progress is positive and the name is non-empty. Every
        // other case ends with both views hidden.
        if (newsEmoji.getProgress() > 0 && !TextUtils.isEmpty(newsEmoji.getName())) {

            icon.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
            // The label uses the lowercased name, so progress 40 with "HAPPY" gives "40% happy".
            // The switch below matches the original name, so "happy" falls to default and hides
            // both views.
            String name = newsEmoji.getName().toLowerCase();
            tvProgress.setText(newsEmoji.getProgress() + "% " + name);

            switch (newsEmoji.getName()) {
                case "HAPPY":
                    icon.setText(ph.com.calnovik.R.string.icon_happy1);
                    icon.setTextColor(0xFF41BE00);
                    break;
                case "MEH":
                    icon.setText(ph.com.calnovik.R.string.icon_meh1);
                    icon.setTextColor(0xFFFFC700);
                    break;
                case "SAD":
                    icon.setText(ph.com.calnovik.R.string.icon_sad1);
                    icon.setTextColor(0xFFEA6A00);
                    break;
                case "ANGRY":
                    icon.setText(ph.com.calnovik.R.string.icon_angry1);
                    icon.setTextColor(0xFFC20600);
                    break;

                // An unrecognised name undoes the VISIBLE set above, so nothing shows for it.
                default:
                    icon.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
            }

        } else if (newsEmoji.getProgress() == 0) {
            // Progress of exactly 0 hides both views.
            icon.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
        } else {
            // Reached for negative progress, or for positive progress with an empty name.
            icon.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
        }


    }


    /**
     * Each entry writes to array position HAPPY 0, MEH 1, SAD 2 or ANGRY 3, so every array needs
     * four elements once ANGRY appears. If two entries share a name, the later one overwrites the
     * earlier one's color and text.
     */
    public static void updateMood(List<NewsEmoji> emojis, TextView[] mHappyTvPercent, TextView[] mMehTvPercent, TextView[] mSadTvPercent) {

        for (int i = 0; i < emojis.size(); i++) {
            NewsEmoji mood = emojis.get(i);
            String name = mood.getName();
            // An unknown name keeps index 0 and so overwrites the HAPPY slot. A null name throws
            // NullPointerException from the string switch.
            int moodIndex = 0;
            switch (name) {
                case "HAPPY":
                    moodIndex = 0;
                    break;
                case "MEH":
                    moodIndex = 1;
                    break;
                case "SAD":
                    moodIndex = 2;
                    break;
                case "ANGRY":
                    moodIndex = 3;
                    break;
            }

            // 只有第一个标色，其余置灰
            if (i == 0) {

                // Even the first entry is greyed when its progress is 0 or less.
                if (mood.getProgress() > 0) {
                    switch (moodIndex) {
                        case 0:
                            mHappyTvPercent[moodIndex].setTextColor(0xFF41BE00);
                            mMehTvPercent[moodIndex].setTextColor(0xFF41BE00);
                            mSadTvPercent[moodIndex].setTextColor(0xFF41BE00);
                            break;
                        case 1:
                            mHappyTvPercent[moodIndex].setTextColor(0xFFFFC700);
                            mMehTvPercent[moodIndex].setTextColor(0xFFFFC700);
                            mSadTvPercent[moodIndex].setTextColor(0xFFFFC700);
                            break;
                        case 2:
                            mHappyTvPercent[moodIndex].setTextColor(0xFFEA6A00);
                            mMehTvPercent[moodIndex].setTextColor(0xFFEA6A00);
                            mSadTvPercent[moodIndex].setTextColor(0xFFEA6A00);
                            break;
                        case 3:
                            mHappyTvPercent[moodIndex].setTextColor(0xFFC20600);
                            mMehTvPercent[moodIndex].setTextColor(0xFFC20600);
                            mSadTvPercent[moodIndex].setTextColor(0xFFC20600);
                            break;
                    }
                } else {
                    mHappyTvPercent[moodIndex].setTextColor(0xFFBBBBBB);
                    mMehTvPercent[moodIndex].setTextColor(0xFFBBBBBB);
                    mSadTvPercent[moodIndex].setTextColor(0xFFBBBBBB);
                }
            } else {
                mHappyTvPercent[moodIndex].setTextColor(0xFFBBBBBB);
                mMehTvPercent[moodIndex].setTextColor(0xFFBBBBBB);
                mSadTvPercent[moodIndex].setTextColor(0xFFBBBBBB);
            }

            // Only the mSadTvPercent array gets text: the mood_progress string formatted with this
            // entry's progress. The other two arrays are only recolored.
            mSadTvPercent[moodIndex].setText(DisplayUtils.getString(ph.com.calnovik.R.string.mood_progress, mood.getProgress()));

        }

    }
}
