/*
 * Walks the app from its launcher activity through up to five screens. Each step builds the
 * activity named by the intent the previous screen started, so the walk follows whatever the app
 * starts on its own. It stops early when a screen starts nothing. A weather record is stored on
 * HomeApi before the walk, so the home tab's request gets a reply.
 */
package acac.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import acac.server.HomeApi;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;

/**
 * The start (README): with the server stand-in running, the launcher activity of the manifest is
 * run under Robolectric as the phone, and each screen it leads to is saved as a PNG under
 * target/start/ with its texts printed. Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is found from the manifest by querying MAIN with LAUNCHER inside the app's
        // own package and taking the first match, so the test never names the start screen.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Intent intent = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        System.out.println("server stand-in at " + System.getProperty("acac.host"));
        // The weather service's record of the city that the home tab asks for.
        HomeApi.weather.put("深圳", new HomeApi.CityWeather("广东", "深圳", "多云 Cloudy", "24℃", "东风2级 E 2", "湿度：70%"));
        // The loop ends when a screen starts no other activity, giving a null intent, or after the
        // fifth screen.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // The class is loaded by the name in the intent's component, so any screen can be
            // built; asSubclass throws if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // A condition that is already true makes waitFor idle the main looper once, so posted
            // work settles before the screenshot.
            waitFor(() -> true);
            File png = new File("target/start/" + screen + "-" + type.getSimpleName() + ".png");
            screenshot(activity, png);
            System.out.println("screen " + screen + ": " + type.getName() + " -> " + png.getAbsolutePath());
            printTexts(activity.getWindow().getDecorView(), "  ");
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void screenshot(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the qualifiers on the
        // class; native graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // mkdirs creates target/start on first use; its result is ignored because the directory
        // may already exist.
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void printTexts(View view, String indent) {
        // A view that is not visible is skipped together with all its children, so only what is on
        // screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText prints its hint in brackets instead, so blank input fields still
            // appear in the listing; a null hint prints as "[null]".
            if (text.length() == 0 && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            }
        }
        // The same indent is passed at every depth, so the listing is flat rather than nested.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
