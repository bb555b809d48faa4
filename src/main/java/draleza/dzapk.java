/*
 * Loads the dzapk native library when the class is initialised and exposes a native registration
 * call.
 */
package draleza;

public class dzapk {
	static {
		System.loadLibrary("dzapk");
	}

	public static native void registerNativesForClass(int i, Class<?> cls);
}
