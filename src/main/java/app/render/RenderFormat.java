/*
 * Three output formats, with NONE last in ordinal order.
 */
package app.render;

public enum RenderFormat {
   PRETTY,
   DEBUG,
   NONE;
}
