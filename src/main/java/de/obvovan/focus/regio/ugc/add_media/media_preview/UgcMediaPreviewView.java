/*
 * Shows one gallery uri as a 100 dp square thumbnail in the preview strip, overlays a play icon
 * for videos, and forwards taps to the Item's listener. Thumbnails load through a single static
 * Picasso instance. That instance uses the app's OkHttp client plus an extra request handler that
 * builds video thumbnails from the file path. handle starts a load and onMovedToScrapHeap cancels
 * it.
 */
package de.obvovan.focus.regio.ugc.add_media.media_preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import de.obvovan.focus.R;
import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.layout.recycler_view.RecyclerItemView;
import de.obvovan.focus.regio.ugc.media_info.UgcMediaUtils;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.DataProvider;

class UgcMediaPreviewView extends AppCompatImageView implements RecyclerItemView<UgcMediaPreviewView.Item> {
	/**
	 * One Picasso instance is shared by all preview views. It is held strongly, so it is built
	 * once and its threads are not left behind by a rebuild.
	 */
	private static Picasso previewPicasso;

	/**
	 * Pixel size of 100 dp, used for both layout sides and for the decode width.
	 */
	private final int hundredDp;
	private final Drawable videoOverlayIcon;
	private Item item;

	public UgcMediaPreviewView(Context context) {
		super(context);
		hundredDp = Utils.calcPixelsFromDp(context, 100);

		setLayoutParams(new ViewGroup.LayoutParams(hundredDp, hundredDp));
		setScaleType(ImageView.ScaleType.CENTER);
		// Reads the item at click time, so taps before the first bind are ignored.
		setOnClickListener(v -> {
			if (item != null) {
				item.listener.onClickMediaPreviewStrip(item.mediaUri);
			}
		});
		videoOverlayIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_photo_ugc_play_circle, null);

		BackgroundCompat.setDefaultSelector(this);
	}

	@Override
	public void handle(Item item) {
		this.item = item;
		getOrCreatePicassoPreview()
			.load(item.mediaUri)
			.placeholder(R.drawable.ic_image_placeholder)
			.error(AppCompatResources.getDrawable(getContext(), R.drawable.ic_photo_ugc_broken_image))
			.resize(hundredDp, 0)
			.into(this);
	}

	/**
	 * The first call builds the instance with the calling view's context; later calls return the
	 * same instance, whichever view asks.
	 */
	private Picasso getOrCreatePicassoPreview() {
        if (previewPicasso == null) {
            OkHttp3Downloader downloader = new OkHttp3Downloader(DataProvider.getInstance().getOkHttpClient());
            previewPicasso = new Picasso.Builder(getContext())
				.downloader(downloader)
				.addRequestHandler(new VideoRequestHandler())
				.build();
        }
        return previewPicasso;
	}

	@Override
	public void onMovedToScrapHeap() {
		// Cancels the pending load so a recycled view isn't filled with the old item's image. This
		// may build the shared instance if it was not built yet.
		getOrCreatePicassoPreview().cancelRequest(UgcMediaPreviewView.this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (item == null || !item.isSourcedByVideo() || canvas == null) {
			return;
		}
		// The icon covers the middle third: a 300 px canvas gives an inset of 100 and bounds 100
		// to 200 on both axes. The vertical inset also uses the width, which matches the height
		// because the layout params are square.
		int inset = canvas.getWidth() / 3;
		videoOverlayIcon.setBounds(inset, inset, canvas.getWidth() - inset, canvas.getHeight() - inset);
		videoOverlayIcon.draw(canvas);
	}

	public static class Item implements RecyclerItem<UgcMediaPreviewView> {

		private final Uri mediaUri;
		private final UgcMediaPreviewStripFragment.OnClickMediaPreviewStripListener listener;
		private final boolean sourcedByVideo;

		public Item(UgcMediaPreviewStripFragment.OnClickMediaPreviewStripListener listener, Uri mediaUri) {
			this.mediaUri = mediaUri;
			this.listener = listener;
			// Decided once from the uri, so onDraw does not re-check it on every frame.
			this.sourcedByVideo = UgcMediaUtils.isVideoUri(mediaUri);
		}

		private boolean isSourcedByVideo() {
			return sourcedByVideo;
		}

		@NonNull
		@Override
		public UgcMediaPreviewView createView(@NonNull Context context) {
			return new UgcMediaPreviewView(context);
		}
	}

	private class VideoRequestHandler extends RequestHandler {
		@Override
        public boolean canHandleRequest(Request data) {
        	// Claims only video uris; image uris fall through to Picasso's built-in handlers.
        	return UgcMediaUtils.isVideoUri(data.uri);
        }

        @Override
		public Result load(Request request, int networkPolicy) {
			// MINI_KIND asks for a small frame from the video file at the uri's path, and the
			// result is reported as loaded from disk.
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
			return new Result(bitmap, Picasso.LoadedFrom.DISK);
		}
	}

}
