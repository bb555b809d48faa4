/*
 * Picks an underscore when n is 1 and an asterisk for any other value.
 */
package app.text;

public final class WildcardChar extends CharElement {
	public WildcardChar(int n) {
		super(n != 1 ? '*' : '_');
	}
}
