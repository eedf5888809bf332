/*
 * Shows text as a short toast on the stored context. showMessage, showError and showSuccess all
 * pass straight to show, so they look the same to the user.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user, as toasts. */
public class ToastHelper {
    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        show(message);
    }

    public void showError(String message) {
        show(message);
    }

    public void showSuccess(String message) {
        show(message);
    }
}
