package brightcove.api;

import java.util.List;

import content.ContentItem;
import uc.x_2;
import yc.d_2;

public interface CatalogRepository {
    Object getAsset(String id, d_2<? super ContentItem> continuation);

    Object getEpisodes(String seriesId, d_2<? super List<ContentItem>> continuation);

    Object getPagedAssets(String categoryId, int page, int pageSize, d_2<? super List<ContentItem>> continuation);

    /**
     * This is the only member without a continuation, so it returns its result directly.
     */
    x_2 invalidateCache(String key);

    Object searchAssets(String query, String filter, d_2<? super List<ContentItem>> continuation);
}
