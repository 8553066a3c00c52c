package kr.ixvanor.list;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps loaded images in memory by URL. Bitmaps are held softly, so the system can take them back
 * when memory runs short; a missing or released entry reads as null.
 */
public class MemoryCache {

	/**
	 * Wrapped so that get, put and clear can be called from different threads. An entry whose
	 * bitmap was reclaimed stays in the map until it is put again or cleared.
	 */
	private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	public Bitmap get(String url) {
		SoftReference<Bitmap> ref = cache.get(url);
		return ref == null ? null : ref.get();
	}

	public void put(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	public void clear() {
		cache.clear();
	}
}
