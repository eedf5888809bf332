package com.mitalia.rop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.SignInStandInActivity;
import com.google.firebase.auth.FirebaseUser;
import com.mitalia.rop.SplashScreenActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/**
 * Does the host's part: starts the backend stand-in and the launcher activity, starts every activity a screen
 * starts (delivering results as Android would), prints what each screen shows and saves a PNG of it.
 * Steps: click:ID (a view's id name), item:ID:N (the Nth shown item of a list), text:ID=VALUE, back, wait:MS,
 * signin:UID:EMAIL:NAME (the sign-in stand-in answers the next sign-in with this user),
 * dialog:positive|negative|neutral.
 * Not a test (its name matches no surefire pattern): run through {@link Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchProbe {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Activity, Intent> requests = new HashMap<>();
    private Dialog shownDialog;
    private int shots;

    @Test
    public void start() throws Exception {
        try (BackendServer server = BackendServer.start(Integer.getInteger("rop.server.port", 8085))) {
            System.out.println("backend stand-in: " + server.url());
            // The host's part: the app's API setting points at this machine, and the device has a brightness.
            if (System.getProperty("rop.api.url") == null) System.setProperty("rop.api.url", server.url());
            Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 128);
            Robolectric.setupContentProvider(PicassoProvider.class);
            open(Robolectric.buildActivity(SplashScreenActivity.class), null);
            settle(12_000);
            // Robolectric loads this class anew, so the steps travel in a system property.
            for (String step : System.getProperty("rop.start.steps", "").split("\n")) {
                if (step.isEmpty()) continue;
                System.out.println("> " + step);
                perform(step);
                settle(3_000);
                show();
            }
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    private void perform(String step) {
        String[] p = step.split(":", 2);
        String arg = p.length > 1 ? p[1] : "";
        switch (p[0]) {
            case "click": find(arg).performClick(); break;
            case "item": ((ViewGroup) find(arg.split(":")[0])).getChildAt(Integer.parseInt(arg.split(":")[1])).performClick(); break;
            case "text": ((EditText) find(arg.split("=", 2)[0])).setText(arg.split("=", 2)[1]); break;
            case "back": current().onBackPressed(); break;
            case "wait": settle(Long.parseLong(arg)); break;
            case "signin": String[] u = arg.split(":"); SignInStandInActivity.answerWith(new FirebaseUser(u[0], null, u[2], u[1], null)); break;
            case "dialog": ((androidx.appcompat.app.AlertDialog) shownDialog).getButton(
                    arg.equals("positive") ? -1 : arg.equals("negative") ? -2 : -3).performClick(); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private View find(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View root = shownDialog != null && shownDialog.isShowing()
                ? shownDialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = shown(root, id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " shown on " + activity);
        return view;
    }

    /** The first view with this id that a person can see (hidden pages hold views with the same ids). */
    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper for up to ms of quiet time, following started activities, results and dialogs. */
    private void settle(long ms) {
        long quietUntil = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < quietUntil) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (follow()) quietUntil = System.currentTimeMillis() + ms;
        }
    }

    private boolean follow() {
        Activity activity = current();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started != null) {
            ComponentName target = started.intent.getComponent();
            if (target == null) {
                System.out.println("  (leaves the app: " + started.intent + ")");
                return true;
            }
            try {
                stack.peek().pause().stop();
                open(Robolectric.buildActivity(Class.forName(target.getClassName()).asSubclass(Activity.class),
                        started.intent), started.requestCode >= 0 ? started.intent : null);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        if (activity.isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Intent request = requests.remove(done.get());
            done.pause().stop().destroy();
            if (stack.isEmpty()) {
                System.out.println("  (the app closed)");
                stack.push(done);
                return false;
            }
            if (request != null) {
                shadowOf(current()).receiveResult(request, shadowOf(done.get()).getResultCode(),
                        shadowOf(done.get()).getResultIntent());
            }
            stack.peek().restart().start().resume();
            show();
            return true;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
            save(dialog.getWindow().getDecorView(), "dialog");
            return true;
        }
        return false;
    }

    private void open(ActivityController<? extends Activity> controller, Intent request) {
        stack.push(controller.setup());
        if (request != null) requests.put(controller.get(), request);
        show();
    }

    private void show() {
        Activity activity = current();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "[" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }

    private void save(View root, String name) {
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("  saved " + file);
        } catch (Exception e) {
            System.out.println("  (no picture: " + e + ")");
        }
    }
}
