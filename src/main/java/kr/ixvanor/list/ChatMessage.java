package kr.ixvanor.list;

/**
 * One message of a chat room as ChatContentsAdapter reads it from the get_chat reply. type is
 * "send" for the user's own messages; kind tells text, photo, gift and call rows apart. dateLine,
 * position and child are the adapter's row tags and are never null.
 */
public class ChatMessage {
	private String id;
	private String type;
	private String kind;
	private String peerNickname;
	private String peerProfileImgUrl;
	private String content;
	private String read;
	private String photoUrl;
	private String wtime;
	private String dateLine;
	private String position;
	private String child;

	/**
	 * Only the fields declared above are kept from these arguments.
	 */
	public ChatMessage(String ind, String id, String peerId, String type, String kind,
			String peerNickname, String peerProfileImgUrl, String peerProfileThumbUrl,
			String content, String read, String photoUrl, String wtime, String dateLine,
			String position, String child) {
		this.id = id;
		this.type = type;
		this.kind = kind;
		this.peerNickname = peerNickname;
		this.peerProfileImgUrl = peerProfileImgUrl;
		this.content = content;
		this.read = read;
		this.photoUrl = photoUrl;
		this.wtime = wtime;
		this.dateLine = dateLine;
		this.position = position;
		this.child = child;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getKind() {
		return kind;
	}

	public String getPeerNickname() {
		return peerNickname;
	}

	// 상대방 프로필 이미지: 목록의 아바타와 크게 보기가 같은 주소를 쓴다.
	public String getPeerProfileImgUrl() {
		return peerProfileImgUrl;
	}

	/**
	 * This is the same value as getPeerProfileImgUrl.
	 */
	public String getProfileUrl() {
		return peerProfileImgUrl;
	}

	/**
	 * This is the same value as getPeerProfileImgUrl.
	 */
	public String getProfileImageUrl() {
		return peerProfileImgUrl;
	}

	public String getContent() {
		return content;
	}

	public String getRead() {
		return read;
	}

	/**
	 * The read flag can change after the message is built, without reloading the room.
	 */
	public void setRead(String read) {
		this.read = read;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getWtime() {
		return wtime;
	}

	public String getDateLine() {
		return dateLine;
	}

	/**
	 * The row tags can be reset after loading, so rows are tagged again when the list changes.
	 */
	public void setDateLine(String dateLine) {
		this.dateLine = dateLine;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getChild() {
		return child;
	}

	public void setChild(String child) {
		this.child = child;
	}
}
