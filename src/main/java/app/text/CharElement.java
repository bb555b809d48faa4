/*
 * Base for single-character delimiter elements. Each element reports its symbol as both main and
 * fallback symbol with a count of one. It can gather the nodes between two markers under a new
 * chain node, and it classifies how two delimiter runs may pair.
 */
package app.text;

import parsing.TextRun;

import nodes.ChainList;
import nodes.ChainNode;
import nodes.ForwardChainNode;
import nodes.ReverseChainNode;

import processing.CharShaper;

public abstract class CharElement implements CharShaper {
	public final char symbol;

	public CharElement(char symbol) {
		this.symbol = symbol;
	}

	@Override
	public final char getSymbol() {
		return this.symbol;
	}

	@Override
	public final int getCount() {
		return 1;
	}

	@Override
	public final char getFallbackSymbol() {
		return this.symbol;
	}

	@Override
	public final void insertBefore(ChainList chainList, ChainList chainList2, int i) {
		String.valueOf(this.symbol);
		ChainNode newInstance;
		// An argument of 1 selects a forward node; any other value selects a reverse node.
		if (i == 1) {
			newInstance = new ForwardChainNode(0);
		} else {
			newInstance = new ReverseChainNode(0);
		}
		// Move every node between the two markers under the new node
		ChainNode obj = chainList.next;
		// Moving runs before relinking, because the loop starts from chainList.next and would
		// otherwise find the new node itself. The second marker stays outside; if it is never
		// reached, every node to the end moves.
		while (obj != null && obj != chainList2) {
			ChainNode obj2 = obj.next;
			newInstance.appendChild(obj);
			obj = obj2;
		}
		// Link the new node in directly after the first marker
		newInstance.unlink();
		ChainNode obj3 = chainList.next;
		newInstance.next = obj3;
		if (obj3 != null) {
			obj3.previous = newInstance;
		}
		newInstance.previous = chainList;
		chainList.next = newInstance;
		// The new node takes the first marker's parent and becomes its last child when nothing
		// follows it.
		ChainNode parent = newInstance.parent = chainList.parent;
		if (newInstance.next == null) {
			parent.lastChild = newInstance;
		}
	}

	@Override
	public final int classifyPair(TextRun textRun, TextRun textRun2) {
		// Original lengths 1 and 2 give 0, since 2 is not a multiple of 3 but 1 + 2 is. Otherwise,
		// a run shorter than 2 gives 1 and longer runs give 2.
		if (textRun.canClose || textRun2.canOpen) {
			int i = textRun2.originalLength;
			if (i % 3 != 0 && (textRun.originalLength + i) % 3 == 0) {
				return 0;
			}
		}
		return (textRun.length < 2 || textRun2.length < 2) ? 1 : 2;
	}
}
