package kr.ixvanor.activity;

/**
 * Updates the "n/total" page counter when the page changes.
 */
class PhotoPageChangeListener implements android.support.v4.view.ch {
    final PhotoViewPagerActivity activity;

    PhotoPageChangeListener(PhotoViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        // With one photo or none the counter is never set, so it keeps its layout text.
        if (activity.photoUrls.size() > 1)
            activity.countView.setText(position  + 1 + "/" + activity.photoUrls.size());
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int state) {
    }

}
