/*
 * Three modes, from ALL down to NONE, taken by RenderingOptions.setPropertyKindRenderingMode.
 */
package app.render;

public enum SynthesizedRenderMode {
   ALL,
   ONLY_NON_SYNTHESIZED,
   NONE;
}
