/*
 * Stand-in for firebase-jobdispatcher's JobService (not served by the registry): an Android
 * JobService (declared in the manifest with android:permission="android.permission.BIND_JOB_SERVICE")
 * that hands the start and stop of each job on with the dispatcher's JobParameters.
 */
package com.firebase.jobdispatcher;

public abstract class JobService extends android.app.job.JobService {

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters(params));
    }

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);
}
