/*
 * Stand-in for firebase-jobdispatcher's JobParameters (not served by the registry): the extras of
 * the job that Android's JobScheduler started.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;

public class JobParameters {

    private final Bundle extras = new Bundle();

    JobParameters(android.app.job.JobParameters params) {
        if (params.getExtras() != null) {
            extras.putAll(params.getExtras());
        }
    }

    public Bundle getExtras() {
        return extras;
    }
}
