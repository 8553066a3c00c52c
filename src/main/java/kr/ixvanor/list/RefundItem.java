/*
 * Holds one refund request as strings. Only name, point, status and eventTime have getters; the
 * other seven fields are stored but never returned.
 */
package kr.ixvanor.list;

/**
 * One refund request of the refund list (RefundListAdapter).
 */
public class RefundItem {
	private String ind;
	private String appid;
	private String id;
	private String status;
	private String point;
	private String name;
	private String bank;
	private String bankAccount;
	private String tel;
	private String message;
	private String eventTime;

	/**
	 * The eleven string arguments are positional, and their order decides which field each value
	 * lands in.
	 */
	public RefundItem(String ind, String appid, String id, String status, String point, String name, String bank, String bankAccount, String tel, String message, String eventTime) {
		this.ind = ind;
		this.appid = appid;
		this.id = id;
		this.status = status;
		this.point = point;
		this.name = name;
		this.bank = bank;
		this.bankAccount = bankAccount;
		this.tel = tel;
		this.message = message;
		this.eventTime = eventTime;
	}

	public String getName() {
		return name;
	}

	public String getPoint() {
		return point;
	}

	public String getStatus() {
		return status;
	}

	public String getEventTime() {
		return eventTime;
	}
}
