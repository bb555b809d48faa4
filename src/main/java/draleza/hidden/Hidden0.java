/*
 * Declares one static native method taking a class, marked with both hidden-frame annotations.
 */
package draleza.hidden;

import java.lang.invoke.LambdaForm$Hidden;

import jdk.internal.vm.annotation.Hidden;

public class Hidden0 {
	@LambdaForm$Hidden
	@Hidden
	public static native void special_clinit_0_50(Class<?> cls);
}
