/*
 * Test helpers that drive activities under Robolectric the way the Android host would, and read
 * what the screens show. Activities are built through ActivityController, and each controller is
 * kept so that resume can later pause and resume the same activity. Every action (start, click,
 * link tap, permission answer) is followed by idling the main looper, so posted work runs before
 * the caller asserts. waitFor polls the looper every 20 ms until a condition holds or 10 s pass,
 * and settle uses it to wait until TestApp.PENDING reaches zero. texts and shot turn a view tree
 * into a list of visible strings and into a PNG with a colour count.
 */
package org.peldedex.cda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts screens as the host does, and reads what they show. */
public final class Screens {
    private Screens() {
    }

    /** Starts the launcher activity that the manifest names, as the launcher would. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(main, 0);
        // Only the first match is used, and this throws if the manifest declares no launcher
        // activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        return start(type, main);
    }

    /**
     * Keyed by activity so resume can find its controller. Nothing removes entries, so every
     * started activity stays referenced for the run.
     */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS =
            new java.util.HashMap<>();

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // returned activity is already on screen.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Brings a screen that another one covered back to the front, as Back does. */
    public static void resume(Activity activity) {
        // Only activities started through this class have a controller here. Any other activity
        // gives null, and this line then throws.
        CONTROLLERS.get(activity).pause().resume();
        idle();
    }

    /** Answers the screen's last permission request as a user who taps "deny". */
    public static void denyPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission is answered as denied, in an array that matches the request's
        // length and order.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** Taps the view and lets the main looper run. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps the first link (ClickableSpan) in the text. */
    public static void clickLink(TextView text) {
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        // Throws if the text is not Spanned or holds no ClickableSpan.
        spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
        idle();
    }

    /** Starts the screen that the given one asked for last, or returns null if it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Implicit intents have no component to start, so they return null like a missing intent.
        // getNextStartedActivity also consumes the intent it returns.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        return start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Waits (up to 10 s, running the main looper) until the given screen starts another, and starts that one. */
    public static Activity waitForNext(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent in place so that follow can consume it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** Runs the main looper until no Rx work (requests) is pending and the looper is idle. */
    public static void settle() {
        // Requests finish on other threads, so the looper can be idle while a response is still on
        // its way. The counter covers that wait, and the idle check covers work the response posts
        // afterwards.
        waitFor(() -> TestApp.PENDING.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // The deadline is checked only after the condition, so a condition that becomes true at
        // the last moment still passes. The sleep gives background threads time between polls.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until it is idle. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        // Hidden views and views wholly off screen are skipped together with all their children,
        // so only text a user could see is collected.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews are left out of the list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws the view into target/screens/name.png and returns the number of colours seen. */
    public static int shot(View root, String name) throws Exception {
        // A view with zero width or height gets a 1×1 bitmap, because createBitmap rejects zero
        // dimensions.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        // Sampling every 8th pixel in each direction keeps the count cheap. A result of 1 means
        // the drawing is a single flat colour.
        for (int y = 0; y < bmp.getHeight(); y += 8) {
            for (int x = 0; x < bmp.getWidth(); x += 8) {
                colours.add(bmp.getPixel(x, y));
            }
        }
        return colours.size();
    }
}
