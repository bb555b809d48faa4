/*
 * Declares three coroutine-style remote lookups, each taking a subscriber id and a language. One
 * searches by a pattern string, and two fetch recommendations for an id or a content id.
 */
package remote;

import kotlin.coroutines.Continuation;
import model.JumpRecommendations;
import model.JumpSearchResults;

public interface RemoteFetcher {
    Object getSearch(String subscriberId, String patterns, String language, Continuation<? super JumpSearchResults> continuation);

    Object getRecommendations(String subscriberId, String id, String language, Continuation<? super JumpRecommendations> continuation);

    Object getAssetRecommendations(String subscriberId, String contentId, String language, Continuation<? super JumpRecommendations> continuation);
}
