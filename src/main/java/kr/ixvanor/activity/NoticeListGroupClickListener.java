/*
 * Group-click listener for the notice expandable list that does nothing. Returning false lets the
 * list expand or collapse the group as usual.
 */
package kr.ixvanor.activity;

import android.view.View;
import android.widget.ExpandableListView;

class NoticeListGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final NoticeListActivity activity;

    NoticeListGroupClickListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(
            ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
