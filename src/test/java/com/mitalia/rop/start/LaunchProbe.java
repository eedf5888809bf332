/*
 * Drives the app as a scripted session with no assertions. start() opens the splash screen, then
 * for each step runs perform, settles, and prints the screen if nothing did already. The stack of
 * ActivityControllers is the shared state. follow(), called on every 20 ms tick of settle, changes
 * the stack in answer to what the top activity did and hands results back through the requests
 * map. It returns true on each change, so settle starts its quiet time over. find and tap work on
 * what is topmost: the showing dialog if there is one, otherwise the top activity.
 */
package com.mitalia.rop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer;

/**
 * Does the host's part: starts the backend stand-in and the launcher activity, starts every activity a screen
 * starts (delivering results as Android would), rotates the screen when asked, tells picture-in-picture changes,
 * lets a WebView request the media its page names, prints what each screen shows and saves a PNG of it.
 * Steps: click:ID (a view's id name), item:ID:N (the Nth shown item of a list), select:ID:N (a spinner's item),
 * scroll:ID and pull:ID (a finger drag up / down over the view), text:ID=VALUE, done:ID (the keyboard's done key),
 * back, up (the toolbar's up arrow), wait:MS, signin:UID:EMAIL:NAME[:PHONE] (the sign-in stand-in answers the next
 * sign-in with this user), dialog:positive|negative|neutral.
 * Not a test (its name matches no surefire pattern): run through {@link Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchProbe {
    /**
     * Captures the value of each double-quoted src attribute in a page's HTML.
     */
    private static final Pattern MEDIA = Pattern.compile("src=\"([^\"]+)\"");
    /**
     * Top of the deque is the current screen: open pushes and follow pops.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Activity started for a result, mapped to the intent that started it, so its result can go
     * back to the activity below when it finishes.
     */
    private final Map<Activity, Intent> requests = new HashMap<>();
    /**
     * Last URL handled per WebView, so each newly loaded page has its media requested once.
     */
    private final Map<WebView, String> pages = new HashMap<>();
    /**
     * The last dialog and toast reported, so each is printed only once.
     */
    private Dialog shownDialog;
    private Toast shownToast;
    /**
     * Set by show and by a newly printed dialog; start() prints the screen after a step only if
     * neither happened.
     */
    private boolean printed;
    /**
     * The picture-in-picture state last reported to the activity.
     */
    private boolean pip;
    /**
     * Picture counter, raised before use, so the first file is numbered 01.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Port from the rop.server.port property, 8085 if unset; try-with-resources closes the
        // server when the run ends.
        try (BackendServer server = BackendServer.start(Integer.getInteger("rop.server.port", 8085))) {
            System.out.println("backend stand-in: " + server.url());
            // The host's part: the app's API setting points at this machine, and the device has a brightness.
            if (System.getProperty("rop.api.url") == null) System.setProperty("rop.api.url", server.url());
            Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 128);
            Robolectric.setupContentProvider(PicassoProvider.class);
            // null request: the splash screen is not started for a result.
            open(Robolectric.buildActivity(SplashScreenActivity.class), null);
            // Twelve quiet seconds; any change restarts the count, so the splash delay, the config
            // request and the screen it opens are all done first.
            settle(12_000);
            // Robolectric loads this class anew, so the steps travel in a system property.
            for (String step : System.getProperty("rop.start.steps", "").split("\n")) {
                // Skips blank lines, including the single empty string the default property gives.
                if (step.isEmpty()) continue;
                System.out.println("> " + step);
                printed = false;
                perform(step);
                settle(3_000);
                if (!printed) show();
            }
        }
    }

    /**
     * Never empty after the first open, because follow pushes the last activity back when the app
     * closes.
     */
    private Activity current() {
        return stack.peek().get();
    }

    private void perform(String step) {
        // Splits off the step name at the first colon; the rest is split again on colons for steps
        // with several parts. "item:rv:2" gives arg "rv:2" and a = ["rv", "2"].
        String[] p = step.split(":", 2);
        String arg = p.length > 1 ? p[1] : "";
        String[] a = arg.split(":");
        switch (p[0]) {
            case "click": tap(find(arg)); break;
            case "item":
                View list = find(a[0]);
                // N counts child views now attached, that is the items shown, not adapter
                // positions.
                View child = ((ViewGroup) list).getChildAt(Integer.parseInt(a[1]));
                // An AdapterView gets an item click with position and id both N; other lists, such
                // as a RecyclerView, get a tap on the child.
                if (list instanceof AdapterView) {
                    ((AdapterView<?>) list).performItemClick(child, Integer.parseInt(a[1]), Integer.parseInt(a[1]));
                } else {
                    tap(child);
                }
                break;
            // Scroll drags from 90% to 10% of the height, as a finger moving up does; pull goes
            // the other way.
            case "scroll": drag(find(arg), 0.9f, 0.1f); break;
            case "pull": drag(find(arg), 0.1f, 0.9f); break;
            // Sets a spinner's selection directly, with no click.
            case "select": ((AdapterView<?>) find(a[0])).setSelection(Integer.parseInt(a[1])); break;
            // Only the first "=" separates id from value, so the value may hold "=" or ":".
            case "text": ((EditText) find(arg.split("=", 2)[0])).setText(arg.split("=", 2)[1]); break;
            case "done": ((TextView) find(arg)).onEditorAction(EditorInfo.IME_ACTION_DONE); break;
            case "back": current().onBackPressed(); break;
            case "up": current().onOptionsItemSelected(new RoboMenuItem(android.R.id.home)); break;
            case "wait": settle(Long.parseLong(arg)); break;
            case "signin": SignInStandInActivity.answerWith(
                    new FirebaseUser(a[0], a.length > 3 ? a[3] : null, a[2], a[1], null)); break;
            case "dialog":
                // -1, -2 and -3 are DialogInterface's positive, negative and neutral button codes;
                // any word other than positive or negative picks neutral.
                int which = arg.equals("positive") ? -1 : arg.equals("negative") ? -2 : -3;
                Dialog top = topDialog();
                // Framework and AppCompat AlertDialog are separate classes with their own
                // getButton, so each is cast accordingly.
                View button = top instanceof AlertDialog ? ((AlertDialog) top).getButton(which)
                        : ((androidx.appcompat.app.AlertDialog) top).getButton(which);
                button.performClick();
                break;
            // An unknown step throws and ends the run.
            default: throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** A tap goes to the nearest view that takes clicks, as a touch does. */
    private static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** A finger drag over the view, from and to a share of its height. */
    private void drag(View v, float from, float to) {
        // Every event shares this down time, as one gesture's events do.
        long down = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from * v.getHeight(), 0));
        for (int i = 1; i <= 10; i++) {
            // Lets 10 ms pass between moves so the view sees a moving finger over time, not one
            // jump.
            settle(10);
            // Linear from start to end: from 0.9 to 0.1 over a 1000 px view, step 5 gives (0.9 -
            // 0.8 * 0.5) * 1000 = 500.
            float y = (from + (to - from) * i / 10) * v.getHeight();
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to * v.getHeight(), 0));
    }

    /** The topmost dialog still showing, if any. */
    private static Dialog topDialog() {
        // Dialogs in the order they were shown; scanning from the end skips any since dismissed.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i);
        }
        return null;
    }

    private View find(String idName) {
        Activity activity = current();
        // Resolves the step's id name in the app's package, so steps use the names in the layouts.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = topDialog();
        // A showing dialog is searched instead of the activity, as it covers it.
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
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

    /** Runs the main looper until ms pass quietly, following started activities, results and dialogs. */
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

    /**
     * Handles at most one change per call, checked in this order. A started activity comes first,
     * then finished activities, the top finishing, rotation, picture-in-picture, a new dialog, and
     * page media. Toasts are printed but do not count as a change.
     */
    private boolean follow() {
        Activity activity = current();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started != null) {
            ComponentName target = started.intent.getComponent();
            // An intent with no component, such as an implicit view intent, is reported and not
            // opened.
            if (target == null) {
                System.out.println("  (leaves the app: " + started.intent + ")");
                return true;
            }
            // With CLEAR_TOP and an instance of the target class in the stack, it and everything
            // above it are closed before a new one is made. Otherwise the current top is paused
            // and stopped beneath the new screen.
            if ((started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && stack.stream().anyMatch(c -> c.get().getClass().getName().equals(target.getClassName()))) {
                // The old instance and all above it go; a new one is made.
                while (!stack.peek().get().getClass().getName().equals(target.getClassName())) close(stack.pop());
                close(stack.pop());
            } else {
                stack.peek().pause().stop();
            }
            try {
                open(Robolectric.buildActivity(Class.forName(target.getClassName()).asSubclass(Activity.class),
                        started.intent), started.requestCode >= 0 ? started.intent : null);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        // Activities that finished below the top go, as on a device.
        for (ActivityController<? extends Activity> below : new ArrayList<>(stack)) {
            if (below != stack.peek() && below.get().isFinishing()) {
                stack.remove(below);
                close(below);
            }
        }
        // When the top finishes, its request is taken before closing so its result can still go to
        // the activity beneath.
        if (activity.isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Intent request = requests.remove(done.get());
            close(done);
            if (stack.isEmpty()) {
                System.out.println("  (the app closed)");
                // Puts the closed activity back so current() still has a top, and returns false so
                // settle can go quiet.
                stack.push(done);
                return false;
            }
            if (request != null) {
                // Hands the finished activity's result code and intent to the new top, under the
                // intent that requested them.
                shadowOf(current()).receiveResult(request, shadowOf(done.get()).getResultCode(),
                        shadowOf(done.get()).getResultIntent());
            }
            // The activity brought back on top goes through restart, start and resume, as when a
            // screen above it closes.
            stack.peek().restart().start().resume();
            show();
            return true;
        }
        // Only sensor landscape, landscape and portrait requests are honoured; other requested
        // orientations leave the screen as it is.
        boolean landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        boolean portrait = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        int orientation = activity.getResources().getConfiguration().orientation;
        if (landscape && orientation != Configuration.ORIENTATION_LANDSCAPE
                || portrait && orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Changes the device qualifiers and then gives the top controller the new
            // configuration, as a rotation would.
            RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
            stack.peek().configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            return true;
        }
        // Tells the activity once per change of picture-in-picture state.
        if (activity.isInPictureInPictureMode() != pip) {
            pip = activity.isInPictureInPictureMode();
            activity.onPictureInPictureModeChanged(pip, activity.getResources().getConfiguration());
            return true;
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = topDialog();
        // A dialog not yet reported is printed and saved, and printed is set so start() does not
        // repeat the screen.
        if (dialog != null && dialog != shownDialog) {
            shownDialog = dialog;
            printed = true;
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
            save(dialog.getWindow().getDecorView(), "dialog");
            return true;
        }
        // Last in order: a WebView with a newly loaded page requests its media.
        return loadPageMedia(activity.getWindow().getDecorView());
    }

    /** A WebView's engine: a newly loaded page requests the media its HTML names. */
    private boolean loadPageMedia(View v) {
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String page = shadowOf(web).getLastLoadedUrl();
            // Only http(s) pages count. pages.put stores the URL and returns the old one, so the
            // same URL twice is skipped. The put is reached only for http pages.
            if (page == null || !page.startsWith("http") || page.equals(pages.put(web, page))) return false;
            try (InputStream in = new URL(page).openStream()) {
                // Fetches the page over real HTTP and reads it whole as UTF-8.
                Matcher media = MEDIA.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (media.find()) {
                    String resource = new URL(new URL(page), media.group(1)).toString();
                    System.out.println("  (the page requests " + resource + ")");
                    shadowOf(web).getWebViewClient().onLoadResource(web, resource);
                }
            } catch (Exception e) {
                System.out.println("  (page " + page + " did not load: " + e + ")");
            }
            // Counts as a change even when the fetch failed, since the page itself was new.
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Stops at the first WebView that reported a change.
                if (loadPageMedia(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** Destroys a finished activity; its windows go with it. */
    private static void close(ActivityController<? extends Activity> done) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context owner = d.getContext();
            while (owner instanceof ContextWrapper && owner != done.get()) owner = ((ContextWrapper) owner).getBaseContext();
            if (owner == done.get() && d.isShowing()) d.dismiss();
        }
        // Destroyed after its dialogs are dismissed, so none is left showing over a dead activity.
        done.pause().stop().destroy();
    }

    private void open(ActivityController<? extends Activity> controller, Intent request) {
        // setup() takes the controller to resumed before it becomes the top.
        stack.push(controller.setup());
        if (request != null) requests.put(controller.get(), request);
        show();
    }

    private void show() {
        Activity activity = current();
        // Runs pending UI work first, so the print and picture show the laid-out screen.
        shadowOf(Looper.getMainLooper()).idle();
        printed = true;
        System.out.println("screen " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("  over it, a dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
            save(dialog.getWindow().getDecorView(), "dialog");
        }
    }

    private static void print(View v, String indent) {
        // Invisible views and their children are left out, as they are in shown().
        if (v.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass with text, such as buttons and fields, is printed with its class
        // name.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "[" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        }
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            System.out.println(indent + "[WebView] " + shadowOf((WebView) v).getLastLoadedUrl());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }

    private void save(View root, String name) {
        // A view not yet laid out has no size and gets no picture.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // Counter first, then name: the third picture of MainActivity is
        // target/screens/03-MainActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("  saved " + file);
        } catch (Exception e) {
            // A failed save is only reported; the run goes on.
            System.out.println("  (no picture: " + e + ")");
        }
    }
}
