/*
 * Data holder for one user-submitted article as exchanged with the API, with nested author and
 * location records and a relations array that links attached media.
 */
package de.obvovan.focus.regio.ugc.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

@Keep
public class UgcArticle {
    /**
     * One shared zero-length array, so every article without relations points at the same empty
     * instance.
     */
    private static final UgcRelation[] NO_RELATIONS = {};

    @Nullable
    public Boolean agreetoemail;
    @Nullable
    public String audiourl;
    @Nullable
    public Author author;
    @Nullable
    public String body;
    @Nullable
    public Long created;
    @Nullable
    public Boolean deleted;
    @Nullable
    public GeoInformation geoinformation;
    @Nullable
    public String hdvideourl;
    @Nullable
    public String id;
    @Nullable
    public Long lastmodified;
    @Nullable
    public Boolean live;
    @Nullable
    public String lowvideourl;
    @Nullable
    public String portraitvideourl;
    /**
     * Starts as the empty array rather than null, so code reading an article that was never given
     * relations can loop over it directly.
     */
    @NotNull
    public UgcRelation[] relations = NO_RELATIONS;
    @Nullable
    public Long published;
    @Nullable
    public String status;
    @Nullable
    public String title;
    @Nullable
    public String videolength;
    @Nullable
    public String videourl;

    /**
     * Person who wrote the article; every field may be absent.
     */
    @Keep
    public static class Author {
        @Nullable
        public String email;
        @Nullable
        public String firstname;
        @Nullable
        public String id;
        @Nullable
        public String lastname;
        @Nullable
        public String username;
    }

    /**
     * Where the article takes place, from coordinates down to street number; all fields are
     * optional.
     */
    @Keep
    public static class GeoInformation {
        @Nullable
        public String city;
        @Nullable
        public String country;
        @Nullable
        public Double latitude;
        @Nullable
        public Double longitude;
        @Nullable
        public String region;
        @Nullable
        public String state;
        @Nullable
        public String street;
        @Nullable
        public String streetnumber;
        @Nullable
        public String zip;
    }
}
