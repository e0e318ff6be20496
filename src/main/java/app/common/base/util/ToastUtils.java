package app.common.base.util;

import android.widget.Toast;

import com.app.core.base.BaseApplication;

public final class ToastUtils {

    /**
     * Display a short Toast
     *
     * @param text Toast message
     */
    public static void showShort(String text) {
        // Uses the application context, so no Activity is needed, but the call still has to run on
        // a thread with a Looper.
        Toast.makeText(BaseApplication.instance.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Display long Toast
     *
     * @param text Toast message
     */
    public static void showLong(String text) {
        Toast.makeText(BaseApplication.instance.getContext(), text, Toast.LENGTH_LONG).show();
    }


}
