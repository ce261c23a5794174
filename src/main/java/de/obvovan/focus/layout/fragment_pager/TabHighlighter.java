/*
 * Registers itself on the given tab layout, bolds the selected tab's title and sets a deselected
 * tab's title back to normal; reselecting a tab changes nothing.
 */
package de.obvovan.focus.layout.fragment_pager;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Sets the title of the selected tab in bold and the others in the normal style.
 */
public class TabHighlighter implements TabLayout.OnTabSelectedListener {

    /**
     * Registering does not restyle the tab that is already selected; only later selection changes
     * do.
     */
    public TabHighlighter(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTitleStyle(tab, Typeface.BOLD);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTitleStyle(tab, Typeface.NORMAL);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Styles each TextView that is a direct child of the tab's view. Typeface.create starts from
     * the view's current typeface, so only bold versus normal changes and the font family is kept.
     */
    private static void setTitleStyle(TabLayout.Tab tab, int style) {
        View tabView = tab.view;
        if (tabView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tabView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    TextView title = (TextView) group.getChildAt(i);
                    title.setTypeface(Typeface.create(title.getTypeface(), style));
                }
            }
        }
    }
}
