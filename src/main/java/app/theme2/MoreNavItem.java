/*
 * Builds, once when the class loads, the shared menu entry with ID more, linked to a page that
 * uses the MORE template.
 */
package app.theme2;

import tv.accedo.elevate.domain.model.cms.Page;

public final class MoreNavItem {
   public static final MenuItem moreItem;

   static {
      // Every argument except the template is the default.
      Page page = new Page("", "", Page.Template.MORE, "", java.util.Collections.emptyList(), java.util.Collections.emptyList(), java.util.Collections.emptyMap(), null);
      MenuItem item = new MenuItem("more", "hamburger", page, false, false, "more");
      moreItem = item;
   }
}
