/*
 * Holds up to three video grid entries as parallel arrays, where one index across the arrays is
 * one entry. The arrays are kept by reference, so addLike changes the caller's ulike array too.
 * getProfileImgUrls and getProfileImageUrls return the same array.
 */
package kr.ixvanor.list;

/**
 * One row of the video grid (VideoGridAdapter): up to three entries, one per slot.
 */
public class VideoGridItem {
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
	private String[] filter;
	private String[] before;
	private String[] profileImgUrl;
	private String[] profileMsg;
	private String[] ulike;
	private String[] stateVideo;
	private String[] imgConfirm;

	/**
	 * Nothing checks that the twenty arrays have equal length, yet slot readers rely on it.
	 * Several arrays, such as location, content and wtime, have no getter.
	 */
	public VideoGridItem(String[] ind, String[] id, String[] nickname, String[] sex, String[] age, String[] location, String[] content, String[] photoUrl, String[] wtime, String[] hitCount, String[] recommendCount, String[] allowChat, String[] distance, String[] filter, String[] before, String[] profileImgUrl, String[] profileMsg, String[] ulike, String[] stateVideo, String[] imgConfirm) {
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
		this.profileMsg = profileMsg;
		this.ulike = ulike;
		this.stateVideo = stateVideo;
		this.imgConfirm = imgConfirm;
	}

	public String[] getInds() {
		return ind;
	}

	/**
	 * Returns the id array, the ids of the entries' owners.
	 */
	public String[] getPeerIds() {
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

	public String[] getProfileImgUrls() {
		return profileImgUrl;
	}

	public String[] getProfileImageUrls() {
		return profileImgUrl;
	}

	public String[] getProfileMsgs() {
		return profileMsg;
	}

	public String[] getUlikes() {
		return ulike;
	}

	public String[] getStateVideos() {
		return stateVideo;
	}

	public String[] getImgConfirms() {
		return imgConfirm;
	}

	/** Counts one more like for the entry in the given slot. */
	public void addLike(int slot) {
		// Parses the slot's count, adds one and stores the result back as text. For example, "4"
		// at slot 1 becomes "5". A non-numeric count throws NumberFormatException, and a slot
		// outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException.
		ulike[slot] = (Integer.parseInt(ulike[slot]) + 1) + "";
	}
}
