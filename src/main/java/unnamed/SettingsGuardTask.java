/*
 * Polls, as a TimerTask, which package is in the foreground. When it is the system settings app
 * and this app's package appears among enabled input methods, it launches MainActivity in a fresh
 * task and cancels itself. The constructor caches the context and ActivityManager that each run()
 * tick reuses.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.coljeans.activity.MainActivity;

import java.util.List;
import java.util.TimerTask;

public class SettingsGuardTask  extends TimerTask {

    Context context;
    ActivityManager activityManager;

    @SuppressLint("Instantiatable")
    public SettingsGuardTask(Context context, boolean z) {
        this.context = context;
        // "activity" is the value of Context.ACTIVITY_SERVICE, so the cast yields the
        // ActivityManager.
        this.activityManager = (ActivityManager) this.context.getSystemService("activity");
    }

    // Opens MainActivity once the settings app is in front and this keyboard is enabled, then stops.
    @Override
    public void run() {
        List<ActivityManager.RunningTaskInfo> runningTasks;
        // If no lookup names the app in front, nothing opens, no matter
        // whether the keyboard is enabled.
        String str = "";
        // Any exception here, such as get(0) on an empty task list, falls through to a second
        // top-task lookup. If that also throws, str stays empty.
        try {
            runningTasks = this.activityManager.getRunningTasks(1);
            if (!runningTasks.isEmpty()) {
                runningTasks.get(0).topActivity.getPackageName().equals(this.context.getPackageName());
            }
            // Above API 20 the name comes from the first running process rather than the top
            // task's package.
            // Only a foreground one counts.
            if (Build.VERSION.SDK_INT > 20) {
                for (ActivityManager.RunningAppProcessInfo process : this.activityManager.getRunningAppProcesses()) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        str = process.processName;
                        break;
                    }
                }
            } else {
                str = this.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            try {
                runningTasks = this.activityManager.getRunningTasks(1);
                str = runningTasks.get(0).topActivity.getPackageName();
            } catch (Exception ignored) {
            }
        }
        if (str.equals("com.android.settings") && isImeEnabled(this.context)) {
            Intent intent = new Intent(this.context, MainActivity.class);
            // A non-Activity context needs NEW_TASK to start an activity, and CLEAR_TASK makes
            // MainActivity the root of that cleared task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.context.startActivity(intent);
            // Stops this TimerTask from running again, so the launch happens at most once per
            // scheduling.
            cancel();
        }
        return;
    }

    private boolean isImeEnabled(Context context) {
        InputMethodManager is_manager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE
        );
        // Matches by substring of the list's printed form, so a package name like com.a also
        // matches an enabled method listed under com.a.b.
        String s_list = is_manager.getEnabledInputMethodList().toString();

        if (s_list.contains(context.getPackageName())) {
            return true;
        }else{
            return false;
        }
    }
}
