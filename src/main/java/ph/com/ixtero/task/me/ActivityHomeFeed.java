package ph.com.ixtero.task.me;

import ph.com.landerix.me.ActivityHomeEntity;

/**
 * Response of "Activity/home", read with Gson.
 */
public class ActivityHomeFeed {

    private ActivityHomeEntity data;

    public ActivityHomeEntity getData() {
        return data;
    }
}
