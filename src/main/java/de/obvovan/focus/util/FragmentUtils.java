package de.obvovan.focus.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Look-ups in a fragment manager: a page of a pager, an entry of the back stack, and emptying the
 * back stack.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * The fragment a FragmentPagerAdapter created for the position of the pager with the given
     * view id; null while that page has not been created.
     */
    public static Fragment findFragmentPagerFragment(FragmentManager fragmentManager, int viewPagerId, int position) {
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + position);
    }

    /**
     * The newest back stack entry with the given name, null if there is none.
     */
    public static FragmentManager.BackStackEntry findBackStackEntry(FragmentManager fragmentManager, String name) {
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
            if (name != null && name.equals(entry.getName())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Pops every entry of the back stack, at once or with the next pending transactions.
     */
    public static void clearBackStack(FragmentManager fragmentManager, boolean immediate) {
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() == 0) {
            return;
        }
        if (immediate) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
