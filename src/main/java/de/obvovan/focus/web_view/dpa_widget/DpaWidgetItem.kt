/*
 * Describes one embeddable widget: title, source URL, optional call-to-action.
 */
package de.obvovan.focus.web_view.dpa_widget

import de.obvovan.focus.article.model.GenericButtonItem

interface DpaWidgetItem {
    val title: String
    val src: String
    val callToAction: GenericButtonItem?
}
