/*
 * Holds up to three near posts as parallel arrays, where one index across the arrays is one post.
 * The arrays are kept by reference, not copied.
 */
package kr.ixvanor.list;

/**
 * One row of the near image grid (NearImageAdapter): up to three posts, one per slot.
 */
public class PhotoBoardItem {
	private String[] inds;
	private String[] ids;
	private String[] nicknames;
	private String[] sexes;
	private String[] ages;
	private String[] locations;
	private String[] contents;
	private String[] photoUrls;
	private String[] distances;
	private String[] filters;
	private String[] befores;
	private String[] imgConfirms;

	/**
	 * Nothing checks that the twelve arrays have equal length, yet slot readers rely on it.
	 * locations, contents and filters are stored without getters.
	 */
	public PhotoBoardItem(String[] inds, String[] ids, String[] nicknames, String[] sexes, String[] ages, String[] locations, String[] contents, String[] photoUrls, String[] distances, String[] filters, String[] befores, String[] imgConfirms) {
		this.inds = inds;
		this.ids = ids;
		this.nicknames = nicknames;
		this.sexes = sexes;
		this.ages = ages;
		this.locations = locations;
		this.contents = contents;
		this.photoUrls = photoUrls;
		this.distances = distances;
		this.filters = filters;
		this.befores = befores;
		this.imgConfirms = imgConfirms;
	}

	public String[] getInds() {
		return inds;
	}

	/**
	 * getIds and getUserIds return the same array.
	 */
	public String[] getIds() {
		return ids;
	}

	public String[] getUserIds() {
		return ids;
	}

	public String[] getNicknames() {
		return nicknames;
	}

	public String[] getSexes() {
		return sexes;
	}

	public String[] getAges() {
		return ages;
	}

	public String[] getPhotoUrls() {
		return photoUrls;
	}

	public String[] getDistances() {
		return distances;
	}

	public String[] getBefores() {
		return befores;
	}

	public String[] getImgConfirms() {
		return imgConfirms;
	}
}
