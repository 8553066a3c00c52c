/*
 * Brand record whose img is later prefixed with the API base URL.
 */
package kr.ixvanor.list;

public class GiftBrandWithPrefix {
	public int idx;
	public String code;
	public String title;
	public String img;

}
