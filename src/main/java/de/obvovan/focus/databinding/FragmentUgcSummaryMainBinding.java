/*
 * Abstract binding for the UGC summary main layout. It keeps the teaser card and the frame that
 * hosts the send fragment, and it declares no bindable variables. Both layout variants shown
 * extend it.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class FragmentUgcSummaryMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainerUgcSend;
    @NonNull
    public final MaterialCardView ugcTeaserCardview;

    /**
     * Stores the container and the card, which the subclass takes from bindings indices 2 and 1.
     */
    protected FragmentUgcSummaryMainBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull FrameLayout fragmentContainerUgcSend, @NonNull MaterialCardView ugcTeaserCardview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainerUgcSend = fragmentContainerUgcSend;
        this.ugcTeaserCardview = ugcTeaserCardview;
    }

}
