/*
 * Receives each ZoomEvent a zoomable image reports after a touch.
 */
package de.obvovan.focus.image.gallery.zoom;

public interface ZoomEventListener {
    void onZoomEvent(ZoomEvent event);
}
