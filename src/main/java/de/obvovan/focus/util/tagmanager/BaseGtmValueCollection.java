/*
 * Base type for value groups that Configuration refreshes by calling onContainerUpdate with each
 * container it applies. Only when logging is enabled does toString list every field by reflection.
 * Configuration's log message relies on this, since it prints each collection field through its
 * toString.
 */
package de.obvovan.focus.util.tagmanager;

import com.google.android.gms.tagmanager.Container;

import de.obvovan.focus.util.Utils;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class BaseGtmValueCollection {

    protected abstract void onContainerUpdate(Container container);

    @Override
    public String toString() {
        if (Utils.isLoggingEnabled()) {
            return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
        } else {
            return super.toString();
        }
    }
}
