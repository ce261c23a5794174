/*
 * Video variant of MediaInfo; duration holds seconds, set by getVideoInfo.
 */
package de.obvovan.focus.regio.ugc.media_info;

public class VideoInfo extends MediaInfo {
  public long duration;
  
  VideoInfo(long id, String contentUri) {
    super(id, VideoInfo.class.getName(), contentUri);
  }
}
