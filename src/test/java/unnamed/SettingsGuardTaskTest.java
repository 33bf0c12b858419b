package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.coljeans.activity.MainActivity;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsGuardTaskTest {
    Application app = RuntimeEnvironment.getApplication();

    void setUp(boolean enabled, String top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(top, top + ".A");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(task));
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(enabled
                ? Arrays.asList(new InputMethodInfo(app.getPackageName(), "Ime", "Ime", null))
                : new ArrayList<>());
    }

    @Test
    public void launcherStartOpensSettingsThenReturnsOnceKeyboardIsEnabled() throws Exception {
        setUp(true, "com.android.settings");
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Thread.sleep(2000);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startsNothingUnlessKeyboardIsEnabledAndSettingsIsInFront() {
        setUp(false, "com.android.settings");
        new SettingsGuardTask(app, true).run();
        setUp(true, "com.other");
        new SettingsGuardTask(app, true).run();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
