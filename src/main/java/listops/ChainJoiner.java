/*
 * Provides a CharShaper that opens and closes on '~' and needs runs of weight two or more on both
 * sides. Splicing moves the nodes after an opening list, up to an end list, into a new wrapper
 * node that is linked in right after the opening list.
 */
package listops;

import app.plugins.ProjectExtension;
import chain.ChainList;
import chain.ChainNode;
import inline.TextRun;
import shaping.CharShaper;

public final class ChainJoiner implements CharShaper{
    @Override
    public final char openMarker() {
        return '~';
    }

    @Override
    public final int arity() {
        return 2;
    }

    // Moves the nodes after chainList up to endList under a new node, then inserts that node right after chainList.
    @Override
    public final void splice(ChainList chainList, ChainList endList, int i) {
        ChainNode li = new ProjectExtension();
        ChainNode node = chainList.next;
        ChainNode newer = chainList.next;
        // The loop reads ahead into newer before each append, so it keeps its place in the chain.
        // The walk stops at null or at endList, which is not moved.
        while(newer != null && newer != endList){
            newer = newer.next;
            li.append(node);
            node = newer;
        }
        li.finish();
        li.next = chainList.next;
        ChainNode li2 = chainList.next;
        if(li2 != null) {
            li2.prev = li;
        }
        li.prev = chainList;
        chainList.next = li;
        li.last = chainList.last;
        li2 = li.next;
        // When the wrapper has no successor, the opening list's last node is linked to it.
        if(li2 == null){
            li2 = chainList.last;
            li2.link = li;
        }
    }

    @Override
    public final char closeMarker() {
        return '~';
    }

    @Override
    public final int canJoin(TextRun schedulerGraph1, TextRun schedulerGraph2){
        // For weights 3 and 2 this returns 2. For weights 1 and 5 it returns 0.
        if(schedulerGraph1.weight >= 2 && schedulerGraph2.weight >= 2){
            return 2;
        } else {
            return 0;
        }
    }
}
