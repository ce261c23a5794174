/*
 * Binding for the user article overview layout, with no variables. A two-slot array holds the root
 * swipe-refresh layout at 0 and the article list at 1, which is found by id. The dirty flag holds
 * one full-pass bit, which executeBindings clears without touching any view.
 */
package de.obvovan.focus.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.R;

public class FragmentUserArticleOverviewBindingImpl extends FragmentUserArticleOverviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The article list is found by id at index 1; index 0 is the root swipe layout, found
        // through its binding tag.
        sViewsWithIds.put(R.id.article_list, 1);
    }

    public FragmentUserArticleOverviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: root swipe-refresh layout and article list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentUserArticleOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.obvovan.focus.layout.recycler_view.VerticalRecyclerView) bindings[1]
            , (de.obvovan.focus.refresh.StyledSwipeRefreshLayout) bindings[0]
            );
        // The swipe layout is the root, so its lookup tag is cleared and setRootTag then attaches
        // this binding to the same view.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Sets the pending bit so hasPendingBindings stays true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for any id and stores nothing, because the layout has no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, and it makes hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
