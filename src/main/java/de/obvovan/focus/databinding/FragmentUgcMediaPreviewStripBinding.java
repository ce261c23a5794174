/*
 * Holds the views and variables of a media preview strip: a horizontal list, a permission switch
 * and a permission-request area. Subclasses implement the two setters, which store the fragment
 * and the configuration that the binding reads to choose visibility and note text.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.layout.recycler_view.HorizontalRecyclerView;
import de.obvovan.focus.regio.ugc.UgcConfiguration;
import de.obvovan.focus.regio.ugc.add_media.media_preview.UgcMediaPreviewStripFragment;

public abstract class FragmentUgcMediaPreviewStripBinding extends ViewDataBinding {
    @NonNull
    public final HorizontalRecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat requestPermissionSwitch;
    @NonNull
    public final FrameLayout requestPermissionWidget;
    /**
     * Source of the permission state that decides which views are shown.
     */
    protected UgcMediaPreviewStripFragment mFragment;
    /**
     * Supplies the permission note text.
     */
    protected UgcConfiguration mConfiguration;

    /**
     * Only the three views passed here become public fields; the local field count is handed to
     * ViewDataBinding unchanged.
     */
    protected FragmentUgcMediaPreviewStripBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HorizontalRecyclerView recyclerView
        , androidx.appcompat.widget.SwitchCompat requestPermissionSwitch
        , FrameLayout requestPermissionWidget
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.requestPermissionSwitch = requestPermissionSwitch;
        this.requestPermissionWidget = requestPermissionWidget;
    }

    public abstract void setFragment(@Nullable UgcMediaPreviewStripFragment Fragment);

    public abstract void setConfiguration(@Nullable UgcConfiguration Configuration);
}
