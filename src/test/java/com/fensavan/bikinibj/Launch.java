/*
 * Resolves the manifest's launcher activity through the package manager, builds it and idles the
 * main looper so its queued work runs. It then builds whatever activity the first one started,
 * using that same intent. After each screen is set up, its view tree is printed one line per view,
 * but only for views whose ids are app resources.
 */
package com.fensavan.bikinibj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, inside Robolectric: the manifest's launcher activity runs,
 * its animation plays out, and the screen it opens is created and printed. Run with
 * {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // setPackage limits resolution to this app's own launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity first = open(launcher.activityInfo.name, main);
        // Runs the tasks posted to the main looper, including the one that starts the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(first).getNextStartedActivity();
        open(next.getComponent().getClassName(), next);
    }

    @SuppressWarnings("unchecked")
    private Activity open(String className, Intent intent) throws ClassNotFoundException {
        // The class name comes from the manifest or from the started intent, so a cast is needed
        // to get an Activity type.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    private void print(View view, String indent) {
        // Ids above 0x7f000000 are in the app's own resource package, so views without an id or
        // with framework ids are not printed; their children are still visited.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + " "
                    + view.getClass().getSimpleName() + text + shown);
        }
        // Children are printed with the same indent, so the listing is flat rather than nested.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
