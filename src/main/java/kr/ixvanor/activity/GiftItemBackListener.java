/*
 * Click listener that closes the gift item screen by finishing its activity, whatever view was
 * clicked.
 */
package kr.ixvanor.activity;

import android.view.View;

/*백버튼 핸들러*/
class GiftItemBackListener implements View.OnClickListener{
    final GiftItemActivity activity;

    GiftItemBackListener(GiftItemActivity act) {
        activity=act;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
