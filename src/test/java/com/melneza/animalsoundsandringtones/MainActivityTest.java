/*
 * Robolectric tests of MainActivity's start-up, its write-settings and storage-permission dialogs,
 * the exit flow with its rate offer, and the home page fragment. The launch counter lives in the
 * shared preferences file "AppBoxAnimalPrefs" under "launch_count"; tests seed it before start()
 * because the activity reads it when created. Dialog buttons close or act at once while some of
 * their work is posted with a delay, so the tests advance the main looper's clock with after()
 * before checking what was started. Each test starts with fresh preferences, as Robolectric clears
 * app state between tests.
 */
package com.melneza.animalsoundsandringtones;

import static com.melneza.animalsoundsandringtones.AppScreen.idle;
import static com.melneza.animalsoundsandringtones.AppScreen.start;
import static com.melneza.animalsoundsandringtones.AppScreen.after;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The same preferences file the activity uses, so tests can seed the launch counter and read
     * back what start-up wrote.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppBoxAnimalPrefs", Context.MODE_PRIVATE);
    }

    /** A finger's tap: down and up on the view's centre. */
    private static void touch(View view) {
        // Both events use the current uptime so the view treats them as a live gesture.
        long now = SystemClock.uptimeMillis();
        // The centre lies inside the view's bounds, which touch handling requires for the up event
        // to count.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down, well short of a long press, so the pair reads as a tap; this
        // reaches touch listeners, which performClick does not.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs anything the touch handler posted, such as starting an activity.
        idle();
    }

    @Test
    public void startShowsFourTabsCountsTheLaunchAndHidesTheFailedBanner() {
        MainActivity activity = start();

        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Farm", "Wild", "Water", "Insects"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        // The banner's load fails in this host, and the activity hides the view on that failure.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        // A first start leaves the counter at 2, and each further start adds one: the second
        // start() below makes it 3.
        assertEquals(2, prefs().getInt("launch_count", 0));

        start();
        assertEquals(3, prefs().getInt("launch_count", 0));
    }

    @Test
    public void settingInstructionOkOpensWriteSettingsAndCancelCloses() {
        MainActivity activity = start();

        activity.showSettingInstructionDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        // OK closes the dialog at once, but the settings screen is not opened yet.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        // 400 ms covers the delay before the settings intent is started.
        after(400);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.intent.getAction());
        // The data URI names this app's package, so the settings screen opens on its
        // write-settings switch.
        assertEquals("package:com.melneza.animalsoundsandringtones", started.intent.getDataString());
        assertEquals(200, started.requestCode);

        activity.showSettingInstructionDialog();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        // Cancel does not close the dialog immediately; it closes only once 200 ms have passed,
        // and nothing is started.
        assertTrue(dialog.isShowing());
        after(200);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void storagePermissionIsAskedAtOnceWithoutARationale() {
        MainActivity activity = start();

        // With no rationale due, the permission is requested straight away with request code 1 and
        // no dialog.
        activity.requestPermission();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storagePermissionRationaleComesFirstThenOkAsks() {
        MainActivity activity = start();
        // Makes the rationale check return true, so the activity shows its explanation dialog
        // before asking.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        activity.requestPermission();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing is requested until the user taps OK.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        // The request is made only after the dialog's delay has passed.
        after(400);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }

    @Test
    public void backBeforeTheFifthLaunchLeavesAsUsual() {
        // Seeded at 4, back still finishes the activity; the next test seeds 5, which turns on the
        // rate-and-exit dialog.
        prefs().edit().putInt("launch_count", 4).commit();
        MainActivity activity = start();

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backFromTheFifthLaunchOffersRateAndExit() {
        prefs().edit().putInt("launch_count", 5).commit();
        MainActivity activity = start();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog replaces the default back action, so the activity keeps running.
        assertFalse(activity.isFinishing());
        touch(dialog.findViewById(R.id.rateApp));
        assertEquals("market://details?id=com.melneza.animalsoundsandringtones",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // No only closes the dialog; the app stays open.
        dialog.findViewById(R.id.No).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back shows a new dialog, and its Yes finishes the activity.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheWebPageWhenNoStoreAppAnswers() {
        prefs().edit().putInt("launch_count", 5).commit();
        MainActivity activity = start();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // Only this made-up browser answers https VIEW intents, so the activity's fallback to the
        // web page is what resolves.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);

        activity.onBackPressed();
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.rateApp));

        assertEquals("https://play.google.com/store/apps/details?id=com.melneza.animalsoundsandringtones",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void homePageInflatesAndSaysHome() throws Exception {
        MainActivity activity = start();

        // Position 4 is beyond the pager's count and so reaches the HomeFragment default branch,
        // which the pager itself never asks for.
        Fragment home = new ViewPagerAdapter(activity.getSupportFragmentManager()).getItem(4);
        // commitNow attaches the fragment synchronously, so its view and toast exist before the
        // asserts run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        assertTrue(home instanceof HomeFragment);
        assertNotNull(home.getView());
        assertEquals("home", ShadowToast.getTextOfLatestToast());
    }
}
