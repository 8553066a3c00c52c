/*
 * Holds one near-list post as strings, set once in the constructor. getId and getUserId both
 * return the author id, and getTitle returns the content.
 */
package kr.ixvanor.list;

/**
 * One post of the near list (NearListAdapter).
 */
public class NearBoardItem {
	private String ind;
	private String id;
	private String nickname;
	private String sex;
	private String age;
	private String location;
	private String content;
	private String photoUrl;
	private String distance;
	private String filter;
	private String before;
	private String imgConfirm;

	/**
	 * The twelve string arguments are taken in field order. location and filter are stored but
	 * have no getter.
	 */
	public NearBoardItem(String ind, String id, String nickname, String sex, String age, String location, String content, String photoUrl, String distance, String filter, String before, String imgConfirm) {
		this.ind = ind;
		this.id = id;
		this.nickname = nickname;
		this.sex = sex;
		this.age = age;
		this.location = location;
		this.content = content;
		this.photoUrl = photoUrl;
		this.distance = distance;
		this.filter = filter;
		this.before = before;
		this.imgConfirm = imgConfirm;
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

	public String getDistance() {
		return distance;
	}

	public String getBefore() {
		return before;
	}

	public String getImgConfirm() {
		return imgConfirm;
	}
}
