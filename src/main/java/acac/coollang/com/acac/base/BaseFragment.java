package acac.coollang.com.acac.base;

import android.support.v4.app.Fragment;

/**
 * The base of the main screen's tabs.
 */
public class BaseFragment extends Fragment {
}
