// HOST: plays the device's launcher and activity manager under Robolectric, the app's host here. It starts the
// manifest's launcher activity with ergo.app.App as the application, lets the clock run, opens each activity the app
// starts (Robolectric only records them), hands results back to the activity that asked for them, prints each screen's
// visible views and saves a screenshot of each (native graphics).
//   mvn -q test-compile exec:exec@run-app        (README: "Starting the app")
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    /** An activity on the back stack, with the request that started it. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final IntentForResult request;

        Screen(ActivityController<? extends Activity> controller, IntentForResult request) {
            this.controller = controller;
            this.request = request;
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private int shots;

    public static void main(String[] args) throws IOException {
        // the API server's replacement serves a fresh copy of stubs/api-data, since a logout rewrites its sessions
        Path data = Path.of(System.getProperty("apiserver.data"));
        Files.createDirectories(data);
        for (Path old : Files.list(data).toArray(Path[]::new)) {
            Files.delete(old);
        }
        for (Path file : Files.list(Path.of("stubs/api-data")).toArray(Path[]::new)) {
            Files.copy(file, data.resolve(file.getFileName()));
        }
        Result result = JUnitCore.runClasses(RunApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(new IntentForResult(launcher, -1, null));
        // the app's clock runs for run.seconds; each step gives background threads a little real time too
        long steps = Long.getLong("run.seconds", 30) * 10;
        for (long step = 0; step < steps; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // Robolectric hands the recorded starts back newest first; they open in the order they were made
            Deque<IntentForResult> started = new ArrayDeque<>();
            for (IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                started.push(next);
            }
            for (IntentForResult next : started) {
                open(next);
            }
            if (started.isEmpty() && !stack.isEmpty() && stack.peek().controller.get().isFinishing()) {
                close();
            }
        }
        // the screen in front at the end, with what arrived after it opened (e.g. a banner's image)
        show();
    }

    private void open(IntentForResult request) throws Exception {
        Class<? extends Activity> activityClass =
                Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Screen below = stack.peek();
        if (below != null) {
            below.controller.pause();
        }
        stack.push(new Screen(Robolectric.buildActivity(activityClass, request.intent).setup(), request));
        if (below != null) {
            below.controller.stop();
            if (below.controller.get().isFinishing()) {
                below.controller.destroy();
                stack.remove(below);
            }
        }
        show();
    }

    private void close() throws Exception {
        Screen closed = stack.pop();
        Activity activity = closed.controller.get();
        closed.controller.pause();
        Screen below = stack.peek();
        if (below != null) {
            if (closed.request.requestCode >= 0) {
                shadowOf(below.controller.get()).receiveResult(closed.request.intent,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            below.controller.restart().resume();
        }
        closed.controller.stop().destroy();
        if (below != null) {
            show();
        }
    }

    private void show() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = stack.peek().controller.get();
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + (++shots) + ": " + activity.getClass().getName());
        dump(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file.getAbsolutePath());
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id that is not a resource
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof WebView) {
            text = " " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
