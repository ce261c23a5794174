/*
 * Concrete widget provider that plugs the resizable builder into the shared base receiver logic
 * and adds no per-broadcast work.
 */
package de.obvovan.focus.widget;

public class ResizableWidgetProvider extends BaseWidgetProvider {

    @Override
    protected BaseWidgetBuilder createWidgetBuilder(WidgetRefreshManager widgetRefreshManager) {
        return new ResizableWidgetBuilder(widgetRefreshManager);
    }

    @Override
    protected void onReceiveProviderDepended() {
        // nothing todo
    }
}
