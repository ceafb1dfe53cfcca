package d6;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import f6.a_2;

/**
 * Toast helper the media projection service calls by this name: a(application) and f(style) set it
 * up, g(message) shows a toast on the main thread. Before set-up, g does nothing.
 */
public class k_2 {
    private static Application application;
    private static a_2 style;

    public static void a(Application app) {
        application = app;
    }

    public static void f(a_2 toastStyle) {
        style = toastStyle;
    }

    public static void g(CharSequence message) {
        if (application == null || style == null || message == null) return;
        new Handler(Looper.getMainLooper()).post(() -> style.a(application, message));
    }
}
