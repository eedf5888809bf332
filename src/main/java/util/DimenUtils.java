package util;

import android.content.Context;
import android.content.Intent;

public class DimenUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Shares the text through the system's share sheet. */
    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, null));
    }

    /** Shares the message followed by the app's store link. */
    public static void shareApp(Context context, String message) {
        shareText(context, message + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }
}
