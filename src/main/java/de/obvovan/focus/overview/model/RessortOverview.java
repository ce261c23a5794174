/*
 * Ressort page overview; it adds nothing to Overview.
 */
package de.obvovan.focus.overview.model;

public interface RessortOverview extends Overview {

}
