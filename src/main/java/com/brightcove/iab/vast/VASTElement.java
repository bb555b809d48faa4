package com.brightcove.iab.vast;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

/*
This class is used as a wrapper of a XML element from VAST XML tree
It stores the name, attributes and content of a VAST element
*/
public class VASTElement {
    // Attributes of the VAST element
    private Map<String, String> attributes;
    // Content of the VAST element
    private Object content;
    // Name of the VAST element
    private String name;

    /**
     * content must be a String or a List. Anything else throws IllegalStateException and no field
     * is set. The attributes map is stored as given, not copied.
     */
    public VASTElement(@NonNull String name, @NonNull Map<String, String> attributes, @NonNull Object content) {
        if (content instanceof String || content instanceof List) {
            this.name = name;
            this.attributes = attributes;
            this.content = content;
            return;
        }
        throw new IllegalStateException("The content parameter must be either a String or a List");
    }

    @NonNull
    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    @NonNull
    public Object getContent() {
        return this.content;
    }

    @NonNull
    public String getName() {
        return this.name;
    }
}
