/*
 * Sends the SDK's install and open reports from an activity, with the HTTP work done by LoadData
 * off the calling thread. trackingFirstLaunch fetches an advertising ID first if none is stored,
 * then posts the install five seconds later on the same single-thread scheduler. Only an HTTP 200
 * sets the first-launch flag, so failed installs are retried on later launches. trackingOpen
 * records the first-open time once and posts an open event on a new thread. Both skip all network
 * work on emulators or when no usable network is found.
 */
package vn.meldaro.appboost.tracking;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppBoostTracking {

    private static AppBoostTracking instance = new AppBoostTracking();
    private static final String TAG = AppBoostTracking.class.getName();
    /**
     * Delay in milliseconds before the install post; with one scheduler thread the post also
     * cannot overlap the ID fetch queued ahead of it.
     */
    private static final long INSTALL_DELAY = 5000;

    public static AppBoostTracking getInstance() {
        return instance;
    }

    public void trackingFirstLaunch(Activity context) {
        AdPreferences adPrefer = new AdPreferences(context);

        Logger.w(TAG, "firstlaunch " + adPrefer.getFirstLaunch());
        if (Utils.isNetworkAvailable(context) && !adPrefer.getFirstLaunch() && !Utils.isRunningEmulator()) {
            ScheduledExecutorService scheduler = Executors
                    .newSingleThreadScheduledExecutor();
            if (Utils.isEmpty(adPrefer.getAdId())) {
                scheduler.execute(new LoadData(context, TrackAction.NONE)); // the install waits for it
            }
            scheduler.schedule(new LoadData(context, TrackAction.TRACK_INSTALL), INSTALL_DELAY, TimeUnit.MILLISECONDS);
            // With the default scheduled-executor policy, tasks already queued or delayed still
            // run after shutdown; it only stops new submissions and lets the thread end
            // afterwards.
            scheduler.shutdown();

        }
    }

    public void trackingOpen(Activity context) {
        AdPreferences adPrefer = new AdPreferences(context);
        Logger.w(TAG, "trackingOpen " + adPrefer.getTimeOut());
        // A stored 0 means no open was recorded, so only the first call fixes the start of the
        // 30-day window.
        if (adPrefer.getTimeOut() == 0) {
            adPrefer.setTimeOut(System.currentTimeMillis());
        }

        if (Utils.isNetworkAvailable(context) && !Utils.isRunningEmulator()) {
            Thread thread = new Thread(new LoadData(context, TrackAction.TRACK_OPEN));
            thread.start();
        }

    }

    private class LoadData implements Runnable {
        private Activity activity = null;
        private TrackAction action = TrackAction.NONE;

        public LoadData(Activity context, TrackAction action) {
            this.activity = context;
            this.action = action;
        }

        @Override
        public void run() {
            AdPreferences adPrefer = new AdPreferences(activity);
            switch (action) {
                case TRACK_INSTALL:
                    int install = Utils.trackingData(activity, Const.TRACK);
                    Logger.w("TAG", "trackingInstall " + install);
                    if (install == HttpURLConnection.HTTP_OK) {
                        adPrefer.setFirstLaunch(true);
                    }
                    break;
                case TRACK_OPEN:
                    long time = System.currentTimeMillis() - adPrefer.getTimeOut();
                    // Example: a start time 29 days ago gives 2,505,600,000 ms, under 30 ×
                    // 86,400,000 = 2,592,000,000, so the event is sent; at 31 days it is skipped.
                    if (time <= Const.DAYVALUE * 30) {
                        int status = Utils.trackingData(activity, Const.API_EVENT);
                        Logger.w(TAG, "trackingOpen " + status);
                    }
                    break;
                case NONE:
                    String id = Utils.getAdvertiserID(activity);
                    System.out.println("id " + id);
                    adPrefer.setAdId(id);
                    break;
            }

        }

    }

}
