/*
 * Base job service whose onDestroy cancels the NetworkHandler tasks registered for it; by default
 * a job ends as soon as it starts and is never rescheduled.
 */
package ph.com.draberex;

import android.app.job.JobParameters;
import android.app.job.JobService;

import ph.com.ixtero.NetworkHandler;

public class BaseJobService extends JobService {

    @Override
    public void onDestroy() {
        NetworkHandler.get().finishTask(this);
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

}
