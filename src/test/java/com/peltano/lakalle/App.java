package com.peltano.lakalle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import Utils.Utils;

/**
 * Starts the app's parts the way Android does: the manifest's launcher activity, then each
 * activity from the intent that the code started.
 */
public final class App {

    private App() {
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    public static Utils utils() {
        return new Utils(context());
    }

    public static <T extends Activity> ActivityController<T> launch() {
        return start(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that {@code from} started last, opened as Android would open it. */
    public static <T extends Activity> T next(Activity from) {
        return App.<T>start(shadowOf(from).getNextStartedActivity()).get();
    }

    /** The class of the activity that {@code from} started last. */
    public static String nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A tap, then the main looper's turn, as on a device: ButterKnife's click listeners ignore
     * every tap until then.
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void offline() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }
}
