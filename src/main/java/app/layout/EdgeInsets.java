/*
 * Immutable four-sided inset value that converts to and from android.graphics.Insets. Instances
 * come from the public constructor or from of, which returns the shared NONE for all-zero sides;
 * union and fromInsets both go through of. Equality, hashing and text form use all four sides, so
 * two zero instances still compare equal when one came from the constructor.
 */
package app.layout;

import android.graphics.Insets;

public final class EdgeInsets {
	public static final EdgeInsets NONE = new EdgeInsets(0, 0, 0, 0);
	public final int bottom;
	public final int left;
	public final int right;
	public final int top;

	public EdgeInsets(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Each side is the larger of the two independently: (4,0,0,10) and (2,8,0,3) give (4,8,0,10).
	 */
	public static EdgeInsets union(EdgeInsets a, EdgeInsets b) {
		return of(Math.max(a.left, b.left), Math.max(a.top, b.top), Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
	}

	public static EdgeInsets of(int left, int top, int right, int bottom) {
		// All four sides must be zero to reuse NONE; any nonzero side allocates a new instance.
		return (left == 0 && top == 0 && right == 0 && bottom == 0) ? NONE : new EdgeInsets(left, top, right, bottom);
	}

	public static EdgeInsets fromInsets(Insets insets) {
		return of(insets.left, insets.top, insets.right, insets.bottom);
	}

	/**
	 * Wraps the platform factory call that toPlatformInsets uses.
	 */
	public static final class InsetsApi {
		public static android.graphics.Insets create(int left, int top, int right, int bottom) {
			return android.graphics.Insets.of(left, top, right, bottom);
		}
	}

	public final android.graphics.Insets toPlatformInsets() {
		return InsetsApi.create(this.left, this.top, this.right, this.bottom);
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || EdgeInsets.class != o.getClass()) return false;
		EdgeInsets insets = (EdgeInsets) o;
		if (this.bottom != insets.bottom) {
			return false;
		}
		if (this.left != insets.left) {
			return false;
		}
		if (this.right != insets.right) {
			return false;
		}
		return this.top == insets.top;
	}

	@Override
	public final int hashCode() {
		// Combines the four sides with multiplier 31 in left, top, right, bottom order; equal
		// insets hash equally because equals compares the same fields.
		return ((((this.left * 31) + this.top) * 31) + this.right) * 31 + this.bottom;
	}

	@Override
	public final String toString() {
		// For sides 1, 2, 3, 4 this builds "Insets{left=1, top=2, right=3, bottom=4}".
		StringBuilder sb = new StringBuilder("Insets{left=");
		sb.append(this.left);
		sb.append(", top=");
		sb.append(this.top);
		sb.append(", right=");
		sb.append(this.right);
		sb.append(", bottom=");
		return sb.append(this.bottom).append('}').toString();
	}
}
