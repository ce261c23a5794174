/*
 * Image metadata: pixel width and height plus a list of named crops, on top of the shared media
 * fields.
 */
package de.obvovan.focus.regio.ugc.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class UgcImageMetadata extends UgcMediaMetadata {
    @Nullable
    public Crop[] crops;
    @Nullable
    public Integer height;
    @Nullable
    public Integer width;

    /**
     * One crop region, given as an x, y offset with a w, h size, plus a format and a name.
     */
    @Keep
    public static class Crop {
        @Nullable
        public String format;
        @Nullable
        public Integer h;
        @Nullable
        public String name;
        @Nullable
        public Integer w;
        @Nullable
        public Integer x;
        @Nullable
        public Integer y;
    }
}
