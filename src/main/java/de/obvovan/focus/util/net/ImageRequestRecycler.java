/*
 * Collects Volley image-loader containers so every request started for one owner can be cancelled
 * together; cancelAllRequests also empties the set for reuse.
 */
package de.obvovan.focus.util.net;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashSet;
import java.util.Set;

public class ImageRequestRecycler {

	private Set<ImageLoader.ImageContainer> imageRequests;

	public ImageRequestRecycler() {
		imageRequests = new HashSet<>();
	}

	public ImageRequestRecycler(int size) {
		imageRequests = new HashSet<>(size);
	}

	public boolean add(ImageLoader.ImageContainer request) {
		// Null containers are rejected, and a container already held returns false, so each is
		// cancelled once.
		return request != null && this.imageRequests.add(request);
	}

	public void cancelAllRequests() {
		if (this.imageRequests.isEmpty()) {
			return;
		}

		for (ImageLoader.ImageContainer request : this.imageRequests) {
			request.cancelRequest();
		}

		this.imageRequests.clear();
	}

}
