/*
 * Declares renderer settings. Setters cover modifiers, opt-in classes, a render policy and the
 * property rendering mode, and getters report the inline and detailed flags and annotation names.
 * Several no-argument hooks have no parameters to show how they are used.
 */
package app.render;

import java.util.LinkedHashSet;
import java.util.Set;

public interface RenderingOptions {
   void begin();

   void reset();

   boolean getIsInline();

   void prepare();

   void configure();

   Set<we.c_2> getAnnotationNames();

   boolean getIsDetailed();

   void update();

   void refresh();

   void setModifierSet(Set<? extends ye.i_2> modifiers);

   void setOptInClassesSet(LinkedHashSet classes);

   void setRenderPolicy(ye.b_2 policy);

   void setPropertyKindRenderingMode(SynthesizedRenderMode mode);

   void commit();

   void finish();
}
