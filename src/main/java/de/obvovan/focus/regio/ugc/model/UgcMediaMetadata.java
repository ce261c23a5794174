/*
 * Concrete media metadata type that adds nothing to the abstract base's fields.
 */
package de.obvovan.focus.regio.ugc.model;

import androidx.annotation.Keep;

@Keep
public class UgcMediaMetadata extends UgcMediaMetadataBase {
}
