/*
 * Group-expand listener for the notice list with an empty body, so an expand triggers no extra
 * work.
 */
package kr.ixvanor.activity;

import android.widget.ExpandableListView;

class NoticeListGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final NoticeListActivity activity;

    NoticeListGroupExpandListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {}
}
