package com.melneza.animalsoundsandringtones;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;

import java.time.Duration;

/** What a user does on the screen: start the app, pick a tab, tap a row's button. */
final class AppScreen {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void after(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Selects tab i (0 Farm, 1 Wild, 2 Water, 3 Insects) and returns its list. */
    static ListView tab(MainActivity activity, int i) {
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(i).select();
        idle();
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i)
                .getView().findViewById(R.id.farmList);
    }

    /** Scrolls row position into view and taps the button with the given id on it. */
    static void tap(ListView list, int position, int buttonId) {
        list.setSelection(position);
        idle();
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(buttonId).performClick();
    }

    private AppScreen() {
    }
}
