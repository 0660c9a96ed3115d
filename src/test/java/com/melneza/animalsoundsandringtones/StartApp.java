package com.melneza.animalsoundsandringtones;

import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here, and prints what the screen shows: the tab titles
 * and the rows of the tab shown. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = AppScreen.start();

        TabLayout tabs = activity.findViewById(R.id.tab);
        StringBuilder titles = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(' ').append(tabs.getTabAt(i).getText());
        }
        System.out.println(titles);

        ViewPager pager = activity.findViewById(R.id.pager);
        ListView list = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                list = pager.getChildAt(i).findViewById(R.id.farmList);
            }
        }
        System.out.println("Rows of " + tabs.getTabAt(pager.getCurrentItem()).getText() + ":");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.birdName);
            System.out.println("  " + name.getText());
        }
    }
}
