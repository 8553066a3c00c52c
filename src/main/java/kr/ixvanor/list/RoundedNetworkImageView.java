package kr.ixvanor.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Profile picture view of the call and profile dialogs (R.id.img_profile). The picture itself is
 * set by ImageLoader, which already hands over rounded bitmaps.
 */
public class RoundedNetworkImageView extends ImageView {
    /**
     * Only the two-argument constructor exists, so the view is made from a layout.
     */
    public RoundedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
