/*
 * Empty response model with no fields or methods, so it carries no data.
 */
package de.norvinex.widgetsdk.model.response;

public class Meta {
}
