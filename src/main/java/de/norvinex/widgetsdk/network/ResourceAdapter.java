/*
 * Picks the concrete Resource subclass for a response object from its "type" field, so a mixed
 * content list deserializes into offers, products, links and categories.
 */
package de.norvinex.widgetsdk.network;

import android.util.Log;

import de.norvinex.widgetsdk.model.resource.Category;
import de.norvinex.widgetsdk.model.resource.Link;
import de.norvinex.widgetsdk.model.resource.Offer;
import de.norvinex.widgetsdk.model.resource.Product;
import de.norvinex.widgetsdk.model.resource.Resource;
import de.norvinex.widgetsdk.network.client.ResponseAdapter;

import java.lang.reflect.Type;

public class ResourceAdapter implements ResponseAdapter {
	
	private static final String TAG = ResourceAdapter.class.getSimpleName();

	@Override
	public Class getType() {
		return Resource.class;
	}

	@Override
	public String getTypeField() {
		return "type";
	}

	@Override
	public Type getTypeForFieldValue(String fieldValue) {
		
		try {
			Resource.ContentType contentType = Resource.ContentType.fromString(fieldValue);
			
			switch (contentType) {
				case OFFER: return Offer.class;
				case PRODUCT: return Product.class;
				case LINK: return Link.class;
				case CATEGORY: return Category.class;
				// The undefined content type falls back to the plain Resource class rather than
				// null, so such objects still deserialize.
				case UNDEFINED: return Resource.class;
			}
		} catch (IllegalArgumentException e) {
			// A value that fromString rejects is logged and falls through to null, leaving the
			// caller to handle an object that could not be mapped.
			Log.w(TAG, "Could not get type for value: " + fieldValue);
		}		
		
		return null;		
	}

}
