/*
 * Turns two back presses within two seconds into an exit. The first press shows a toast, and the
 * second calls the exit callback.
 */
package kr.ixvanor.commonlib;

import android.app.Activity;
import android.widget.Toast;

public class BackPressExitHelper {

   private long         lastBackPressTime = 0;
   private Toast        toast;
   private Activity           activity;
   private ExitCallback exitCallback;
   public String        message;

	public BackPressExitHelper(Activity activity, String message, ExitCallback exitCallback) {
		super();
		this.activity = activity;
		this.message = message;
		this.exitCallback = exitCallback;
	}

   private void showToast() {
	   toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
      toast.show();
   }

   /**
    * lastBackPressTime starts at 0, so the first press always shows the toast. For example,
    * presses at 10000 and 11500 ms exit, since 11500 <= 12000.
    */
   public void onBackPressed() {
      if (System.currentTimeMillis() > lastBackPressTime + 2000) {
         lastBackPressTime = System.currentTimeMillis();
         showToast();
      } else if (System.currentTimeMillis() <= lastBackPressTime + 2000) {
    	  this.exitCallback.onExit();
          toast.cancel();
       }
   }
}
