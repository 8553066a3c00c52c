/*
 * Supplies the photo viewer's pages, one PhotoView for each URL in the activity's photoUrls list.
 * A view is built and added to the container when the pager asks for a page and removed when the
 * page is destroyed. The object that instantiateItem returns is the view itself, which is why
 * isViewFromObject compares by identity.
 */
package kr.ixvanor.activity;

import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {
    final PhotoViewPagerActivity activity;

    PhotoPagerAdapter(PhotoViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return activity.photoUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPhotoView(container, position);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public View createPhotoView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // The image loader fills the view from its URL; the cast requires photoUrls to hold
        // strings.
        activity.imageLoader.setImage((String) activity.photoUrls.get(position), photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }
}
