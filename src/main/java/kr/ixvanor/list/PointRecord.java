/*
 * Holds one point history entry as strings, set once in the constructor. ind and afterPoints are
 * stored but have no getter.
 */
package kr.ixvanor.list;

/**
 * One entry of the point history (PointHistoryAdapter).
 */
public class PointRecord {
	private String ind;
	private String kind;
	private String states;
	private String points;
	private String afterPoints;
	private String eventTime;
	private String memo;

	/**
	 * The seven string arguments are positional, so their order must match the fields.
	 */
	public PointRecord(String ind, String kind, String states, String points, String afterPoints, String eventTime, String memo) {
		this.ind = ind;
		this.kind = kind;
		this.states = states;
		this.points = points;
		this.afterPoints = afterPoints;
		this.eventTime = eventTime;
		this.memo = memo;
	}

	public String getEventTime() {
		return eventTime;
	}

	public String getKind() {
		return kind;
	}

	public String getStates() {
		return states;
	}

	public String getPoints() {
		return points;
	}

	public String getMemo() {
		return memo;
	}
}
