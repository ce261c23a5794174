/*
 * Tells a response deserializer which concrete Media subclass to build, by reading an object's
 * "type" field. Merchant logo and product image values map to their classes. A value that
 * fromString rejects is logged and answered with null, as is any recognised type without a case
 * here.
 */
package de.norvinex.widgetsdk.network;

import android.util.Log;

import de.norvinex.widgetsdk.model.resource.Media;
import de.norvinex.widgetsdk.model.resource.MerchantLogo;
import de.norvinex.widgetsdk.model.resource.ProductImage;
import de.norvinex.widgetsdk.network.client.ResponseAdapter;

import java.lang.reflect.Type;

public class MediaAdapter implements ResponseAdapter {
	
	private static final String TAG = MediaAdapter.class.getSimpleName();

	@Override
	public Class getType() {		
		return Media.class;
	}

	@Override
	public String getTypeField() {
		return "type";
	}

	@Override
	public Type getTypeForFieldValue(String fieldValue) {
		try {
			Media.ContentType contentType = Media.ContentType.fromString(fieldValue);
			
			switch (contentType) {
				case MERCHANT_LOGO: return MerchantLogo.class;
				case PRODUCT_IMAGE: return ProductImage.class;
			}
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "Could not get type for value: " + fieldValue);
		}
		
		return null;		
	}

}
