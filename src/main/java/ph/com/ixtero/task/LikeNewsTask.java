package ph.com.ixtero.task;

import android.content.Context;

import java.util.List;

import ph.com.landerix.NewsEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;

/**
 * Uses the add/cancel request with the like endpoint, and records a tracking event on creation.
 */
public class LikeNewsTask extends AddCancelTask {

    public LikeNewsTask(Context context, NewsEntity newsEntity, int type) {
        super(context, newsEntity, type);
        // The tracking event is sent when the task is constructed, before any request runs. A null
        // entity skips tracking. A type of ADD counts as a like, and any other value counts as a
        // dislike.
        if (newsEntity != null) {
            if (type == ADD) {
                PointSender.get().sendPoint(PointFactory.buildLike(newsEntity.getNid(), newsEntity.getTrace_id()));
            } else {
                PointSender.get().sendPoint(PointFactory.buildDisLike(newsEntity.getNid(), newsEntity.getTrace_id(), newsEntity.getTitle()));
            }
        }
    }

    @Override
    public void callBackSuccess(List<String> list, int code) {
        super.callBackSuccess(list, code);
    }

    @Override
    public String endPointName() {
        return "like/add";
    }
}
