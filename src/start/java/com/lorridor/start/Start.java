/*
 * Runs the app headless under Robolectric for a scripted session. It starts a stub server and
 * points HttpConnection at it through xsj.server, opens the screen that the uri property resolves
 * to, and applies the comma-separated steps property with a settle pause after each. It then
 * prints the title, the visible texts, any showing dialog, the latest toast and the started
 * intents, and saves a screenshot to target/screen.png.
 */
package com.lorridor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import server.StubServer;

/**
 * Starts the app as Android would, under Robolectric, against the stub server, runs the steps and
 * prints the screen, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(0);
        server.start();
        // Set before the activity starts, since HttpConnection reads the property on each request.
        System.setProperty("xsj.server", server.url());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("uri", "xsj://index")));
        // The index route becomes the launcher intent, so the manifest's launcher activity opens
        // as on a real start.
        if (intent.getDataString().equals("xsj://index")) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        load();
        // E.g. steps=et_name=abc,btn_ok,back types abc into et_name, clicks btn_ok and presses
        // back. Splitting with limit 2 keeps any further = in the text, and an empty property
        // yields one empty step that is skipped.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            if (step.equals("back")) {
                activity.onBackPressed();
            } else {
                String[] parts = step.split("=", 2);
                View view = find(activity, parts[0]);
                if (parts.length == 2) {
                    ((TextView) view).setText(parts[1]);
                } else {
                    view.performClick();
                }
            }
            load();
        }
        System.out.println("title: " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        print(root);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Drains the application's queue of started intents, printing each as a URI.
        for (Intent sent; (sent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("intent: " + sent.toUri(0));
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first; the activity is the fallback when the dialog lacks
        // the id.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
    }

    /** Lets requests answer and the screen settle. */
    private static void load() throws InterruptedException {
        // Thirty rounds of 100 ms simulated idle and 50 ms real sleep give about 3 s of looper
        // time and 1.5 s of wall time for background requests to post their answers.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void print(View view) {
        // Skips views that are hidden or clipped off screen, together with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
