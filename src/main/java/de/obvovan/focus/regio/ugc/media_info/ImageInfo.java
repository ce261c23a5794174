/*
 * Image media info whose type is this class's name, plus orientation.
 */
package de.obvovan.focus.regio.ugc.media_info;

public class ImageInfo extends MediaInfo {

    public int orientation;

    ImageInfo(long id, String uri) {
        super(id, ImageInfo.class.getName(), uri);
    }

}
