/*
 * Holds one community post as strings from the server, all set once in the constructor with no
 * setters. Some getters are aliases: getId and getUserId both return the author id,
 * getProfileImageUrl and getProfilePhotoUrl both return the profile image URL, and getTitle
 * returns the post content.
 */
package kr.ixvanor.list;

/**
 * One post of the community list (CommunityListAdapter).
 */
public class BoardItem {
	private String ind;
	private String id;
	private String nickname;
	private String sex;
	private String age;
	private String location;
	private String content;
	private String photoUrl;
	private String imgConfirm;
	private String wtime;
	private String hitCount;
	private String recommendCount;
	private String allowChat;
	private String distance;
	private String category;
	private String before;
	private String profileImgUrl;
	private String proImgConfirm;

	/**
	 * The eighteen arguments are all strings in field order. Swapping two of them compiles without
	 * complaint and silently shows wrong data. location, wtime, hitCount, recommendCount,
	 * allowChat and category are kept but have no getter.
	 */
	public BoardItem(String ind, String id, String nickname, String sex, String age, String location, String content, String photoUrl, String imgConfirm, String wtime, String hitCount, String recommendCount, String allowChat, String distance, String category, String before, String profileImgUrl, String proImgConfirm) {
		this.ind = ind;
		this.id = id;
		this.nickname = nickname;
		this.sex = sex;
		this.age = age;
		this.location = location;
		this.content = content;
		this.photoUrl = photoUrl;
		this.imgConfirm = imgConfirm;
		this.wtime = wtime;
		this.hitCount = hitCount;
		this.recommendCount = recommendCount;
		this.allowChat = allowChat;
		this.distance = distance;
		this.category = category;
		this.before = before;
		this.profileImgUrl = profileImgUrl;
		this.proImgConfirm = proImgConfirm;
	}

	/**
	 * Returns ind, the post index, as the board id.
	 */
	public String getBoardId() {
		return ind;
	}

	public String getId() {
		return id;
	}

	public String getUserId() {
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

	public String getTitle() {
		return content;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getImgConfirm() {
		return imgConfirm;
	}

	public String getDistance() {
		return distance;
	}

	public String getBefore() {
		return before;
	}

	public String getProfileImageUrl() {
		return profileImgUrl;
	}

	public String getProfilePhotoUrl() {
		return profileImgUrl;
	}

	public String getProImgConfirm() {
		return proImgConfirm;
	}
}
