/*
 * Fields common to every media record: id, url, status, location, and created and last-modified
 * times, all nullable.
 */
package de.obvovan.focus.regio.ugc.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public abstract class UgcMediaMetadataBase {
    @Nullable
    public String id;
    @Nullable
    public String url;
    @Nullable
    public Long created;
    @Nullable
    public Long lastmodified;
    @Nullable
    public String status;
    @Nullable
    public String location;
}
