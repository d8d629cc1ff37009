/*
 * Creates the four main tab fragments on demand and caches each by its tab index, so repeated
 * calls for one tab return the same instance. MainActivity calls createFragment when switching
 * tabs and also puts fragments it restored from its FragmentManager into mFragmentMap, so the
 * cache and the screen share one set of instances.
 */
package acac.coollang.com.acac.index;

import acac.coollang.com.acac.base.BaseFragment;
import acac.coollang.com.acac.comment.fragment.CommentFragment;
import acac.coollang.com.acac.home.fragment.HomeFragment;
import acac.coollang.com.acac.person.fragment.PersonalFragment;
import acac.coollang.com.acac.set.fragment.SetFragment;

import android.annotation.SuppressLint;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class FragmentFactory {
    /**
     * Static scratch slot that holds the result of the latest createFragment call; it is shared by
     * every caller.
     */
    private static BaseFragment mBaseFragment;
    public static final int TAB_INDEX      = 0;
    public static final int TAB_COMMENT    = 1;
    public static final int TAB_PROFILE    = 2;
    public static final int TAB_SETTING    = 3;

    /**
     * Public and static: the cache is shared app-wide and filled both here and by MainActivity.
     */
    public static HashMap<Integer,BaseFragment> mFragmentMap = new HashMap<>();

    /**
     * Looks the position up first. Only on a miss does it build a fragment and store it, so a
     * second call with 2 returns the same PersonalFragment.
     */
    public static BaseFragment createFragment(int position) {
            mBaseFragment = mFragmentMap.get(position);

            if (mBaseFragment==null)
            {
                // A position other than 0 to 3 matches no case, so null is stored under that key
                // and returned.
                switch(position) {
                    case TAB_INDEX:
                        mBaseFragment = new HomeFragment();
                        break;
                    case TAB_PROFILE:
                        mBaseFragment = new PersonalFragment();
                        break;
                    case TAB_SETTING:
                        mBaseFragment = new SetFragment();
                        break;
                    case TAB_COMMENT:
                        mBaseFragment = new CommentFragment();
                        break;
                }

                mFragmentMap.put(position,mBaseFragment);

            }

        return mBaseFragment;
    }
}
