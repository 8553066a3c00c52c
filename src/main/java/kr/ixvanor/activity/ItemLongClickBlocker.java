/*
 * Swallows long presses on chat list items. Returning true marks each event as consumed, so no
 * default long-click handling follows.
 */
package kr.ixvanor.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickBlocker implements AdapterView.OnItemLongClickListener {
	final ChatContentsViewActivity activity;

	ItemLongClickBlocker(ChatContentsViewActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public boolean onItemLongClick(final AdapterView parent, View view, final int position, final long id) {
		return true;
	}
}
