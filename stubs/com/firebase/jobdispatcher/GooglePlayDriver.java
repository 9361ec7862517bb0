/*
 * Stand-in for firebase-jobdispatcher's GooglePlayDriver (not served by the registry): schedules
 * each job with Android's JobScheduler to run as soon as possible. The job id comes from the tag,
 * so a job replaces a pending one with the same tag. The extras travel as a PersistableBundle:
 * strings, ints, longs, doubles and booleans keep their type, other values go as their text.
 */
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

public class GooglePlayDriver {

    private static final String TAG = "GooglePlayDriver";

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    void schedule(Job job) {
        JobInfo info = new JobInfo.Builder(job.getTag().hashCode(), new ComponentName(context, job.getService()))
                .setExtras(toPersistable(job.getExtras()))
                .setOverrideDeadline(0)
                .build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null || scheduler.schedule(info) != JobScheduler.RESULT_SUCCESS) {
            Log.w(TAG, "could not schedule job " + job.getTag());
        }
    }

    private static PersistableBundle toPersistable(Bundle extras) {
        PersistableBundle out = new PersistableBundle();
        if (extras == null) {
            return out;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value == null || value instanceof String) {
                out.putString(key, (String) value);
            } else if (value instanceof Integer) {
                out.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                out.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                out.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                out.putBoolean(key, (Boolean) value);
            } else {
                out.putString(key, String.valueOf(value));
            }
        }
        return out;
    }
}
