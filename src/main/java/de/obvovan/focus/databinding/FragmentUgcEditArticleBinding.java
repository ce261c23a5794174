/*
 * Base binding for the article-editing layout: it holds a UgcEditArticleFragment handler and a
 * UgcEditArticleViewModel as bindable variables and exposes the location row, its two text views,
 * the scroll container and the title and report input layouts as final fields. The constructor
 * sets those fields once, and subclasses implement setHandler and setViewModel.
 */
package de.obvovan.focus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentUgcEditArticleBinding extends androidx.databinding.ViewDataBinding {
    // variables
    @Bindable
    protected de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleFragment mHandler;
    @Bindable
    protected de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleViewModel mViewModel;
    @NonNull
    public final android.widget.LinearLayout location;
    @NonNull
    public final android.widget.TextView locationEdit;
    @NonNull
    public final android.widget.TextView locationText;
    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    @NonNull
    public final de.obvovan.focus.view.FocusSavingTextInputLayout reportEdit;
    @NonNull
    public final de.obvovan.focus.view.FocusSavingTextInputLayout titleEdit;
    /**
     * Each view is assigned positionally, so callers must supply them in exactly this parameter
     * order; the local field count goes unchanged to ViewDataBinding.
     */
    protected FragmentUgcEditArticleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout location
        , android.widget.TextView locationEdit
        , android.widget.TextView locationText
        , androidx.core.widget.NestedScrollView nestedScrollView
        , de.obvovan.focus.view.FocusSavingTextInputLayout reportEdit
        , de.obvovan.focus.view.FocusSavingTextInputLayout titleEdit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.location = location;
        this.locationEdit = locationEdit;
        this.locationText = locationText;
        this.nestedScrollView = nestedScrollView;
        this.reportEdit = reportEdit;
        this.titleEdit = titleEdit;
    }
    /**
     * Abstract, so the binding class in use decides how a new handler or view model reaches the
     * views.
     */
    public abstract void setHandler(@Nullable de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleFragment Handler);
    public abstract void setViewModel(@Nullable de.obvovan.focus.regio.ugc.edit_article.UgcEditArticleViewModel ViewModel);
}
