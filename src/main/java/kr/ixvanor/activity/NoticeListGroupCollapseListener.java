/*
 * Group-collapse listener for the notice list with an empty body, so a collapse triggers no extra
 * work.
 */
package kr.ixvanor.activity;

import android.widget.ExpandableListView;

class NoticeListGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final NoticeListActivity activity;

    NoticeListGroupCollapseListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {}
}
