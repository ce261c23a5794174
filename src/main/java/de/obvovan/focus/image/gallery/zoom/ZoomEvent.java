package de.obvovan.focus.image.gallery.zoom;

/**
 * What a zoomable image reports after a touch: its scale and which horizontal edge of the image,
 * if any, the visible part touches.
 */
public class ZoomEvent {

    public enum BoundaryHit {
        NONE, LEFT_BOUNDARY, RIGHT_BOUNDARY
    }

    private final float zoomScale;
    private final BoundaryHit boundaryHit;

    public ZoomEvent(float zoomScale, BoundaryHit boundaryHit) {
        this.zoomScale = zoomScale;
        this.boundaryHit = boundaryHit;
    }

    public float getZoomScale() {
        return zoomScale;
    }

    public BoundaryHit getBoundaryHit() {
        return boundaryHit;
    }
}
