/*
 * Stand-in for the universal library's EventCenter (no registry serves the library): an event
 * code with optional data, posted on EventBus.
 */
package com.hxl.universallibrary.eventbus;

public class EventCenter<T> {

    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
