/*
 * Abstract binding base holding five public views (two LinearLayouts, a TextView, a ProgressBar
 * and a RelativeLayout) and a bindable UgcArticleUploadState. Its constructor stores each view and
 * passes the component, root and observed-field count to ViewDataBinding. Concrete subclasses
 * supply setUploadState.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.regio.ugc.service.upload_state.UgcArticleUploadState;

public abstract class ViewUgcArticleUploadStateBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBarContainer;

  @NonNull
  public final RelativeLayout teaserContainer;

  @Bindable
  protected UgcArticleUploadState mUploadState;

  protected ViewUgcArticleUploadStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionContainer, TextView headline, ProgressBar progressBar,
      LinearLayout progressBarContainer, RelativeLayout teaserContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.headline = headline;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
    this.teaserContainer = teaserContainer;
  }

  /**
   * The annotation allows null. How the views respond to a null or changed state is left to each
   * implementation.
   */
  public abstract void setUploadState(@Nullable UgcArticleUploadState uploadState);
}
