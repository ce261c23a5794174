// Stand-in for the price-comparison widget SDK (de.norvinex.widgetsdk, not served by any registry):
// picks the class a response object is read as, from the value of its type field.
package de.norvinex.widgetsdk.network.client;

import java.lang.reflect.Type;

public interface ResponseAdapter {

    /** The base type this adapter chooses a subclass of. */
    Class getType();

    /** The name of the field whose value names the subclass. */
    String getTypeField();

    /** The subclass for a field value, or null when there is none. */
    Type getTypeForFieldValue(String fieldValue);
}
