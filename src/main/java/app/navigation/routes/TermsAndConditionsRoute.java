/*
 * Singleton PageTemplate using the route pattern terms_and_conditions/{pageId}, the placeholder
 * pageId and the test tag Terms and Conditions; page URLs come from the interface's default
 * buildPageUrl.
 */
package app.navigation.routes;

import androidx.navigation.NavDeepLink;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.elevate.domain.model.cms.Page;

public final class TermsAndConditionsRoute implements PageTemplate {
    public static final TermsAndConditionsRoute INSTANCE = new TermsAndConditionsRoute();
    public static final String deepLinks = "terms_and_conditions/{pageId}";
    public static final ArrayList route;
    public static final String title = "Terms and Conditions";

    @Override
    public String buildPageUrl(Page page) {
        return PageTemplate.DefaultImpls.buildPageUrl(this, page);
    }

    @Override
    public String getRoute() {
        return deepLinks;
    }

    @Override
    public List<NavDeepLink> getSections() {
        return route;
    }

    @Override
    public String getTestTag() {
        return title;
    }

    @Override
    public String placeholderKey() {
        return "pageId";
    }

    static {
        // Deep links are built once from the route pattern plus the extra ".*terms-and-conditions"
        // pattern, and getSections returns this same list.
        ArrayList links = PageTemplateHelper.deepLinks(deepLinks, ".*terms-and-conditions");
        route = links;
    }
}
