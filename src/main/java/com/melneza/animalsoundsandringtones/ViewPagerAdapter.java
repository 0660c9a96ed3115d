/*
 * Supplies the main pager's four pages and their tab titles: position 0 Farm, 1 Wild, 2 Water, 3
 * Insects. Because getCount returns 4, the pager never asks for another position, so the
 * HomeFragment branch is reached only by calling getItem directly, as a test does with 4.
 */
package com.melneza.animalsoundsandringtones;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the main pager: Farm, Wild, Water and Insects, titled by their TITLE constants.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return Farm.newInstance();
            case 1:
                return Wild.newInstance();
            case 2:
                return Water.newInstance();
            case 3:
                return Insects.newInstance();
            default:
                // Any position outside 0 to 3 gets a HomeFragment, e.g. getItem(4).
                return HomeFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Must match the number of cases above; a larger count would page to HomeFragment.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return Farm.TITLE;
            case 1:
                return Wild.TITLE;
            case 2:
                return Water.TITLE;
            // Position 3 lands here; so would any other number, though getCount keeps the pager
            // within 0 to 3.
            default:
                return Insects.TITLE;
        }
    }
}
