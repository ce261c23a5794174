package de.obvovan.focus.search;

import com.google.android.gms.tagmanager.Container;

import de.obvovan.focus.util.tagmanager.BaseGtmValueCollection;

/**
 * Holds the search configuration that we obtain from Google Tag Manager.
 */
public class SearchConfiguration extends BaseGtmValueCollection {

	/**
	 * This stays null until the first container update and is replaced on each later update.
	 */
	private String securityToken;

	@Override
	public void onContainerUpdate(Container container) {
		securityToken = container.getString("search_security_token");
	}

	public String getSecurityToken() {
		return securityToken;
	}

}
