package kr.ixvanor.activity;

import android.view.View;
import android.widget.Button;

/**
 * Switches between list and image views and reloads from page 0 after each switch.
 */
class NearListToggleListener implements View.OnClickListener {
	final NearListFragment fragment;
	
	NearListToggleListener(NearListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		if (fragment.viewMode.equals("image")) {
			fragment.viewMode = "list";
			((Button)view).setText("목록형");
			fragment.listView.setAdapter(fragment.listAdapter);
			
		} else {
			fragment.viewMode = "image";
			((Button)view).setText("이미지형");
			fragment.listView.setAdapter(fragment.imageAdapter);
		}
		// A reload follows every switch, so the new adapter gets data from the first page.
		fragment.reload();
	}
}
