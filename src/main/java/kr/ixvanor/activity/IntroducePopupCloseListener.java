/*
 * Click listener that closes the introduction popup by finishing its activity on any click.
 */
package kr.ixvanor.activity;

import android.view.View;

class IntroducePopupCloseListener implements View.OnClickListener{
    final IntroducePopupActivity activity;

    IntroducePopupCloseListener(IntroducePopupActivity act){
        activity=act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
