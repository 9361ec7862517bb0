package com.talsarel.ads.network;

import android.text.TextUtils;

import com.talsarel.ads.utils.SLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Sends report events one at a time on a background thread. A failed event is sent again later,
 * up to MAX_RETRY more times.
 */
public class PingService {
    private static final int MAX_RETRY = 3;
    private static final long RETRY_DELAY_SECONDS = 30;

    private static PingService instance;

    private final ScheduledExecutorService executor;

    private PingService() {
        executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "ad-ping");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static synchronized PingService getInstance() {
        if (instance == null) {
            instance = new PingService();
        }
        return instance;
    }

    public void doPing(ReportEvent event) {
        if (event == null || TextUtils.isEmpty(event.getUrl())) {
            return;
        }
        send(event, 0, 0);
    }

    private void send(final ReportEvent event, final int attempt, long delaySeconds) {
        try {
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    if (HttpUtil.doPing(event)) {
                        return;
                    }
                    if (attempt < MAX_RETRY) {
                        // A failed GET has stored its complete url, query included, in the event.
                        event.setData(null);
                        send(event, attempt + 1, RETRY_DELAY_SECONDS);
                    } else {
                        SLog.d("PingService", "give up " + event.getUrl());
                    }
                }
            }, delaySeconds, TimeUnit.SECONDS);
        } catch (Throwable e) {
            SLog.e("PingService", "schedule failed", e);
        }
    }
}
