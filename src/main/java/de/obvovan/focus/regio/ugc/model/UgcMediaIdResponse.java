/*
 * Reply carrying only the id of a media item.
 */
package de.obvovan.focus.regio.ugc.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class UgcMediaIdResponse {
    @Nullable
    public String id;
}
