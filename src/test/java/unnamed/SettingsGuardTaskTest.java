/*
 * Runs under Robolectric with faked activity, process and input method services to check what
 * MainActivity and SettingsGuardTask start. setUp builds each scene. One test lets the real timer
 * run after a launcher start; the other runs the task directly in cases where nothing may start.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.ActivityManager.*;
import android.content.*;
import android.provider.*;
import android.view.inputmethod.*;
import com.myphotokeyboard.theme_keyboard.coljeans.activity.MainActivity;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsGuardTaskTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Makes MainActivity the top task, lists this app's process plus one named front, and enables
     * either one input method from this package or none.
     */
    void setUp(boolean enabled, String front) {
        RunningTaskInfo task = new RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        var activityManager = shadowOf(app.getSystemService(ActivityManager.class));
        activityManager.setTasks(List.of(task));
        RunningAppProcessInfo process = new RunningAppProcessInfo();
        process.processName = front;
        // When front is null, subList keeps only this app's process.
        activityManager.setProcesses(List.of(new RunningAppProcessInfo(app.getPackageName(), 1, null), process).subList(0, front == null ? 1 : 2));
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(enabled
                ? List.of(new InputMethodInfo(app.getPackageName(), "Ime", "Ime", null)) : List.of());
    }

    @Test
    public void launcherStartOpensSettingsThenReturnsOnceKeyboardIsEnabled() throws Exception {
        setUp(true, "com.android.settings");
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Gives the 500 ms timer time to tick on its own thread.
        Thread.sleep(2000);
        // getNextStartedActivity returns the latest start first, so the return to MainActivity is
        // read before the settings screen opened in onCreate.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // With no third start, the repeated ticks started MainActivity only once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startsNothingUnlessKeyboardIsEnabledAndSettingsIsInFront() {
        setUp(false, "com.android.settings");
        new SettingsGuardTask(app, true).run();
        setUp(true, "com.other");
        new SettingsGuardTask(app, true).run();
        setUp(true, null);
        new SettingsGuardTask(app, true).run();
        // An intent without ACTION_MAIN must not open settings either.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
