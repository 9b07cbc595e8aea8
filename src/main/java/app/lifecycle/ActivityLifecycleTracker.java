/*
 * Tracks app sessions from activity lifecycle callbacks and reports activation, deactivation and
 * time spent through SessionLogger and TimeSpentLogger. activateApp registers the callbacks once.
 * Resume and pause update a live counter on the calling thread, then queue the session bookkeeping
 * on a single-thread scheduler, so reads and writes of sessionInfo in those tasks run in order on
 * that one thread. A pause that leaves no resumed activity schedules a delayed check, and a later
 * resume or pause cancels it, so a session ends only after the timeout passes with nothing
 * resumed.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.tracking.ActivityTracker;

import com.facebook.LoggingBehavior;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.Logger;
import com.facebook.internal.Utility;

import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleTracker {
    private static final String TAG = "ActivityLifecycleTracker";
    /**
     * Stored by activateApp and passed to every activation and deactivation log call; it is null
     * until activateApp has run.
     */
    private static String appId;
    /**
     * Wall-clock millis of the latest resume, read by the pause task to compute time spent; zero
     * means no resume has been seen yet.
     */
    private static long lastResumeTime;
    /**
     * Handle to the pending end-of-session check; it is only written while holding lock.
     */
    private static volatile ScheduledFuture scheduledFuture;
    /**
     * Current session, replaced or cleared only from tasks on scheduler; null means no session is
     * active.
     */
    private static volatile SessionInfo sessionInfo;
    /**
     * Started minus stopped activities, read by noActivitiesStarted.
     */
    private static int numStartedActivities = 0;
    /**
     * A single worker thread, so session tasks queued by resume, pause and initSessionInfo run
     * strictly in submission order.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private static final Object lock = new Object();
    /**
     * Resumed minus paused activities; zero or less after a pause means no activity is in the
     * foreground.
     */
    private static AtomicInteger activityCount = new AtomicInteger(0);
    /**
     * Guards activateApp so the callbacks are registered only once per process.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    static String getTag() {
        return TAG;
    }

    public static void activateApp(Application application, String applicationId) {
        // compareAndSet lets only the first caller register; later calls, even with another
        // application id, change nothing.
        if (initialized.compareAndSet(false, true)) {
            appId = applicationId;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Logger.log(LoggingBehavior.APP_EVENTS, ActivityLifecycleTracker.getTag(), "onActivityCreated");
                    LifecycleHelper.onLifecycleCallback();
                    // Loads a stored session on the scheduler thread if none is in memory, so a
                    // restarted process can continue the previous session.
                    ActivityLifecycleTracker.initSessionInfo(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    Logger.log(LoggingBehavior.APP_EVENTS, ActivityLifecycleTracker.getTag(), "onActivityDestroyed");
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    Logger.log(LoggingBehavior.APP_EVENTS, ActivityLifecycleTracker.getTag(), "onActivityPaused");
                    LifecycleHelper.onLifecycleCallback();
                    ActivityLifecycleTracker.logPause(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Logger.log(LoggingBehavior.APP_EVENTS, ActivityLifecycleTracker.getTag(), "onActivityResumed");
                    LifecycleHelper.onLifecycleCallback();
                    ActivityLifecycleTracker.logResume(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    Logger.log(LoggingBehavior.APP_EVENTS, ActivityLifecycleTracker.getTag(), "onActivitySaveInstanceState");
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Paired with the decrement in onActivityStopped; noActivitiesStarted reads
                    // the result.
                    numStartedActivities++;
                    Logger.log(LoggingBehavior.APP_EVENTS, ActivityLifecycleTracker.getTag(), "onActivityStarted");
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    Logger.log(LoggingBehavior.APP_EVENTS, ActivityLifecycleTracker.getTag(), "onActivityStopped");
                    AppEventsLogger.onContextStop();
                    numStartedActivities--;
                }
            });
        }
    }

    /**
     * Queued rather than run directly so the restore happens in order with resume and pause tasks;
     * an existing session is left untouched.
     */
    public static void initSessionInfo(final Activity activity) {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                if (ActivityLifecycleTracker.sessionInfo == null) {
                    ActivityLifecycleTracker.sessionInfo = SessionInfo.restoreStored();
                }
            }
        });
    }

    private static void logPause(Activity activity) {
        // A pause without a matching resume would drive the count negative, so it is clamped back
        // to zero and a warning logged.
        if (activityCount.decrementAndGet() < 0) {
            activityCount.set(0);
            Log.w(TAG, "Unexpected activity pause without a matching activity resume. Logging data may be incorrect. Make sure you call activateApp from your Application's onCreate method");
        }
        // Drops any pending end-of-session check; a new one is scheduled in the task below if the
        // count is still zero or less.
        cancelScheduledCheck();
        // Captured on the caller's thread so the queued task uses the pause time, not the time it
        // happens to run.
        final long currentTime = System.currentTimeMillis();
        final String activityName = Utility.getActivityName(activity);
        ActivityTracker.onActivityPaused(activity);
        Runnable handleActivityStop = new Runnable() {
            @Override
            public void run() {
                // A pause can arrive before any session exists, so one starting at the pause time
                // is created to give the save below a session.
                if (ActivityLifecycleTracker.sessionInfo == null) {
                    ActivityLifecycleTracker.sessionInfo = new SessionInfo(currentTime, null);
                }
                ActivityLifecycleTracker.sessionInfo.setLastEventTime(currentTime);
                // Re-read inside the task: if a resume has already happened, the count is above
                // zero and no check is scheduled.
                if (ActivityLifecycleTracker.activityCount.get() <= 0) {
                    // ends the session once no activity has resumed within the timeout
                    Runnable checkNappTime = new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the timeout fires, because a resume in between
                            // raises the count and cancel(false) does not stop a check already
                            // running.
                            if (ActivityLifecycleTracker.activityCount.get() <= 0) {
                                SessionLogger.logDeactivation(activityName, ActivityLifecycleTracker.sessionInfo, ActivityLifecycleTracker.appId);
                                SessionInfo.clearStored();
                                ActivityLifecycleTracker.sessionInfo = null;
                            }
                            synchronized (ActivityLifecycleTracker.lock) {
                                ActivityLifecycleTracker.scheduledFuture = null;
                            }
                        }
                    };
                    synchronized (ActivityLifecycleTracker.lock) {
                        // The delay is the timeout from cached app settings in seconds, or the
                        // default when none are cached. Example: with 60 seconds, a pause at t=0
                        // and no resume ends the session at t=60.
                        ActivityLifecycleTracker.scheduledFuture = ActivityLifecycleTracker.scheduler.schedule(checkNappTime, ActivityLifecycleTracker.getSessionTimeout(), TimeUnit.SECONDS);
                    }
                }
                // Example: a resume at 10000 ms and a pause at 25500 ms give (25500 - 10000) /
                // 1000 = 15 seconds, the integer division dropping the half second.
                long resumeTime = ActivityLifecycleTracker.lastResumeTime;
                long timeSpentSeconds = 0;
                // lastResumeTime stays zero until the first resume, in which case zero seconds are
                // logged.
                if (resumeTime > 0) {
                    timeSpentSeconds = (currentTime - resumeTime) / 1000;
                }
                TimeSpentLogger.logTimeSpent(activityName, timeSpentSeconds);
                // Persisted so initSessionInfo can restore it after a restart.
                ActivityLifecycleTracker.sessionInfo.save();
            }
        };
        scheduler.execute(handleActivityStop);
    }

    public static void logResume(Activity activity) {
        // Incremented before the task is queued, so an end-of-session check that fires before this
        // task runs already sees a positive count.
        activityCount.incrementAndGet();
        cancelScheduledCheck();
        final long currentTime = System.currentTimeMillis();
        // Written on the caller's thread, not in the task, for the next pause task to read.
        lastResumeTime = currentTime;
        final String activityName = Utility.getActivityName(activity);
        ActivityTracker.onActivityResumed(activity);
        Runnable handleActivityStart = new Runnable() {
            @Override
            public void run() {
                // No session means a fresh start: create one at this resume time and log an
                // activation.
                if (ActivityLifecycleTracker.sessionInfo == null) {
                    ActivityLifecycleTracker.sessionInfo = new SessionInfo(currentTime, null);
                    SessionLogger.logActivation(activityName, null, ActivityLifecycleTracker.appId);
                } else if (ActivityLifecycleTracker.sessionInfo.getLastEventTime() != null) {
                    long timeSinceLastEvent = currentTime - ActivityLifecycleTracker.sessionInfo.getLastEventTime();
                    if (timeSinceLastEvent > ActivityLifecycleTracker.getSessionTimeout() * 1000) {
                        SessionLogger.logDeactivation(activityName, ActivityLifecycleTracker.sessionInfo, ActivityLifecycleTracker.appId);
                        SessionLogger.logActivation(activityName, null, ActivityLifecycleTracker.appId);
                        ActivityLifecycleTracker.sessionInfo = new SessionInfo(currentTime, null);
                    } else if (timeSinceLastEvent > 1000) {
                        ActivityLifecycleTracker.sessionInfo.markInterruption();
                    }
                }
                // Every branch leaves a non-null session here, so the timestamp update and save
                // always apply.
                ActivityLifecycleTracker.sessionInfo.setLastEventTime(currentTime);
                ActivityLifecycleTracker.sessionInfo.save();
            }
        };
        scheduler.execute(handleActivityStart);
    }

    private static void cancelScheduledCheck() {
        // Passing false lets a check that is already running finish; that check then re-reads the
        // count itself.
        synchronized (lock) {
            if (scheduledFuture != null) {
                scheduledFuture.cancel(false);
            }
            scheduledFuture = null;
        }
    }

    public static UUID getSessionId() {
        // Read without going through the scheduler, so it can return the session in place just
        // before a queued task replaces it.
        if (sessionInfo != null) {
            return sessionInfo.getSessionId();
        }
        return null;
    }

    private static int getSessionTimeout() {
        // Reads cached settings without a network query, for the id reported by FacebookSdk rather
        // than appId.
        FetchedAppSettings appSettings = FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId());
        if (appSettings == null) {
            return SessionTimeoutConfig.getDefaultTimeout();
        }
        return appSettings.getSessionTimeoutInSeconds();
    }

    /**
     * True when every started activity has stopped, or before any has started.
     */
    public static boolean noActivitiesStarted() {
        return numStartedActivities == 0;
    }
}
