/*
 * Updates the photo counter as the user swipes between pages; scroll progress and scroll state
 * events are ignored.
 */
package kr.ixvanor.activity;

class PhotoPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final PhotoViewPagerActivity activity;

    PhotoPageChangeListener(PhotoViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The counter is written only when there are two or more photos; position is zero-based,
        // so page 0 of 3 reads "1/3".
        if (activity.photoUrls.size() > 1)
            activity.countView.setText(position  + 1 + "/" + activity.photoUrls.size());
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
