package de.obvovan.focus.ui.screen.widgets_variants_info.model

/**
 * Properties are open vals: a subclass overrides those it sets and inherits these defaults for
 * the rest.
 */
abstract class WidgetVariantType {
    open val isActive: Boolean = false
    open val title: String? = null
    open val variants: Map<String, Boolean>? = null
}
