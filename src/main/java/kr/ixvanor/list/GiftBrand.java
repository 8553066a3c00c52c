/*
 * Plain data holder for one gift brand parsed from JSON.
 */
package kr.ixvanor.list;

public class GiftBrand {
	public int idx;
	public String code;
	public String title;
	public String img;
}
