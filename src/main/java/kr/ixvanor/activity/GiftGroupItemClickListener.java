/*
 * Opens the brand screen for the tapped group row. It copies code, title, image and idx from the
 * GiftBrandWithPrefix that the adapter holds at the tag's position.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.view.View;

import com.talkntalk.R;

import kr.ixvanor.list.GiftBrandWithPrefix;

class GiftGroupItemClickListener implements View.OnClickListener {

    GiftGroupActivity activity;

    GiftGroupItemClickListener(GiftGroupActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Integer pos = (Integer) v.getTag();
        GiftBrandWithPrefix item = (GiftBrandWithPrefix) activity.groupAdapter.getItem(pos);

        // Only clicks on the ll_item_main view start navigation; any other id is ignored.
        switch (v.getId()) {
            case R.id.ll_item_main:
                Intent intent = new Intent(activity.context, GiftBrandActivity.class);
                intent.putExtra("code", item.code);
                intent.putExtra("title", item.title);
                intent.putExtra("img", item.img);
                intent.putExtra("idx", item.idx);
                activity.startActivity(intent);
                break;
        }
    }
}
