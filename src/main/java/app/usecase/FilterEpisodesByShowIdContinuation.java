/*
 * Saves the locals of GetAssetsFromContainerImpl.filterEpisodesByShowId across a suspension: the
 * current episode, the iterator, the source episodes and the resume result. Resuming re-enters
 * that function with this object.
 */
package app.usecase;

import java.util.Iterator;

import tv.accedo.elevate.domain.model.Episode;

@ad.e_2(c = "tv.accedo.elevate.domain.usecase.implementation.GetAssetsFromContainerImpl", f = "GetAssetsFromContainerImpl.kt", l = {60}, m = "filterEpisodesByShowId")
public final class FilterEpisodesByShowIdContinuation extends ad.c_2 {
    public Episode episode;
    public Iterator iterator;
    public Iterable episodes;
    // Holds the value the function resumed with, set before each re-entry.
    public Object suspendResult;
    public final GetAssetsFromContainerImpl owner;
    public GetAssetsFromContainerImpl tempOwner;
    // Flag bits read by filterEpisodesByShowId. invokeSuspend sets the sign bit before
    // re-entering.
    public int resumeFlags;

    public FilterEpisodesByShowIdContinuation(GetAssetsFromContainerImpl owner, yc.d_2<? super FilterEpisodesByShowIdContinuation> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        // The sign bit marks this call as a resumption of the suspended function.
        this.resumeFlags |= Integer.MIN_VALUE;
        // Re-enters filterEpisodesByShowId with this object as its continuation. The fields above
        // carry what it saved before suspending, alongside the null second argument.
        return GetAssetsFromContainerImpl.filterEpisodesByShowId(this.owner, null, this);
    }
}
