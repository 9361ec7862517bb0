/*
 * Records an emoji reaction to a news item. The constructor sends a tracking point for the mood
 * right away, and the request later posts the item's id and the mood to "NewsEmoji/add".
 */
package ph.com.ixtero.task;

import android.content.Context;

import java.util.Map;

import ph.com.landerix.NewsEmoji;
import ph.com.landerix.NewsEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.ixtero.BaseNetworkTask;

public class NewsEmojiTask extends BaseNetworkTask<NewsEmoji> {

    private NewsEntity mNewsEntity;

    private String mMood;
    public NewsEmojiTask(Context context,NewsEntity newsEntity, String mood) {
        super(context, true);
        mMood = mood;
        mNewsEntity = newsEntity;
        // Tracking runs at construction, before any request is made. Only "HAPPY", "SAD", "MEH"
        // and "ANGRY" send a point; other moods are still posted but not tracked. A null mood
        // throws here, as any switch on a null String does, and newsEntity must be non-null for
        // the matching cases.
        switch(mMood) {
        case "HAPPY":
            PointSender.get().sendPoint(PointFactory.buildHappy(newsEntity.getNid(), newsEntity.getTrace_id()));
            break;
        case "SAD":
            PointSender.get().sendPoint(PointFactory.buildSad(newsEntity.getNid(), newsEntity.getTrace_id()));
            break;
        case "MEH":
            PointSender.get().sendPoint(PointFactory.buildMeh(newsEntity.getNid(), newsEntity.getTrace_id()));
            break;
        case "ANGRY":
            PointSender.get().sendPoint(PointFactory.buildAngry(newsEntity.getNid(), newsEntity.getTrace_id()));
            break;
        default:
            break;
        }
    }

    @Override
    public String endPointName() {
        return "NewsEmoji/add";
    }

    @Override
    public void getParams(Map<String, Object> params) {
        // mNewsEntity is read again when the parameters are built, so it must still be non-null at
        // that point.
        params.put("nid" , mNewsEntity.getNid());
        params.put("emoji",mMood);
    }

    @Override
    public int method() {
        return Method.POST;
    }
}
