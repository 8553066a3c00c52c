/*
 * Feeds a chat conversation into a ListView: JSON arrays of messages become ChatMessage objects,
 * and a marking pass then tags each one. The tags are a date-bar flag, a "child" flag for adjacent
 * bubbles from the same side with equal wtime, and a position string saying whether the entry
 * closes a run. getView reads those tags to choose bubble backgrounds, show or hide the date bar
 * and time, and set bottom margins. It then fills either the sent or the received half of one
 * shared row layout according to the message kind. Profile images and photos go through two
 * separate ImageLoader instances, and loadMessages leaves notifying the view to others, while
 * clearMessages and markAllRead notify it themselves.
 */
package kr.ixvanor.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talkntalk.R;

import java.util.ArrayList;
import java.util.List;

import kr.ixvanor.IxvaNorApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatContentsAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;

	private Activity activity;
	/**
	 * Raw list of ChatMessage in display order, index 0 being the top row; every read casts its
	 * element to ChatMessage.
	 */
	private List messages = new ArrayList();
	/**
	 * Captured once in the constructor; getView derives bubble max widths and photo sizes from
	 * screenWidth.
	 */
	private int screenWidth, screenHeight;
	DisplayMetrics metrics;
	/**
	 * Shared by the profile image and photo views; each gets its row position as tag so the
	 * listener can look the message up through getItem.
	 */
	private View.OnClickListener clickListener;
	public ImageLoader profileLoader; // 프로필.
	public ImageLoader photoLoader; // 사진.

	public ChatContentsAdapter(Activity a, String jsonStr, View.OnClickListener c) {
		this.activity = a;
		this.metrics = a.getResources().getDisplayMetrics();
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
		this.clickListener = c;
		// An empty string skips parsing; a null jsonStr throws NullPointerException here.
		if (!jsonStr.equals("")) {
			loadMessages(jsonStr, false);
		}
		// Created after the initial load, which works because loadMessages uses neither the
		// inflater nor the loaders.
		inflater = (LayoutInflater) a
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		profileLoader = new ImageLoader(activity, true);
		photoLoader = new ImageLoader(activity, false);
	}

	public void clearMessages() {
		// removeAll with the list itself as argument empties it.
		messages.removeAll(messages);
		notifyDataSetChanged();
	}

	/**
	 * Parses jsonStr and recomputes the tags of every held message. With add false the parsed
	 * entries are appended after whatever is already held; with add true they are placed in front
	 * of the existing ones. The adapter is not notified here, so the list refreshes only when
	 * notifyDataSetChanged is called elsewhere.
	 */
	synchronized public void loadMessages(String jsonStr, Boolean add) {
		JSONArray a;
		// A JSONException stops parsing at the bad element. Entries added before it stay in the
		// list, no tags are recomputed, and with add true the set-aside old entries are not put
		// back.
		try {
			a = new JSONArray(jsonStr);
			List tmpList = new ArrayList();
			if (add) {
				// 기존에 가지고 있던 List를 따로 빼두고, 기존 List는 삭제한다.
				tmpList.addAll(messages); // 한 쪽 copy.
				messages.removeAll(messages); // 담았던 리스트 데이터 삭제
			}

			// Walks the array backwards, so [m1, m2, m3] is stored as m3, m2, m1 at the head of
			// the new block.
			for (int i = a.length() - 1; i >= 0; i--) {
				// 최하단부터 위로.
				JSONObject o = a.getJSONObject(i);

				// getString throws JSONException when any of these keys is absent, ending the load
				// at that element.
				ChatMessage c = new ChatMessage(o.getString("ind"),
						o.getString("id"), o.getString("peer_id"),
						o.getString("type"), o.getString("kind"),
						o.getString("peer_nickname"),
						o.getString("peer_profile_img_url"),
						o.getString("peer_profile_thumb_url"),
						o.getString("content"), o.getString("read"),
						o.getString("photo_url"), o.getString("wtime"), "", "",
						"");
				// 다른 날짜 구분태그, 위치 태그, 시간 표시 태그.
				messages.add(c);
			}

			// Old entries go after the new block, so the freshly parsed messages end up at the top
			// of the list.
			if (add)
				messages.addAll(tmpList); // 내용을 합친다.

			// 대화방 메시지 구분을 위해. 사용자와 peer가 번갈아가면서 랜덤하게 얻을수 있으므로 마지막 시간을 비교한다.
			String comp = "";
			// Each of these holds the wtime of the immediately previous entry only when that entry
			// was on its side, and the other is cleared, so a child mark needs two adjacent
			// same-side entries with equal wtime.
			String compSend = "";
			String compPeer = "";

			// Tags are rebuilt over the whole list because merging changes the neighbours at the
			// join. Example with one shared 7-character prefix: A send X, B send X, C other X
			// gives A dateLine yes and position no/send/X. B gets child and position yes/<C
			// type>/X, and C gets position yes.
			for (int y = 0; y < messages.size(); y++) {
				// date_compare, child, yes
				((ChatMessage) messages.get(y)).setDateLine("");
				((ChatMessage) messages.get(y)).setChild("");

				ChatMessage c = (ChatMessage) messages.get(y);
				// Needs a wtime of at least 7 characters, or StringIndexOutOfBoundsException
				// escapes the JSONException catch. Since comp starts as "" and the prefix is never
				// empty, the first entry always gets a date bar.
				String dateTimeNew = c.getWtime().substring(0, 7);
				if (!comp.equals(dateTimeNew)) {
					// 날짜가 다르다. 다른 날짜 구분태그를 해줘야한다.
					((ChatMessage) messages.get(y)).setDateLine("yes");
				} else {
					// 날짜가 같다.
					if (c.getType().equals("send")) {
						// 보낸거.
						if (compSend.equals(c.getWtime())) {
							((ChatMessage) messages.get(y)).setChild("child");
						}
					} else {
						// 받은거.
						if (compPeer.equals(c.getWtime())) {
							((ChatMessage) messages.get(y)).setChild("child");
						}
					}
				}
				// 비교 태그로 변경.
				if (c.getType().equals("send")) {
					compSend = c.getWtime(); // 비교 태그.
					compPeer = "";
				}
				else {
					compSend = "";
					compPeer = c.getWtime(); // 비교 태그.
				}
				// 다음 최하단 위치 태그.
				if (messages.size() - 1 > y) {
					// Yes when the next entry is on the other side or, on the same side, has a
					// different wtime; no only when it continues the same side at the same wtime.
					// getView checks only the yes prefix, not the type and wtime after the
					// slashes.
					if (c.getType().equals("send")) {
						// 내가 보낸거.
						if (!((ChatMessage) messages.get(y + 1)).getType().equals(
								"send")) {
							// 다음은 상대가 보낸 데이터다. 태그.
							((ChatMessage) messages.get(y)).setPosition("yes/"
									+ ((ChatMessage) messages.get(y+1)).getType() + "/"
									+ ((ChatMessage) messages.get(y+1)).getWtime());
						} else {
							// 같은 내가 보낸 데이터다. 날짜 보고 검사.
							if (!((ChatMessage) messages.get(y + 1)).getWtime()
									.equals(compSend))
								((ChatMessage) messages.get(y)).setPosition("yes/"
										+ ((ChatMessage) messages.get(y+1)).getType() + "/"
										+ ((ChatMessage) messages.get(y+1)).getWtime()); // 날짜가 다르다.
							else
								((ChatMessage) messages.get(y)).setPosition("no/"
										+ ((ChatMessage) messages.get(y+1)).getType() + "/"
										+ ((ChatMessage) messages.get(y+1)).getWtime()); // 날짜가 같다.
						}
					} else {
						// 상대가 보낸거.
						if (((ChatMessage) messages.get(y + 1)).getType().equals(
								"send")) {
							// 다음은 내가 보낸 데이터다. 태그.
							((ChatMessage) messages.get(y)).setPosition("yes/"
									+ ((ChatMessage) messages.get(y+1)).getType() + "/"
									+ ((ChatMessage) messages.get(y+1)).getWtime());
						} else {
							// 같은 상대가 보낸 데이터. 날짜 보고 검사.

							if (!((ChatMessage) messages.get(y + 1)).getWtime()
									.equals(compPeer))
								((ChatMessage) messages.get(y)).setPosition("yes/"
										+ ((ChatMessage) messages.get(y+1)).getType() + "/"
										+ ((ChatMessage) messages.get(y+1)).getWtime()); // 날짜가 다르다.
							else
								((ChatMessage) messages.get(y)).setPosition("no/"
										+ ((ChatMessage) messages.get(y+1)).getType() + "/"
										+ ((ChatMessage) messages.get(y+1)).getWtime()); // 날짜가 같다.
						}
					}
				} else {
					// 마지막이다.
					((ChatMessage) messages.get(y)).setPosition("yes");
				}
				// Updated after all checks so the next entry compares against this one's prefix.
				comp = dateTimeNew;// 비교 태그.
			}
		} catch (JSONException e) { }
	}

	/**
	 * Sets read to "0" on every message; getView shows the read indicator only for "1", so it
	 * disappears from all sent bubbles.
	 */
	public void markAllRead() {
		for (int i = 0; i < this.messages.size(); i++) {
			((ChatMessage) messages.get(i)).setRead("0");
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a message when the list is reloaded.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so visibilities, backgrounds and compound drawables are reset below
		// on every call, not only after inflating.
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.chat_contents_list_item, null);

		TextView peerNickname = (TextView) vi
				.findViewById(R.id.peer_nickname);
		TextView peerContent = (TextView) vi
				.findViewById(R.id.peer_chat_content);
		ImageView peerPhoto = (ImageView) vi
				.findViewById(R.id.peer_chat_photo);
		TextView peerDate = (TextView) vi
				.findViewById(R.id.peer_chat_date);
		RelativeLayout peerProfileLayout = (RelativeLayout) vi
				.findViewById(R.id.peer_profile_layout);
		ImageView peerProfile = (ImageView) vi
				.findViewById(R.id.peer_profile_image);
		TextView myContent = (TextView) vi.findViewById(R.id.my_chat_content);
		ImageView myPhoto = (ImageView) vi
				.findViewById(R.id.my_chat_photo);
		TextView myDate = (TextView) vi.findViewById(R.id.my_chat_date);

		TextView readShow = (TextView) vi.findViewById(R.id.read_show);
		LinearLayout ll_ChatContent = (LinearLayout) vi.findViewById(R.id.ll_ChatContent);

		// Both photos start hidden so a recycled photo row does not keep its image on a text row.
		peerPhoto.setVisibility(View.GONE);
		myPhoto.setVisibility(View.GONE);

		// The position tag lets clickListener find the tapped row's message.
		peerProfile.setTag(position);
		peerProfile.setOnClickListener(clickListener);

		final ChatMessage m = (ChatMessage) messages.get(position);

		String text = m.getContent();

		LinearLayout ll_LineDate = (LinearLayout) vi.findViewById(R.id.ll_LineDate);
        TextView tv_LineDate = (TextView) vi.findViewById(R.id.tv_LineDate);
        // The bar shows the same 7-character wtime prefix that loadMessages compared.
        if (m.getDateLine().equals("yes")) {
            ll_LineDate.setVisibility(View.VISIBLE);
            tv_LineDate.setText(m.getWtime().substring(0, 7));
        } else {
            ll_LineDate.setVisibility(View.GONE);
        }
	    
		// Sent rows use the my_* views; the peer views and the whole profile layout are hidden.
		if ("send".equals(m.getType())) {
			peerNickname.setVisibility(View.GONE);
			peerContent.setVisibility(View.GONE);
			peerDate.setVisibility(View.GONE);
			peerProfile.setVisibility(View.GONE);

			myDate.setVisibility(View.VISIBLE);
			peerProfileLayout.setVisibility(View.GONE); // 레이아웃 자체를 날려야한다.

			myContent.setCompoundDrawables(null, null, null, null); // 초기화를 해줘야
																	// 보임.
															
			if(m.getChild().equals("child"))
				myContent.setBackgroundResource(R.drawable.my_chat_message_child);
			else
				myContent.setBackgroundResource(R.drawable.my_chat_message);

			// A position starting with yes closes a run: the time is shown and the content gets 15
			// dp of bottom margin, e.g. 30 px at density 2.0. Inside a run the time is hidden and
			// the margin is 0.
			if (m.getPosition().startsWith("yes")) {
				myDate.setVisibility(View.VISIBLE);
				
				float scale = activity.getResources().getDisplayMetrics().density;
				
		        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ll_ChatContent.getLayoutParams();
		        params.setMargins(0, 0, 0, (int)(15 * scale));
			} else {
				myDate.setVisibility(View.GONE);
				
				float scale = activity.getResources().getDisplayMetrics().density;
				
		        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ll_ChatContent.getLayoutParams();
		        params.setMargins(0, 0, 0, 0);
			}

			// 읽음유무 visibility 설정
			if ("1".equals(m.getRead())) {
				// INVISIBLE in the else branch keeps the indicator's space in the layout.
				readShow.setVisibility(View.VISIBLE);
			} else {
				// 이미지 교체 안하고 visibillty 로 보이고 안보이게 변경.
				readShow.setVisibility(View.INVISIBLE);
			}

			if ("text".equals(m.getKind())) {
				// text 에는 메시지가 들어온다.
				myContent.setText(text);
				// The time is wtime from index 8 to its end, so wtime needs at least 8 characters.
				myDate.setText(m.getWtime().substring(8, m.getWtime().length()));

				myContent.setVisibility(View.VISIBLE);
				// The division runs first: on a 1080 px screen 1080 / 100 * 70 is 700 px, not 756.
				myContent.setMaxWidth(screenWidth / 100 * 70);
				myPhoto.setVisibility(View.GONE);
				peerPhoto.setVisibility(View.GONE);
			}

			else if ("photo".equals(m.getKind())) {

				// 비율은 반으로 한다.
				int iv_Width = screenWidth / 2;
				// Square at half the screen width, e.g. 540 x 540 px on a 1080 px screen.
				int iv_Height = iv_Width;

				myContent.setText(text);
				myDate.setText(m.getWtime().substring(8, m.getWtime().length()));

				myContent.setVisibility(View.GONE);

				ViewGroup.LayoutParams params = myPhoto.getLayoutParams();
				params.width = iv_Width;
				params.height = iv_Height;
				myPhoto.setLayoutParams(params);

				photoLoader.setImage(m.getPhotoUrl(), myPhoto);
                
                myPhoto.setVisibility(View.VISIBLE);
				// Tag and listener let the click handler tell which photo was tapped.
				myPhoto.setTag(position);
				myPhoto.setOnClickListener(clickListener);
			}

			else if ("gift_send".equals(m.getKind())) {
				// Gift rows append the gift string to the message text, carry an icon fixed at 100
				// x 100 px and allow 80% of screen width.
				Drawable d = activity.getResources().getDrawable(R.drawable.icon_jwel);
				myContent.setText(text + activity.getString(R.string.send_gift_msg));
                d.setBounds(0, 0, 100, 100);
				myContent.setCompoundDrawables(d, null, null, null);
				myDate.setText(m.getWtime().substring(8, m.getWtime().length()));

				myContent.setVisibility(View.VISIBLE);
				myContent.setMaxWidth(screenWidth / 100 * 80);

				myPhoto.setVisibility(View.GONE);
				peerPhoto.setVisibility(View.GONE);
			}
			
			else {
				// Call kinds share one layout with a 100 px icon. For a kind matching none of
				// these branches d stays null, and the content, date and photo views keep what the
				// recycled view had.
				Drawable d = null;
				if ("audio".equals(m.getKind())){
					d = activity.getResources().getDrawable(R.drawable.icon_audio_call);
					myContent.setText(activity.getString(R.string.send_request_audio_chat));
				}
				else if ("video".equals(m.getKind())){
					d = activity.getResources().getDrawable(R.drawable.icon_video_call);
					myContent.setText(activity.getString(R.string.send_request_video_chat));
				}
				else if ("ask_audio".equals(m.getKind())){
					d = activity.getResources().getDrawable(R.drawable.icon_audio_call);
					myContent.setText(activity.getString(R.string.send_ask_request_audio_chat));
				}
				else if ("ask_video".equals(m.getKind())){
					d = activity.getResources().getDrawable(R.drawable.icon_video_call);
					myContent.setText(activity.getString(R.string.send_ask_request_video_chat));
				}
				else if ("gift_send".equals(m.getKind())){
					d = activity.getResources().getDrawable(R.drawable.icon_jwel);
					myContent.setText(activity.getString(R.string.send_gift_msg));
				}
				
				if(d != null){
					d.setBounds(0, 0, 100, 100);
					myContent.setCompoundDrawables(d, null, null, null);
					myDate.setText(m.getWtime().substring(8, m.getWtime().length()));

					myContent.setVisibility(View.VISIBLE);
					myContent.setMaxWidth(screenWidth / 100 * 70);
					myPhoto.setVisibility(View.GONE);
					peerPhoto.setVisibility(View.GONE);
				}
			}
		} else {
			// readShow is hidden on every received row.
			peerNickname.setVisibility(View.VISIBLE);
			peerDate.setVisibility(View.VISIBLE);
			peerProfile.setVisibility(View.VISIBLE);
			myContent.setVisibility(View.GONE);
			myDate.setVisibility(View.GONE);
			peerProfileLayout.setVisibility(View.VISIBLE);
			readShow.setVisibility(View.GONE);
			
			peerContent.setCompoundDrawables(null, null, null, null); // 초기화를 해줘야
																	// 보임.

			if(m.getChild().equals("child")){
				// A child bubble keeps the profile area INVISIBLE so it still occupies its width,
				// hides the nickname and shrinks that area to 10 dp instead of 40 dp.
				peerProfileLayout.setVisibility(View.INVISIBLE);
				peerNickname.setVisibility(View.GONE);
				
				peerContent.setBackgroundResource(R.drawable.peer_chat_message_child);

				float scale = activity.getResources().getDisplayMetrics().density;
				// Height is changed on the existing layout params; 10 dp is 20 px at density 2.0.
				peerProfileLayout.getLayoutParams().height = (int) (10 * scale);
			}
			else {
				peerProfileLayout.setVisibility(View.VISIBLE);
				peerNickname.setVisibility(View.VISIBLE);
				
				peerContent.setBackgroundResource(R.drawable.peer_chat_message);

				float scale = activity.getResources().getDisplayMetrics().density;
				peerProfileLayout.getLayoutParams().height = (int) (40 * scale);
			}

			// Same run-ending rule and margins as for sent rows.
			if (m.getPosition().startsWith("yes")) {
				peerDate.setVisibility(View.VISIBLE);
				
				float scale = activity.getResources().getDisplayMetrics().density;
				
		        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ll_ChatContent.getLayoutParams();
		        params.setMargins(0, 0, 0, (int)(15 * scale));
			} else {
				peerDate.setVisibility(View.GONE);
				
				float scale = activity.getResources().getDisplayMetrics().density;
				
		        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ll_ChatContent.getLayoutParams();
		        params.setMargins(0, 0, 0, 0);
			}

			if ("text".equals(m.getKind())) {
				// text 에는 메시지가 들어온다.
				peerNickname.setText(m.getPeerNickname());
				peerContent.setText(text);
				peerDate.setText(m.getWtime().substring(8, m.getWtime().length()));

				peerContent.setVisibility(View.VISIBLE);
				peerContent.setMaxWidth(screenWidth / 100 * 70);
				myPhoto.setVisibility(View.GONE);
				peerPhoto.setVisibility(View.GONE);
			}

			else if ("photo".equals(m.getKind())) {
				
				int iv_Width = screenWidth / 2;
				int iv_Height = iv_Width;

				peerNickname.setText(m.getPeerNickname());
				peerContent.setText(text);
				peerDate.setText(m.getWtime().substring(8, m.getWtime().length()));

				peerContent.setVisibility(View.GONE);

				ViewGroup.LayoutParams params = peerPhoto.getLayoutParams();
				params.width = iv_Width;
				params.height = iv_Height;
				peerPhoto.setLayoutParams(params);

				photoLoader.setImage(m.getPhotoUrl(), peerPhoto);

				peerPhoto.setVisibility(View.VISIBLE);
				peerPhoto.setTag(position);
				peerPhoto.setOnClickListener(clickListener);
			}
			
			else if ("gift_send".equals(m.getKind())) {
				Drawable d = activity.getResources().getDrawable(R.drawable.icon_jwel);
				peerNickname.setText(m.getPeerNickname());
				// Received gifts use receive_gift_msg where sent ones use send_gift_msg.
				peerContent.setText(text + activity.getString(R.string.receive_gift_msg));
                d.setBounds(0, 0, 100, 100);
				peerContent.setCompoundDrawables(d, null, null, null);
				peerDate.setText(m.getWtime().substring(8, m.getWtime().length()));

				peerContent.setVisibility(View.VISIBLE);
				peerContent.setMaxWidth(screenWidth / 100 * 80);

				myPhoto.setVisibility(View.GONE);
				peerPhoto.setVisibility(View.GONE);
			}
			
			else {
				peerNickname.setText(m.getPeerNickname());
				Drawable d = null;
				if ("audio".equals(m.getKind())){
					d = activity.getResources().getDrawable(R.drawable.icon_audio_call);
					// Received call rows show the same send_* strings as the sent side.
					peerContent.setText(activity.getString(R.string.send_request_audio_chat));
				}
				else if ("video".equals(m.getKind())){
					d = activity.getResources().getDrawable(R.drawable.icon_video_call);
					peerContent.setText(activity.getString(R.string.send_request_video_chat));
				}
				else if ("ask_audio".equals(m.getKind())){
					d = activity.getResources().getDrawable(R.drawable.icon_audio_call);
					peerContent.setText(activity.getString(R.string.send_ask_request_audio_chat));
				}
				else if ("ask_video".equals(m.getKind())){
					d = activity.getResources().getDrawable(R.drawable.icon_video_call);
					peerContent.setText(activity.getString(R.string.send_ask_request_video_chat));
				}
				else if ("gift_send".equals(m.getKind())){
					d = activity.getResources().getDrawable(R.drawable.icon_jwel);
					myContent.setText(activity.getString(R.string.send_gift_msg));
				}
				
				if(d != null){
					d.setBounds(0, 0, 100, 100);
					peerContent.setCompoundDrawables(d, null, null, null);
					peerDate.setText(m.getWtime().substring(8, m.getWtime().length()));

					peerContent.setVisibility(View.VISIBLE);
					peerContent.setMaxWidth(screenWidth / 100 * 70);
					myPhoto.setVisibility(View.GONE);
					peerPhoto.setVisibility(View.GONE);
				}
			}
		}

		// Runs for every row, including sent ones where peerProfile is hidden. An empty URL sets a
		// bundled drawable: img_woman when IxvaNorApplication.getSex() returns "m", img_man
		// otherwise.
		if (!"".equals(m.getProfileUrl())) {
			// 일반 사진사만 로더 가동.
			profileLoader.setImage(m.getProfileUrl(), peerProfile);
		} else {
			// 기본 이미지 설정.
			peerProfile.setImageResource(("m".equals(IxvaNorApplication.getSex()) ? R.drawable.img_woman
					: R.drawable.img_man));
		}

		return vi;
	}
}
