/*
 * Singleton PageTemplate for the help page: the route pattern is help/{pageId} with pageId as
 * placeholder, getTestTag returns Help, and deep links are built once from that pattern.
 */
package app.navigation.routes;

import androidx.navigation.NavDeepLink;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.elevate.domain.model.cms.Page;

public final class HelpRoute implements PageTemplate {
    public static final HelpRoute INSTANCE = new HelpRoute();
    /**
     * Despite its name, this holds the route pattern; the built deep links are in route.
     */
    public static final String deepLinks = "help/{pageId}";
    public static final ArrayList route;
    public static final String title = "Help";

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
        ArrayList links = PageTemplateHelper.deepLinks(deepLinks);
        route = links;
    }
}
