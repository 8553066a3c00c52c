/*
 * Shows a loaded bitmap on the UI thread after LoadTask posts it through the loader's handler. The
 * view is checked again, since it may have been bound to another URL after posting. A null bitmap
 * from a failed load shows the loader's placeholder instead.
 */
package kr.ixvanor.list;

import android.graphics.Bitmap;

//Thread로부터 생성된 비트맵을 UI thread상에서 띄워주기 위한 class
class UiDisplayTask implements Runnable {
	final ImageLoader loader;
    ImageRequest request;
    Bitmap bitmap;
     
    public UiDisplayTask(ImageLoader parent, Bitmap b, ImageRequest p) {
        loader = parent; bitmap=b; request=p;
    }
     
    public void run() {
        if(loader.isViewReused(request))
            return;
        if(bitmap!=null) {
            if(loader.roundCorners==true) {
        		request.view.setImageBitmap(ImageLoader.roundBitmap(bitmap));
            } else {
            	request.view.setImageBitmap(ImageLoader.plainBitmap(bitmap));
            }
        } else {
        	if(loader.roundCorners==true) {
        		request.view.setImageBitmap(ImageLoader.roundBitmap(loader.placeholder));
            } else {
            	request.view.setImageBitmap(ImageLoader.plainBitmap(loader.placeholder));
            }
        }
    }
}
