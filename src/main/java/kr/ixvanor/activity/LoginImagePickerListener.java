/*
 * On a click, shows a list dialog with gallery, camera and cancel entries in that order;
 * LoginImagePickerItemListener maps the picked index back to an action.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.view.View;

import com.talkntalk.R;

class LoginImagePickerListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginImagePickerListener(LoginActivity act){activity=act;}
    @Override
    public void onClick(View v) {
        // The order matters: index 0 must stay gallery and index 1 camera to match the checks in
        // LoginImagePickerItemListener.
        String[] items = {activity.getResources().getString(R.string.gallery),
                activity.getResources().getString(R.string.camera),
                activity.getResources().getString(R.string.cancel)};

        AlertDialog.Builder b = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
        b.setItems(items, new LoginImagePickerItemListener(this));
        b.show();
    }
}
