/*
 * Asks the user to confirm marking every message read. OK goes to ReadAllConfirmListener, which
 * sends the request; Cancel goes to ReadAllCancelListener, which does nothing.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.view.View;

import com.talkntalk.R;

// 모든 메시지를 읽은 상태로
class ReadAllClickListener implements View.OnClickListener {
    /**
     * Gives the dialog listeners access to the fragment's context, resources and user id through
     * this object.
     */
    final ChatRoomListFragment fragment;
    ReadAllClickListener(
            ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.context, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(fragment.getResources().getString(R.string.menu_go_memo_room_out))
                .setMessage("모든 메시지를 읽은상태로 변경합니다. 계속하시겠습니까?.")
                .setPositiveButton(
                        fragment.getResources().getString(R.string.ok),
                        new ReadAllConfirmListener(this)
                )
                .setNegativeButton(
                        fragment.getResources().getString(R.string.cancel),
                        new ReadAllCancelListener(this)
                )
                .show();

    }

}
