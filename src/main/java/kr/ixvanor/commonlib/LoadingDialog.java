/*
 * Shows a non-cancelable, indeterminate spinner by delegating to an inner ProgressDialog; the
 * outer dialog only wraps it.
 */
package kr.ixvanor.commonlib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {

    private ProgressDialog progressDialog; 

   /**
    * 로딩바 다이얼로그 생성자
    * @param context
    */
   public LoadingDialog(Context context, String message) {
       super(context);

       // show and dismiss act on this inner dialog, so the settings applied here are what the user
       // sees.
       progressDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
       progressDialog.setMessage(message);
       progressDialog.setIndeterminate(true);
       progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
       progressDialog.setCancelable(false);
   }

   /**
    * dismiss 한다. 
    */
   @Override   
   public void dismiss() {
	         progressDialog.dismiss(); 
   }

   /**
    * show 한다.
    */
   @Override
   public void show() {
       progressDialog.show();
   }
}
