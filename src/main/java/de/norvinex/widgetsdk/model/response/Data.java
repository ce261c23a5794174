/*
 * Holds the list of resources returned as a response's content; the class only offers a getter for
 * it.
 */
package de.norvinex.widgetsdk.model.response;

import de.norvinex.widgetsdk.model.resource.Resource;

import java.util.List;

public class Data {
	
	private List<Resource> content;

	public List<Resource> getContent() {
		return this.content;
	}

}
