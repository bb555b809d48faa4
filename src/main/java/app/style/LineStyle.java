/*
 * Three line style values: None, Line and Outlined, in that ordinal order.
 */
package app.style;

public enum LineStyle {
   None,
   Line,
   Outlined;
}
