/*
 * Image metadata linked to an article, adding a relation name and type.
 */
package de.obvovan.focus.regio.ugc.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class UgcRelation extends UgcImageMetadata {
    @Nullable
    public String name;
    @Nullable
    public String type;
}
