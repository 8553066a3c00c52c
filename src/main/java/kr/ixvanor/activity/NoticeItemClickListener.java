/*
 * Opens an alert dialog showing the full text of the tapped notice.
 */
package kr.ixvanor.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import kr.ixvanor.list.NoticeItem;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final NoticeActivity activity;

    NoticeItemClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Log.e("noticeClick", "click");
        // The click position indexes the activity's adapter directly.
        NoticeItem item = (NoticeItem) activity.adapter.getItem(position);
        Intent intent = new Intent(activity.context, DialogAlert.class);
        intent.putExtra("text", item.getText());
        // SINGLE_TOP reuses the alert if it is already on top instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
