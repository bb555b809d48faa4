/*
 * Maps an input through a power curve after clamping negative inputs to zero.
 */
package app.interpolator;

public final class PowerCurve implements CurveFunction {
	public final int mode;
	public final double exponent;

	public PowerCurve(int mode, double exponent) {
		this.mode = mode;
		this.exponent = exponent;
	}

	@Override
	public final double apply(double x) {
		double base = x < 0.0 ? 0.0 : x;
		int mode = this.mode;
		double exponent = this.exponent;
		// With exponent 2 and input 0.25, mode 0 gives 0.25^(1/2) = 0.5, while any other mode
		// gives 0.25^2 = 0.0625.
		switch (mode) {
			case 0:
				return Math.pow(base, 1.0 / exponent);
			default:
				return Math.pow(base, exponent);
		}
	}
}
