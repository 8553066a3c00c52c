/*
 * Holds one notice. id is stored but has no getter, and getText returns the content.
 */
package kr.ixvanor.list;

/**
 * One notice of the notice list (NoticeAdapter).
 */
public class NoticeItem {
	private String id;
	private String title;
	private String content;
	private String regDate;

	/**
	 * The arguments follow field order: id, title, content, regDate.
	 */
	public NoticeItem(String id, String title, String content, String regDate) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.regDate = regDate;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return regDate;
	}

	public String getText() {
		return content;
	}
}
