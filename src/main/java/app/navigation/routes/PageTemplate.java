package app.navigation.routes;

import androidx.navigation.NavDeepLink;

import java.util.List;

import tv.accedo.elevate.domain.model.cms.Page;

/**
 * A page route of a fixed template (terms, privacy, help): its route pattern with one page-id
 * placeholder, and the deep-link patterns that open it.
 */
public interface PageTemplate {
    String buildPageUrl(Page page);

    String getRoute();

    List<NavDeepLink> getSections();

    String getTestTag();

    String placeholderKey();

    final class DefaultImpls {
        /** The route with the placeholder filled in by the page's id. */
        public static String buildPageUrl(PageTemplate template, Page page) {
            return PageTemplateHelper.buildPageUrl(template, page.getId());
        }
    }
}
