/*
 * Tests ActivityLifecycleTracker's session bookkeeping through the resumes and pauses of
 * MenuCharacterActivity. The tracker keeps static state and does its work on its own scheduler
 * thread. Because of that, each test resets the state by reflection beforehand, polls in real time
 * for results, and drains the scheduler afterwards. Results are read from the tracker's session
 * id, from the SessionInfo saved and read back with restoreStored, and from ShadowLog lines tagged
 * SessionLogger and TimeSpentLogger.
 */
package com.prinetec.phototouchpass_sp;

import android.app.Application;

import com.prinetec.phototouchpass_sp.activity.MenuCharacterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.SessionInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MenuCharacterActivity> activity;

    /**
     * Sets a private static field by name; the null target works only because the field is static,
     * and a renamed field throws NoSuchFieldException.
     */
    private static void setTrackerField(String name, Object value) throws ReflectiveOperationException {
        Field field = ActivityLifecycleTracker.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Robolectric gives each test a new Application in the same JVM, where the tracker's
     * once-per-process state is left from the test before: it is reset as a new process has it
     * (with no end-of-session check pending from an earlier test class), any registration the tracker made on this Application is taken back, and the Application
     * starts the tracker again.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void startTheAppAsANewProcess() throws ReflectiveOperationException {
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        // The list is copied before iterating because unregistering removes from it; the tracker's
        // callbacks are recognized as classes nested in ActivityLifecycleTracker.
        for (Object callback : new ArrayList<>((List<Object>) callbacks.get(app))) {
            if (callback.getClass().getEnclosingClass() == ActivityLifecycleTracker.class) {
                app.unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) callback);
            }
        }
        // The reset must come before onCreate: with initialized false again, the start below
        // registers on this Application instead of being skipped as already done.
        setTrackerField("initialized", new AtomicBoolean(false));
        setTrackerField("activityCount", new AtomicInteger(0));
        setTrackerField("sessionInfo", null);
        setTrackerField("lastResumeTime", 0L);
        // Cancels any end-of-session check left pending, which could otherwise end this test's
        // session.
        Method cancelCheck = ActivityLifecycleTracker.class.getDeclaredMethod("cancelScheduledCheck");
        cancelCheck.setAccessible(true);
        cancelCheck.invoke(null);
        app.onCreate();
    }

    /**
     * The tracker's work runs on its own thread, which outlives the test: the last pause's work is
     * let finish here, so that its log does not fall into the next test.
     */
    @After
    public void leave() throws Exception {
        // Every test leaves the activity resumed after calling startActivity, so a field set there
        // is always present here and the pause is a real one.
        activity.pause();
        Field scheduler = ActivityLifecycleTracker.class.getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        ((ExecutorService) scheduler.get(null)).submit(() -> { }).get();
    }

    private void startActivity() throws Exception {
        activity = Robolectric.buildActivity(MenuCharacterActivity.class).setup();
        // The session id is set on the tracker's thread after the resume, so it is polled rather
        // than read at once.
        await(() -> ActivityLifecycleTracker.getSessionId() != null);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls for at most 100 × 50 ms = 5 s; the last assertTrue checks once more, so a timeout
        // fails the test.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private static long logged(String tag, String start) {
        // Counts the messages under the tag that start with the prefix, across everything logged
        // so far.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count();
    }

    @Test
    public void aResumeStartsASessionAndAPauseLogsTheTimeSpentAndSavesIt() throws Exception {
        startActivity();
        assertEquals(1, logged("SessionLogger", "activate"));
        UUID session = ActivityLifecycleTracker.getSessionId();

        // Sleeping 1.1 s means the logged time spent must not read "0 s".
        Thread.sleep(1100);
        activity.pause();
        await(() -> logged("TimeSpentLogger", "MenuCharacterActivity: ") == 1);
        assertEquals(0, logged("TimeSpentLogger", "MenuCharacterActivity: 0 s"));
        await(() -> SessionInfo.restoreStored() != null);
        assertEquals(session, SessionInfo.restoreStored().getSessionId());
        activity.resume();
    }

    @Test
    public void aResumeMoreThanASecondAfterThePauseIsAnInterruption() throws Exception {
        startActivity();
        UUID session = ActivityLifecycleTracker.getSessionId();
        activity.pause();
        // A 1.1 s gap between pause and resume counts as one interruption: the session id stays
        // and nothing is deactivated.
        Thread.sleep(1100);
        activity.resume();
        await(() -> SessionInfo.restoreStored() != null && SessionInfo.restoreStored().getInterruptionCount() == 1);
        assertEquals(session, ActivityLifecycleTracker.getSessionId());
        assertEquals(0, logged("SessionLogger", "deactivate"));
    }

    @Test
    public void aResumeAfterTheTimeoutEndsTheStoredSessionAndStartsANewOne() throws Exception {
        long now = System.currentTimeMillis();
        // The stored session's times are 200 s and 120 s in the past, which the test expects to be
        // past the timeout.
        SessionInfo stored = new SessionInfo(now - 200000, now - 120000);
        stored.save();

        startActivity();
        await(() -> logged("SessionLogger", "deactivate") == 1);
        assertNotEquals(stored.getSessionId(), ActivityLifecycleTracker.getSessionId());
        assertEquals(1, logged("SessionLogger", "activate"));
    }

    @Test
    public void noResumeWithinTheTimeoutEndsTheSession() throws Exception {
        startActivity();
        activity.pause();
        // Polls for up to 450 × 200 ms = 90 s for the tracker to end the session by itself.
        for (int i = 0; i < 450 && ActivityLifecycleTracker.getSessionId() != null; i++) {
            Thread.sleep(200);
        }
        assertEquals(null, ActivityLifecycleTracker.getSessionId());
        assertEquals(1, logged("SessionLogger", "deactivate"));
        // Ending the session also removes the stored SessionInfo.
        assertEquals(null, SessionInfo.restoreStored());
        activity.resume();
    }
}
