/*
 * Opens the gift item screen for the tapped brand row. It looks up the row's GiftBrand in the
 * activity's adapter, using the position stored in the view's tag.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.list.GiftBrand;

class GiftBrandItemClickListener implements View.OnClickListener {

    GiftBrandActivity activity;

    GiftBrandItemClickListener(GiftBrandActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        // The tag must hold the row position as an Integer; any other tag fails the cast.
        Integer pos = (Integer) v.getTag();
        GiftBrand item = (GiftBrand) activity.brandAdapter.getItem(pos);

        switch (v.getId()) {
            case R.id.ll_item_main:
                Intent intent = new Intent(activity.context, GiftItemActivity.class);
                // Builds a breadcrumb title: an activity title "Coffee" and an item title "Cafe"
                // give "Coffee > Cafe".
                intent.putExtra("title", activity.title + " > " + item.title);
                intent.putExtra("code", item.code);
                intent.putExtra("img", item.img);
                intent.putExtra("idx", item.idx);
                activity.startActivity(intent);
                break;
        }
    }
}
