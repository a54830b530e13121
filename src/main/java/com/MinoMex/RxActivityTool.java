package com.MinoMex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Stack;

/**
 * Starts screens, keeps the stack of the main screens and shows toasts.
 */
public class RxActivityTool {
    /**
     * Only finishAllActivity empties the stack, and each added activity is held until then.
     */
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // Cleared after the loop, because removing while iterating would break the iterator.
        activityStack.clear();
    }

    /**
     * A Context that is not an Activity needs a new task to start one.
     */
    public static void skipActivity(Context context, Class<?> goal) {
        Intent intent = new Intent(context, goal);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void skipActivityAndFinish(Context context, Class<?> goal) {
        // The next screen is started before this one finishes, while the context can still start
        // it.
        skipActivity(context, goal);
        ((Activity) context).finish();
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
