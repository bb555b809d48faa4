/*
 * Holds one shared, mutable list of content type names, filled once with a single entry.
 */
package app.content;

import java.util.ArrayList;

import app.navigation.ContentSource;

public final class ContentTypes implements ContentSource {
	public static final ArrayList contentTypes;

	static {
		ArrayList listOf = new ArrayList(java.util.Collections.singletonList("my-content"));
		contentTypes = listOf;
	}
}
