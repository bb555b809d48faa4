/*
 * Stand-in for the video player SDK's event bus. Listeners run on the emitting thread, in the order
 * they were added; a listener added while an event is delivered hears the next one.
 */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventEmitterImpl implements EventEmitter {
    private static final String REQUEST_TOKEN = "requestToken";
    private final Map<Integer, Map.Entry<String, EventListener>> listeners = new LinkedHashMap<>();
    private final Map<Integer, EventListener> requests = new LinkedHashMap<>();
    private int nextToken = 1;

    @Override
    public synchronized int on(String eventType, EventListener listener) {
        int token = nextToken++;
        listeners.put(token, new java.util.AbstractMap.SimpleImmutableEntry<>(eventType, listener));
        return token;
    }

    @Override
    public synchronized void off(String eventType, int token) {
        Map.Entry<String, EventListener> entry = listeners.get(token);
        if (entry != null && entry.getKey().equals(eventType)) {
            listeners.remove(token);
        }
    }

    @Override
    public void emit(String eventType) {
        emit(eventType, null);
    }

    @Override
    public void emit(String eventType, Map<String, Object> properties) {
        deliver(new Event(eventType, properties));
    }

    @Override
    public void request(String eventType, Map<String, Object> properties, EventListener responseListener) {
        int token;
        synchronized (this) {
            token = nextToken++;
            requests.put(token, responseListener);
        }
        Event event = new Event(eventType, properties);
        event.properties.put(REQUEST_TOKEN, token);
        deliver(event);
    }

    /** An event that no request is waiting for is dropped. */
    @Override
    public void respond(Event event) {
        EventListener requester;
        synchronized (this) {
            requester = requests.remove(event.properties.get(REQUEST_TOKEN));
        }
        if (requester != null) {
            requester.processEvent(event);
        }
    }

    private void deliver(Event event) {
        List<EventListener> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, EventListener> entry : listeners.values()) {
                if (entry.getKey().equals(event.getType()) || entry.getKey().equals("*")) {
                    targets.add(entry.getValue());
                }
            }
        }
        for (EventListener listener : targets) {
            listener.processEvent(event);
        }
    }
}
