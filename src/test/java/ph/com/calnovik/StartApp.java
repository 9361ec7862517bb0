package ph.com.calnovik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import adserver.AdServer;
import ph.com.ui.LaunchActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host: `mvn -B test -Dtest=StartApp`. Launches
 * LaunchActivity with the backend replacement and the ad stand-in running, agrees to the privacy dialog, follows the
 * screens the app opens, and writes a PNG of each under target/screens/ with its visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends HostTestBase {

    private static AdServer ads;

    @BeforeClass
    public static void startAdServer() throws Exception {
        ads = AdServer.start(0);
        ads.routeAdHosts();
    }

    @AfterClass
    public static void stopAdServer() {
        ads.stop();
    }

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        firstDecodeOnThisThread(dir);
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.findViewById(R.id.btn_agree) != null) {
            consent.findViewById(R.id.btn_agree).performClick();
        }
        for (int screen = 1; activity != null && screen <= 6; screen++) {
            Activity current = activity;
            Intent next = nextScreen(current);
            if (next == null && takeFirstRunStep(current)) {
                next = nextScreen(current);
            }
            save(current, new File(dir, screen + "-" + current.getClass().getSimpleName() + ".png"));
            activity = null;
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
            }
        }
    }

    /** The next screen the activity opens, passing over requests that name no screen. */
    private static Intent nextScreen(Activity activity) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 8000);
        return found[0];
    }

    /** The user's taps of the first run: skip the tutorial, pick the first interest and go on. */
    private static boolean takeFirstRunStep(Activity activity) {
        View skip = activity.findViewById(R.id.text_skip_now);
        if (skip != null) {
            skip.performClick();
            return true;
        }
        View start = activity.findViewById(R.id.btn_get_start);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        if (start == null || list == null || list.getChildCount() == 0) {
            return false;
        }
        list.getChildAt(0).findViewById(R.id.layout_item).performClick();
        start.performClick();
        return true;
    }

    /**
     * Robolectric's native graphics fills its JNI class table on the first decode of a file, with no lock, and the
     * app's image loaders decode on several threads at once; two first decodes end the JVM ("Class not found:
     * java/nio/FloatBuffer"). On a phone the table is filled before the app starts; here one decode on the test
     * thread does it.
     */
    private static void firstDecodeOnThisThread(File dir) throws Exception {
        File file = new File(dir, "first-decode.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(file.getPath());
        file.delete();
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("screen " + file.getName() + ":" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
