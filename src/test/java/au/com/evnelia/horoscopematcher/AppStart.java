package au.com.evnelia.horoscopematcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alleria.MatchCalculationTest;

import app.astro.util.AstroParcelUtil;
import app.obnolio.model.DashaType;
import app.obnolio.model.SynScope;

import concurrent.BackgroundRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as Android does (not a test: the README's start command).
 * Launches the manifest's launcher activity, or the one named by -Dactivity=Name, runs it to
 * resumed, prints the texts it shows and saves a screenshot to the path it prints.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final String PACKAGE = "au.com.evnelia.horoscopematcher";

    @Test
    public void start() throws Exception {
        // An empty property means the launcher intent is used. A name with a dot is taken as a
        // full class name; otherwise it goes under the app's package, so -Dactivity=InputActivity
        // starts au.com.evnelia.horoscopematcher.InputActivity.
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        } else {
            intent = new Intent().setComponent(new ComponentName(PACKAGE,
                    name.contains(".") ? name : PACKAGE + "." + name));
        }
        // A phone's GPU has OpenGL ES 2.0 or later; Robolectric's device reports none by default.
        ConfigurationInfo gpu = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower,
        // so 0x30000 reports ES 3.0.
        gpu.reqGlEsVersion = 0x30000;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setDeviceConfigurationInfo(gpu);
        // -Dtables=test: the calculation tests' tables and pair, as the app ships no tables (without
        // them the match run ends on the error screen)
        if ("test".equals(System.getProperty("tables"))) {
            new MatchCalculationTest().makeTables();
            AstroParcelUtil.saveChartSettings(MatchCalculationTest.pair(MatchCalculationTest.groom(true),
                    MatchCalculationTest.bride(9, true), DashaType.ASHTA, SynScope.SIGN));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The app's background runs end and post their results first
        CountDownLatch done = new CountDownLatch(1);
        // The latch counts down only once the runner reaches this task. The wait's result is not
        // checked, so after 60 seconds the start goes on regardless.
        BackgroundRunner.execute(done::countDown);
        done.await(60, TimeUnit.SECONDS);
        // Runs what the background work posted to the main thread before the screen is read.
        ShadowLooper.idleMainLooper();
        Activity shown = activity;
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        // A launcher that finishes itself and starts another activity is followed one step only,
        // so the screenshot shows the screen it hands over to.
        if (activity.isFinishing() && next != null) {
            System.out.println("started " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            shown = Robolectric.buildActivity(nextType, next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        System.out.println("screen " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // createBitmap throws on a width or height of 0, so the decor view must have been laid out
        // by setup() first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and named after the shown activity, so a
        // later run of the same screen overwrites it.
        File file = new File("target/screenshots/" + shown.getClass().getSimpleName() + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality argument is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file);
    }

    private static void printTexts(View view) {
        // Only the view's own visibility is checked, and a hidden view's children are skipped with
        // it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
