/*
 * Opens the gift detail screen for a clicked row: the row position comes from the view's tag, the
 * matching GiftItem is fetched from the item adapter, and its title, code, image, index and price
 * travel to GiftDetailActivity as intent extras.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.list.GiftItem;

/*상품 목록 클릭 핸들러*/
class GiftItemClickListener implements View.OnClickListener {
    final GiftItemActivity activity;

    GiftItemClickListener(GiftItemActivity act){
        activity=act;
    }
    @Override
    public void onClick(View v) {
        // The clicked view must carry an Integer position as its tag; a missing tag or another
        // type fails here.
        int position = (Integer) v.getTag();
        GiftItem ln=(GiftItem)activity.itemAdapter.getItem(position);
        switch (v.getId()) {
            // Only the ll_item_main id opens the details; clicks on any other id are ignored.
            case R.id.ll_item_main:
                Intent intent = new Intent(activity.context, GiftDetailActivity.class);
                intent.putExtra("title", ln.title);
                intent.putExtra("code", ln.code);
                intent.putExtra("img", ln.img);
                intent.putExtra("idx", ln.idx);
                intent.putExtra("price", ln.price);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
