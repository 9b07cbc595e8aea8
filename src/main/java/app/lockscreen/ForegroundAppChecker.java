/*
 * Decides whether the app in front is one of LockConstants.allowedPackages and, while it is, keeps
 * the lock screen hidden. startMonitoring checks once. If the app is allowed, it hides the lock
 * screen and starts a ForegroundMonitor thread that polls every 100 ms. As soon as the front app
 * is no longer allowed, the thread posts showLockScreenIfPermitted to the main thread and stops.
 * The check uses usage statistics from Lollipop on and the top running task before that. One
 * shared instance holds the context, and getInstance replaces it on every later call.
 */
package app.lockscreen;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import data.LockConstants;

public class ForegroundAppChecker {

    private Context context;
    private static volatile ForegroundAppChecker instance = null;
    /**
     * Worker that polls the foreground app; startMonitoring replaces it only after the previous
     * one has finished.
     */
    private Thread monitorThread;

    public ForegroundAppChecker(Context context) {
        this.context = context;
    }

    public static ForegroundAppChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (ForegroundAppChecker.class) {
                if (instance == null) {
                    instance = new ForegroundAppChecker(context);
                }
            }
        } else {
            // Every call after the first swaps in the caller's context, so later system-service
            // lookups use the most recent one.
            instance.setContext(context);
        }
        return instance;
    }

    @SuppressLint("NewApi")
    private boolean isTopAppAllowedByUsageStats() {
        // Without usage access the answer is false: startMonitoring then does nothing, and the
        // monitor treats it as a reason to show the lock screen.
        if (!hasUsageStatsPermission()) {
            return false;
        }

        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        // Asks for daily buckets covering roughly the last 16.7 minutes (1,000,000 ms) up to now.
        List<UsageStats> appList = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000000, time);
        if (appList != null && appList.size() != 0) {
            // After sorting newest first, entry 0 is the package with the latest last-used time,
            // and it is taken as the app now in front.
            Collections.sort(appList, new UsageStatsComparator());

            String packageName = appList.get(0).getPackageName();
            long lastTime = appList.get(0).getLastTimeUsed();

            Log.d("TAG", "CURRENT Activity ::" + appList.get(0).getPackageName() + " :: total :: " + appList.get(0).getLastTimeStamp() + " :: LAST :: " + lastTime);

            return LockConstants.allowedPackages.contains(packageName);
        } else {
            return false;
        }
    }

    /**
     * Lollipop and later use usage statistics; older versions read the top running task.
     */
    private boolean isTopAppAllowed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return isTopAppAllowedByUsageStats();
        else
            return isTopAppAllowedLegacy();
    }

    private boolean isTopAppAllowedLegacy() {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> procInfos = mActivityManager.getRunningTasks(1);
        if (procInfos == null) return false;
        // getRunningTasks(1) asks for at most one task, the one on top, and the package of its top
        // activity is checked.
        ComponentName componentName = procInfos.get(0).topActivity;
        Log.d("TAG", "CURRENT Activity ::" + componentName.getPackageName());
        return LockConstants.allowedPackages.contains(componentName.getPackageName());
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    public boolean hasUsageStatsPermission() {
        // Below KitKat this returns true without asking the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return true;

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode;

        mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        boolean granted = mode == AppOpsManager.MODE_ALLOWED;
        // MODE_DEFAULT defers to the regular permission, so in that case the PACKAGE_USAGE_STATS
        // grant decides.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            granted = (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        }
        return granted;
    }

    /**
     * Checks once. If the top app is allowed, the lock screen is removed and polling begins;
     * otherwise nothing changes here.
     */
    public void startMonitoring() {
        boolean isAlram = isTopAppAllowed();
        Log.d("TAG", "Alram : " + isAlram);
        if (isAlram) {
            LockScreenHelper.hideLockScreen();
            // A new monitor thread starts only when no earlier one is still running.
            if (monitorThread == null || !monitorThread.isAlive()) {
                monitorThread = new Thread(new ForegroundMonitor());
                monitorThread.start();
            }
        }
    }

    private class ForegroundMonitor implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    // An interrupt from outside ends the loop on the next pass.
                    if (Thread.currentThread().isInterrupted())
                        return;
                    else {
                        if (!isTopAppAllowed()) {
                            // Showing the overlay touches views and the WindowManager, so it is
                            // posted to the main thread instead of running on this worker.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LockScreenHelper.showLockScreenIfPermitted(context);
                                }
                            });
                            // Setting the interrupt flag makes the following sleep throw at once,
                            // so the catch below breaks the loop and the lock screen is posted
                            // only once per thread.
                            Thread.currentThread().interrupt();
                        }
                        // Polls about ten times a second while the allowed app stays in front.
                        Thread.sleep(100);
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    break;
                }
            }
        }
    }

    // 가장 최근에 사용된 앱이 앞에 오도록 정렬
    private class UsageStatsComparator implements Comparator<UsageStats> {
        @Override
        public int compare(UsageStats a, UsageStats b) {
            // Sorts newest first: if a was last used at 500 and b at 300, compare returns -1 and a
            // comes before b.
            if (a.getLastTimeUsed() > b.getLastTimeUsed()) {
                return -1;
            } else if (a.getLastTimeUsed() == b.getLastTimeUsed()) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
