package app.theme2;

import tv.accedo.elevate.domain.model.cms.Page;

public final class MoreNavItem {
   /**
    * Built once when the class loads. Every reader gets the same MenuItem object.
    */
   public static final MenuItem moreItem;

   static {
      // 251 marks every argument except the template as defaulted.
      Page page = new Page(null, null, Page.Template.MORE, null, null, null, null, null, 251, null);
      MenuItem item = new MenuItem("more", "hamburger", page, false, false, "more");
      moreItem = item;
   }
}
