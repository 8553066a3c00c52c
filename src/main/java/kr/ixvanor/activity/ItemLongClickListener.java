/*
 * Consumes every long press on a chat list item by returning true, so no further long-click
 * handling follows. It does nothing else.
 */
package kr.ixvanor.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
{
	final ChatContentsViewActivity2 activity;
	
	ItemLongClickListener(ChatContentsViewActivity2 activity)
    {
    	this.activity = activity;
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		return true;
	}
}
