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

public final class PrivacyPolicyRoute implements PageTemplate {
    public static final PrivacyPolicyRoute INSTANCE = new PrivacyPolicyRoute();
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
        // Deep links are built once from the route pattern plus the extra ".*privacy-policy"
        // pattern, and getSections returns this same list.
        ArrayList links = PageTemplateHelper.deepLinks(deepLinks, ".*privacy-policy");
        route = links;
    }
}
