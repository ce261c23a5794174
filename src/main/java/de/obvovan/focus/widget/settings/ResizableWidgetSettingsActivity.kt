package de.obvovan.focus.widget.settings

import de.obvovan.focus.widget.BaseWidgetProvider
import de.obvovan.focus.widget.ResizableWidgetProvider

/**
 * The settings screen of the resizable widget.
 */
class ResizableWidgetSettingsActivity : BaseWidgetSettingsActivity() {

    override val providerClass: Class<out BaseWidgetProvider> = ResizableWidgetProvider::class.java
}
