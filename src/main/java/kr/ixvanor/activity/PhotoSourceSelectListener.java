/*
 * Acts on the photo source list. Position 0 opens the gallery and 1 the camera; any other
 * position, such as cancel, only closes the dialog.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class PhotoSourceSelectListener implements DialogInterface.OnClickListener
	{
	final PhotoSourceClickListener parent;
	
	PhotoSourceSelectListener(PhotoSourceClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		if (0 == which)
		{
			parent.activity.startGalleryPick();
		}
		else if (1 == which)
		{
			parent.activity.startCameraCapture();
		}
	}
	}
