package de.obvovan.focus.layout.recycler_view;

import android.view.View;

/**
 * RecyclerItem which has an unmodifiable hashcode to identify an item even the content changes
 * eg. for restore the scroll position
 *
 * @HINT: The hashcode is can identify an item, but only on the device where the hashcode was
 *          generated. In more complex use-cases we need an R.id.??? or a hashing algorithm to
 *          hash the same RecyclerItem always identical on every device and every app version
 */
public abstract class BaseIdentifiableItem<T extends View & RecyclerItemView> implements RecyclerViewScrollIdentifier, RecyclerItem<T>
{
    private int hashCode;

    public BaseIdentifiableItem(Object identifiableObject)
    {
        // A null object falls back to the class hash, so every such item of one subclass shares
        // the same scroll id.
        this.hashCode = identifiableObject != null ? identifiableObject.hashCode() : getClass().hashCode();
    }

    @Override
    public final Integer getScrollId()
    {
        return hashCode;
    }
}
