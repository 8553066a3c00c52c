/*
 * Shows a list dialog with gallery, camera and cancel. PhotoSourceSelectListener maps the chosen
 * position to the matching SettingActivity action.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.view.View;

import com.talkntalk.R;

class PhotoSourceClickListener implements View.OnClickListener
	{
	final SettingActivity activity;
	
	PhotoSourceClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The order matters: PhotoSourceSelectListener acts on positions 0 and 1, and cancel at 2
		// falls through.
		final String[] items = { activity.getResources().getString(R.string.gallery), activity.getResources().getString(R.string.camera),
				activity.getResources().getString(R.string.cancel) };
		
		new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT).setItems(items, new PhotoSourceSelectListener(this)).show();
	}
	}
