/*
 * Acts on a pick from the image source dialog: the dialog is dismissed first, then item 0 opens
 * the gallery and item 1 the camera through the login activity.
 */
package kr.ixvanor.activity;

import android.content.DialogInterface;

class LoginImagePickerItemListener implements DialogInterface.OnClickListener {
    final LoginImagePickerListener clickListener;

    LoginImagePickerItemListener(LoginImagePickerListener clkl){clickListener=clkl;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any other index, such as the third cancel entry, only closes the dialog.
        if(which==0) {
            clickListener.activity.openGallery();
        } else if(which==1) {
            clickListener.activity.openCamera();
        }
    }
}
