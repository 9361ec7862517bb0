/*
 * Stand-in for firebase-jobdispatcher's FirebaseJobDispatcher (not served by the registry): builds
 * jobs and hands them to its driver, which schedules them with Android's JobScheduler.
 */
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void schedule(Job job) {
        driver.schedule(job);
    }
}
