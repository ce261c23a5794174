/*
 * Records an Android widget event under the category "Android Widget". Unlike WidgetClicked, the
 * caller's action string is the event action and the widget type is the label, with nothing extra
 * added to the data map.
 */
package de.obvovan.focus.tracking.event;

public class WidgetEvent extends BaseDefaultEvent
{
    /**
     * @param action           android widget action
     * @param androidWidgetType android widget type
     */
    public WidgetEvent(String action, String androidWidgetType)
    {
        super(action, androidWidgetType);
    }

    @Override
    protected Object getCategory()
    {
        return "Android Widget";
    }

    @Override
    protected Object getAction()
    {
        return getExtraData(0);
    }

    @Override
    protected Object getLabel()
    {
        return getExtraData(1);
    }
}
