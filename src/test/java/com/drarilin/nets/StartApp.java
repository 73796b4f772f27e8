/*
 * Runs the app under a custom runner that fixes Robolectric's graphics mode before any test
 * environment is built. The single test follows the chain of activities the app starts and keeps
 * the last one still open. It then walks that screen's view tree to print texts and draws the
 * decor view into a bitmap written as PNG.
 */
package com.drarilin.nets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the launcher intent, then each screen the app asks for, against
 * the backend stand-in. Prints the resumed screen and its texts and saves target/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(StartApp.Host.class)
public class StartApp extends TestBase {

    /** Draws with Robolectric's native graphics where its native runtime exists (x86_64 Linux). */
    public static class Host extends RobolectricTestRunner {
        static {
            // A static initializer runs when the runner class loads, before its constructor builds
            // any environment, so the property is already set when Robolectric reads it.
            String arch = System.getProperty("os.arch");
            // NATIVE is chosen for amd64 or x86_64 on any OS and for any architecture outside
            // Linux. LEGACY is chosen only for Linux on other architectures, such as aarch64.
            boolean nativeRuntime = arch.equals("amd64") || arch.equals("x86_64") || !System.getProperty("os.name").startsWith("Linux");
            System.setProperty("robolectric.graphicsMode", nativeRuntime ? "NATIVE" : "LEGACY");
        }

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        // nextStarted returns null once the application's queue is empty, which ends the loop.
        // Each started activity may queue the next one during setup.
        for (Intent next = launch; next != null; next = nextStarted()) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, next).setup().get();
            idle();
            // A screen that finishes during setup, for example after starting the next one, is
            // skipped, so the last open screen wins.
            if (!started.isFinishing()) {
                screen = started;
            }
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's size from the layout done during setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /**
     * Skips invisible views along with their whole subtree. Views that are TextViews, including
     * EditText and Button, are printed rather than searched further.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so input fields still show what they ask for.
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
