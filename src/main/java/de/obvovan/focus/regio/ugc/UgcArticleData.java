package de.obvovan.focus.regio.ugc;

import androidx.annotation.Keep;

import de.obvovan.focus.regio.location_database.RegioLocation;
import de.obvovan.focus.regio.ugc.media_info.MediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reader article being written: its media in display order, the place, title and text, and
 * who sends it. UgcMainActivity keeps it as JSON (UgcMediaUtils) between screens and starts; the
 * upload service sends it.
 */
@Keep
public class UgcArticleData {

    public ArrayList<MediaInfo> media = new ArrayList<>();

    public RegioLocation location;

    public String title;

    public CharSequence text;

    public String firstname;

    public String lastname;

    public String email;

    /**
     * The auth headers of the logged-in author, empty for a guest.
     */
    private Map<String, String> credentials = new HashMap<>();

    public List<MediaInfo> getMediaInfos() {
        return media;
    }

    public RegioLocation getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getText() {
        return text;
    }

    public void setCredentials(Map<String, String> credentials) {
        this.credentials = credentials != null ? new HashMap<>(credentials) : new HashMap<>();
    }

    public Map<String, String> getAuthHeaderMap() {
        return credentials;
    }
}
