package kr.ixvanor.list;

import android.graphics.Bitmap;

//executor에서 실행되는 이미지 로딩 작업
class LoadTask implements Runnable {
	final ImageLoader loader;
	ImageRequest request;

	LoadTask(ImageLoader parent, ImageRequest request) {
		loader = parent;
		this.request = request;
	}

	public void run() {
		try {
			//현재의 Thread가 이미지를 다운로드해야 할 경우
			if (!loader.isViewReused(request)) {
				//WAN상에서 다운로드 작업을 수행해야 하기 때문에 조금 느릴 수 있으므로 UI thread와 분리할 필요 있음, 따라서 새로운 Thread상에서 실행
				Bitmap bmp = loader.loadBitmap(request.url);
				
				//캐쉬데이타 저장
				loader.memoryCache.put(request.url, bmp);
				// The first check skips the download if the view was already rebound. This second
				// check is needed because the download can be slow and the view may be rebound
				// meanwhile. The bitmap is cached either way.
				if (!loader.isViewReused(request)) {
					UiDisplayTask task = new UiDisplayTask(loader, bmp, request);
					loader.handler.post(task);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
