package kr.ixvanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Notice image of DialogNotice (R.id.riv_Image). DialogNoticeImageHandler sets the picture; the
 * layout (adjustViewBounds) keeps its aspect ratio at full width.
 */
public class ResizableImageView extends ImageView {
    /**
     * Only the constructor a layout file uses; the view is always inflated from XML.
     */
    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
