/*
 * Pairs an image URL with the ImageView waiting for it and its owning loader.
 */
package kr.ixvanor.list;

import android.widget.ImageView;

class ImageRequest {
	final ImageLoader loader;
	public String url;
	public ImageView view;

	public ImageRequest(ImageLoader parent, String url, ImageView view) {
		loader = parent;
		this.url = url;
		this.view = view;
	}
}
