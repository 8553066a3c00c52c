/*
 * Holds one video board post as strings: the post id (ind), the author's id and profile, the text,
 * photo and profile image URLs, counts, flags and the like count. The constructor sets every field
 * once and getters read them; addLike is the only change after construction.
 */
package kr.ixvanor.list;

/**
 * One row of the video board list (VideoListAdapter).
 */
public class VideoItem {
	private String ind;
	private String id;
	private String nickname;
	private String sex;
	private String age;
	private String location;
	private String content;
	private String photoUrl;
	private String wtime;
	private String hitCount;
	private String recommendCount;
	private String allowChat;
	private String distance;
	private String filter;
	private String before;
	private String profileImgUrl;
	private String ulike;
	private String imgConfirm;
	private String proImgConfirm;

	/**
	 * All nineteen arguments are positional Strings, so the compiler cannot catch two swapped
	 * values; callers must keep exactly this order.
	 */
	public VideoItem(String ind, String id, String nickname, String sex, String age, String location, String content, String photoUrl, String wtime, String hitCount, String recommendCount, String allowChat, String distance, String filter, String before, String profileImgUrl, String ulike, String imgConfirm, String proImgConfirm) {
		this.ind = ind;
		this.id = id;
		this.nickname = nickname;
		this.sex = sex;
		this.age = age;
		this.location = location;
		this.content = content;
		this.photoUrl = photoUrl;
		this.wtime = wtime;
		this.hitCount = hitCount;
		this.recommendCount = recommendCount;
		this.allowChat = allowChat;
		this.distance = distance;
		this.filter = filter;
		this.before = before;
		this.profileImgUrl = profileImgUrl;
		this.ulike = ulike;
		this.imgConfirm = imgConfirm;
		this.proImgConfirm = proImgConfirm;
	}

	public String getPostId() {
		return ind;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the same value as getId; both names read the one id field.
	 */
	public String getPeerId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getContent() {
		return content;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	/**
	 * An alias of getPhotoUrl, as getProfileImageUrl is of getProfileImgUrl.
	 */
	public String getImageUrl() {
		return photoUrl;
	}

	public String getDistance() {
		return distance;
	}

	public String getBefore() {
		return before;
	}

	public String getProfileImgUrl() {
		return profileImgUrl;
	}

	public String getProfileImageUrl() {
		return profileImgUrl;
	}

	public String getUlike() {
		return ulike;
	}

	public String getImgConfirm() {
		return imgConfirm;
	}

	public String getProImgConfirm() {
		return proImgConfirm;
	}

	/** Counts one more like for this entry (after a like was accepted by the server). */
	public void addLike() {
		// ulike must hold a decimal integer: "7" becomes "8". If it is null or not a number,
		// parseInt throws NumberFormatException before the assignment, so the count stays as it
		// was.
		ulike = (Integer.parseInt(ulike) + 1) + "";
	}
}
