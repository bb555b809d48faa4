/*
 * Stand-in for the video player SDK's event bus: listeners by event type ("*" hears every type);
 * request emits an event whose answer, given by a listener through respond, goes to the requester.
 */
package com.brightcove.player.event;

import java.util.Map;

public interface EventEmitter {
    int on(String eventType, EventListener listener);

    void off(String eventType, int token);

    void emit(String eventType);

    void emit(String eventType, Map<String, Object> properties);

    void request(String eventType, Map<String, Object> properties, EventListener responseListener);

    void respond(Event event);
}
