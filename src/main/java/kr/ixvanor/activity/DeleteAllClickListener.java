/*
 * Asks the user to confirm leaving every chat room. OK goes to DeleteAllConfirmListener, which
 * sends the request; Cancel goes to DeleteAllCancelListener, which does nothing.
 */
package kr.ixvanor.activity;

import android.app.AlertDialog;
import android.view.View;

import com.talkntalk.R;

// 전체 탈퇴
class DeleteAllClickListener implements View.OnClickListener {
    /**
     * Kept so the dialog listeners can reach the fragment's context, resources and user id through
     * this object.
     */
    final ChatRoomListFragment fragment;
    DeleteAllClickListener(
            ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // The builder is created anew on each tap, so each tap shows a fresh dialog.
        new AlertDialog.Builder(fragment.context, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(fragment.getResources().getString(R.string.menu_go_memo_room_out))
                .setMessage("모든 채팅방에서 나가시겠습니까?\n전체 채팅방 삭제시 모든 사용자와의 연결이 끊어집니다.")
                .setPositiveButton(
                        fragment.getResources().getString(R.string.ok),
                        new DeleteAllConfirmListener(this)
                )
                .setNegativeButton(
                        fragment.getResources().getString(R.string.cancel),
                        new DeleteAllCancelListener(this)
                )
                .show();

    }

}
