/*
 * A final public class with an empty body.
 */
package kr.ixvanor;

public final class EmptyHolder {
}
