/*
 * Maps a widget type string to a constant, and returns UNSUPPORTED for any string that matches
 * none of the mapped values.
 */
package de.obvovan.focus.article.chip_best_check;

enum NorviNexWidgetType {
    SINGLE_WIDGET("product"),
    SPSO_WIDGET("single_product"),
    MPC_WIDGET("category"),
    UNSUPPORTED("unsupported");

    public static NorviNexWidgetType fromString(String string) {

        for (NorviNexWidgetType widgetType : NorviNexWidgetType.values()) {
            final String widgetTypeAsString = widgetType.type;

            // Concatenating with "" turns a null argument into "null", which matches no type, so
            // null yields UNSUPPORTED instead of throwing.
            if (widgetTypeAsString.equals("" + string))
                return widgetType;
        }

        return UNSUPPORTED;
    }

    private final String type;

    NorviNexWidgetType(String type) {
        this.type = type;
    }
}
