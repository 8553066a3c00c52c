/*
 * Maps a URL to a file in the app's cache directory named after the URL's hash code, so URLs with
 * equal hash codes share a file.
 */
package kr.ixvanor.list;

import android.content.Context;

import java.io.File;

import kr.ixvanor.commonlib.Logger;

public class FileCache {
	
	private File cacheDir;

	public FileCache(Context context) {
		this.cacheDir = context.getCacheDir();
		if(!this.cacheDir.exists()) {
			this.cacheDir.mkdirs();
		}
	}

	public File getCacheFile(String url) {
		String filename = String.valueOf(url.hashCode());

		Logger.log("cacheDir", this.cacheDir+filename);
		return new File(this.cacheDir, filename);
	}
}
