/*
 * Checks under Robolectric where launching the app routes. The first launch must open the privacy
 * MainActivity, its agree button must start AppActivity, and a later launch must go straight to
 * AppActivity, so the agree click has to leave state the launcher reads and the three steps must
 * run in this order.
 */
package fun.talrevel.bee.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fun.talrevel.bee.AppActivity;
import fun.talrevel.bee.R;
import fun.talrevel.bee.PrivacyPolicy.MainActivity;

/** Starts the app from the manifest's launcher, as `mvn -B test -Dtest=LaunchTest` in the README does. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Intent launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs the create-to-resume lifecycle, so any redirect the launcher makes in those
        // callbacks is recorded by its shadow.
        Activity launcher = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        // Null if the launcher started nothing; the println below then throws and fails the test.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Launched " + intent.getComponent().getClassName() + " -> " + next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstLaunchShowsPrivacyAndAgreeingReachesAppThenStaysThere() {
        Intent first = launch();
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());

        Activity privacy = Robolectric.buildActivity(MainActivity.class, first).setup().get();
        privacy.findViewById(R.id.btn_agree).performClick();
        assertEquals(AppActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());

        assertEquals(AppActivity.class.getName(), launch().getComponent().getClassName());
    }
}
