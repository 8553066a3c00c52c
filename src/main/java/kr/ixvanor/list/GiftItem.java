/*
 * Data holder for one gift, with an integer price, filled from JSON.
 */
package kr.ixvanor.list;

public class GiftItem {
	public int idx;
	public String code;
	public String title;
	public int price;
	public String img;
}
