/*
 * Requires each subclass to provide the VerticalRecyclerView that it shows its list in.
 */
package de.obvovan.focus.fragment;

import de.obvovan.focus.advertising.DfpBaseFolFragment;
import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView;

public abstract class BaseListViewFragment extends DfpBaseFolFragment {

    public abstract VerticalRecyclerView getRecyclerView();

}
