/*
 * Holds up to three community posts as parallel arrays, where one index across all arrays
 * describes one post. The arrays are kept as given, so the builder and this object share them.
 * Several getters are aliases: getIndexes and getBoardIds, getIds and getUserIds, and
 * getProfileImageUrls and getProfilePhotoUrls return the same arrays.
 */
package kr.ixvanor.list;

/**
 * One row of the community image grid (CommunityRowAdapter): up to three posts, one per slot.
 */
public class ImageGroupItem {
	private String[] ind;
	private String[] id;
	private String[] nickname;
	private String[] sex;
	private String[] age;
	private String[] location;
	private String[] content;
	private String[] photoUrl;
	private String[] wtime;
	private String[] hitCount;
	private String[] recommendCount;
	private String[] allowChat;
	private String[] distance;
	private String[] category;
	private String[] before;
	private String[] profileImgUrl;

	/**
	 * Nothing checks that the arrays have equal length, yet readers that index every array by one
	 * slot rely on it. location, content, wtime, hitCount, recommendCount, allowChat and category
	 * have no getter.
	 */
	public ImageGroupItem(String[] ind, String[] id, String[] nickname, String[] sex, String[] age, String[] location, String[] content, String[] photoUrl, String[] wtime, String[] hitCount, String[] recommendCount, String[] allowChat, String[] distance, String[] category, String[] before, String[] profileImgUrl) {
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
		this.category = category;
		this.before = before;
		this.profileImgUrl = profileImgUrl;
	}

	/**
	 * getIndexes and getBoardIds both return ind.
	 */
	public String[] getIndexes() {
		return ind;
	}

	public String[] getBoardIds() {
		return ind;
	}

	/**
	 * getIds and getUserIds both return the author id array.
	 */
	public String[] getIds() {
		return id;
	}

	public String[] getUserIds() {
		return id;
	}

	public String[] getNicknames() {
		return nickname;
	}

	public String[] getSexes() {
		return sex;
	}

	public String[] getAges() {
		return age;
	}

	public String[] getDistances() {
		return distance;
	}

	public String[] getBefores() {
		return before;
	}

	public String[] getPhotoUrls() {
		return photoUrl;
	}

	public String[] getProfileImageUrls() {
		return profileImgUrl;
	}

	public String[] getProfilePhotoUrls() {
		return profileImgUrl;
	}
}
