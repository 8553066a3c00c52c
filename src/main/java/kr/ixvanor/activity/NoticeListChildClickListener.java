/*
 * Child-click listener for the notice expandable list that does nothing. Returning false leaves
 * the click unhandled, so the list's default handling applies.
 */
package kr.ixvanor.activity;

import android.view.View;
import android.widget.ExpandableListView;

class NoticeListChildClickListener implements ExpandableListView.OnChildClickListener {
    final NoticeListActivity activity;

    NoticeListChildClickListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(
            ExpandableListView parent,
            View v,
            int groupPosition,
            int childPosition,
            long id) {
        return false;
    }
}
