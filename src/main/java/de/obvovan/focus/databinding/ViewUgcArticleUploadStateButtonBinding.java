/*
 * Declares the binding contract for an upload-state action button: one non-null button view plus
 * the action it shows, which subclasses store in mAction when setAction is called before
 * rebinding.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.regio.ugc.service.upload_state.UgcArticleUploadStateAction;

public abstract class ViewUgcArticleUploadStateButtonBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    /**
     * Null until setAction is first called.
     */
    protected UgcArticleUploadStateAction mAction;

    protected ViewUgcArticleUploadStateButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }
    public abstract void setAction(@Nullable UgcArticleUploadStateAction Action);
}
