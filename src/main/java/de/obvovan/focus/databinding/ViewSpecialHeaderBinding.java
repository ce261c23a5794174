/*
 * Collects the six views of the special header layout into typed fields: the external partner
 * container, image and text, and the header image, line and title. bind looks each one up under
 * the given root and either builds the binding or throws, naming the first view not found.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import de.obvovan.focus.R;

public final class ViewSpecialHeaderBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout externalPartnerContainer;

  @NonNull
  public final ImageView externalPartnerImage;

  @NonNull
  public final TextView externalPartnerText;

  @NonNull
  public final ImageView specialHeaderImage;

  /**
   * Typed as plain View, so any view class may carry this ID without breaking the lookup.
   */
  @NonNull
  public final View specialHeaderLine;

  @NonNull
  public final TextView specialHeaderTitle;

  /**
   * Private so instances come only from bind, after every view has been found non-null.
   */
  private ViewSpecialHeaderBinding(@NonNull View rootView,
      @NonNull LinearLayout externalPartnerContainer, @NonNull ImageView externalPartnerImage,
      @NonNull TextView externalPartnerText, @NonNull ImageView specialHeaderImage,
      @NonNull View specialHeaderLine, @NonNull TextView specialHeaderTitle) {
    this.rootView = rootView;
    this.externalPartnerContainer = externalPartnerContainer;
    this.externalPartnerImage = externalPartnerImage;
    this.externalPartnerText = externalPartnerText;
    this.specialHeaderImage = specialHeaderImage;
    this.specialHeaderLine = specialHeaderLine;
    this.specialHeaderTitle = specialHeaderTitle;
  }

  @NonNull
  public static ViewSpecialHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from the partner container to the title; the first null breaks
    // out with id still set to that view's ID, so all six must exist under rootView.
    missingId: {
      id = R.id.external_partner_container;
      LinearLayout externalPartnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (externalPartnerContainer == null) {
        break missingId;
      }

      id = R.id.external_partner_image;
      ImageView externalPartnerImage = ViewBindings.findChildViewById(rootView, id);
      if (externalPartnerImage == null) {
        break missingId;
      }

      id = R.id.external_partner_text;
      TextView externalPartnerText = ViewBindings.findChildViewById(rootView, id);
      if (externalPartnerText == null) {
        break missingId;
      }

      id = R.id.special_header_image;
      ImageView specialHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (specialHeaderImage == null) {
        break missingId;
      }

      id = R.id.special_header_line;
      View specialHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (specialHeaderLine == null) {
        break missingId;
      }

      id = R.id.special_header_title;
      TextView specialHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialHeaderTitle == null) {
        break missingId;
      }

      return new ViewSpecialHeaderBinding(rootView, externalPartnerContainer, externalPartnerImage,
          externalPartnerText, specialHeaderImage, specialHeaderLine, specialHeaderTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the message, so the
    // exception reports which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
