/*
 * Serves the pages of a ViewPager from a fragment list the caller supplies. The page count is the
 * list's size, and page n is element n.
 */
package acac.coollang.com.acac.psychosomatic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per group: the psychosomatic fragments in order.
 */
public class PsyPageAdapter extends FragmentPagerAdapter {

    /**
     * Kept as the caller's own reference, not a copy, so the caller's later changes to the list
     * show here.
     */
    private final ArrayList<Fragment> fragmentList;

    public PsyPageAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a page it has no fragment for yet.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
