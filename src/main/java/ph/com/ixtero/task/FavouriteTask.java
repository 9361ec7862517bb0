package ph.com.ixtero.task;

import android.content.Context;

import ph.com.landerix.NewsEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;

public class FavouriteTask extends AddCancelTask {
    public FavouriteTask(Context context, NewsEntity newsEntity, int status) {
        super(context, newsEntity, status);
        // The bury point is sent when the task is built, not on success. Any status other than ADD,
        // CANCEL included, counts as uncollect.
        if (newsEntity != null){
            if (status == ADD){
                PointSender.get().sendPoint(PointFactory.buildCollect(newsEntity.getNid(), newsEntity.getTrace_id()));
            }else {
                PointSender.get().sendPoint(PointFactory.buildUnCollect(newsEntity.getNid(), newsEntity.getTrace_id()));
            }
        }
    }

    @Override
    public String endPointName() {
        return "favourite/add";
    }
}
