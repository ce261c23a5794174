package de.obvovan.focus.ui.screen.widgets_variants_info.model

/**
 * Properties are final vals, so subclasses inherit these defaults unchanged.
 */
abstract class WidgetVariantType {
    val isActive: Boolean = false
    val title: String? = null
    val variants: Map<String, Boolean>? = null
}
