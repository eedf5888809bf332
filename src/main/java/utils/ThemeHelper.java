package utils;

import android.app.Activity;

import com.mitalia.rop.R;

public class ThemeHelper {

    /** Sets the app's theme; called before super.onCreate. */
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
