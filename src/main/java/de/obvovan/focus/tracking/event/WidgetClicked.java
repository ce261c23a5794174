/*
 * Records a click on an Android home screen widget with category "Android Widget" and action
 * "clicked". The page id becomes the label, and the widget type is added to the data map under
 * "androidWidgetType".
 */
package de.obvovan.focus.tracking.event;

public class WidgetClicked extends BaseDefaultEvent
{
    /**
     * @param pageId           android widget pageId
     * @param androidWidgetType android widget androidWidgetType
     */
    public WidgetClicked(String pageId, String androidWidgetType)
    {
        super(pageId, androidWidgetType);
    }

    @Override
    protected void addEventData()
    {
        super.addEventData();
        // Index 1 is the slot the constructor fills with androidWidgetType, since the values go to
        // the base in the order pageId, androidWidgetType.
        dataMap.put("androidWidgetType", getExtraData(1));
    }

    @Override
    protected Object getCategory()
    {
        return "Android Widget";
    }

    @Override
    protected Object getAction()
    {
        return "clicked";
    }

    @Override
    protected Object getLabel()
    {
        // Index 0 holds the pageId.
        return getExtraData(0);
    }
}
