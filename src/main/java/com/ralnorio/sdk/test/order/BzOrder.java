/*
 * An order number fetched from the game's server before payment, with the extension the server
 * sends back for it.
 */
package com.ralnorio.sdk.test.order;

public class BzOrder {

	private final String order;
	private final String extension;

	public BzOrder(String order, String extension) {
		this.order = order;
		this.extension = extension;
	}

	public String getOrder() {
		return order;
	}

	public String getExtension() {
		return extension;
	}
}
