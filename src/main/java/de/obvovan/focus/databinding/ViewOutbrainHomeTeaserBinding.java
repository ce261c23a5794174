/*
 * Abstract binding base that three concrete classes in this document extend. It exposes six public
 * view references plus the bindable OutbrainAdViewModel. The constructor stores the disclosure
 * image, headline, image, label, label text and overhead views and passes the component, root and
 * field count to ViewDataBinding. Subclasses implement setViewModel to store mViewModel, observe
 * it and schedule a rebind, while getViewModel returns whatever was last stored.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.obvovan.focus.advertising.outbrain.OBTextViewWorkaround;
import de.obvovan.focus.advertising.outbrain.OutbrainAdViewModel;
import de.obvovan.focus.teaser.TeaserImageView;

public abstract class ViewOutbrainHomeTeaserBinding extends ViewDataBinding {

  @NonNull
  public final ImageView disclosureImage;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TeaserImageView image;

  @NonNull
  public final ImageView outbrainLabel;

  @NonNull
  public final OBTextViewWorkaround outbrainText;

  @NonNull
  public final TextView overhead;

  /**
   * Each subclass in this document assigns it in setViewModel. It stays null until then and can be
   * set back to null.
   */
  @Bindable
  protected OutbrainAdViewModel mViewModel;

  protected ViewOutbrainHomeTeaserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout horizontalTeaserTeaserContainer, ProgressBar horizontalTeaserCompactBar,
      ImageView disclosureImage, TextView headline, TeaserImageView image,
      LinearLayout outbrainInfoOverlay, ImageView outbrainLabel,
      OBTextViewWorkaround outbrainText, TextView overhead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disclosureImage = disclosureImage;
    this.headline = headline;
    this.image = image;
    this.outbrainLabel = outbrainLabel;
    this.outbrainText = outbrainText;
    this.overhead = overhead;
  }

  /**
   * The implementations here register the model as observed field 0, store it, set the model dirty
   * bit and request a rebind. Passing null clears the card click listener on the next pass.
   */
  public abstract void setViewModel(@Nullable OutbrainAdViewModel viewModel);

  @Nullable
  public OutbrainAdViewModel getViewModel() {
    return mViewModel;
  }
}
