package app.content;

import androidx.core.view.f1_2;

import java.util.ArrayList;

import sources.ContentSource;

import vc.z_2;

public final class ContentTypes implements ContentSource {
	public static final ArrayList contentTypes;

	static {
		// Built once at class load and then shared through a mutable public list.
		ArrayList listOf = f1_2.z("my-content", z_2.a);
		contentTypes = listOf;
	}
}
