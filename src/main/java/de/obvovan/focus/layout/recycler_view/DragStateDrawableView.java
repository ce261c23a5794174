package de.obvovan.focus.layout.recycler_view;

/**
 * Use this interface if a custom view should react to drag items with view changes, eg. add a border to the view
 */
public interface DragStateDrawableView
{
    /**
     * Called on every drawn drag frame. False is passed once the drag is no longer active.
     */
    void setDragged(boolean isDragged);
}
