/*
 * Three modifier rendering modes, with ordinals in declared order.
 */
package app.render;

public enum ModifierRenderMode {
   RENDER_OVERRIDE,
   RENDER_OPEN,
   RENDER_OPEN_OVERRIDE;
}
