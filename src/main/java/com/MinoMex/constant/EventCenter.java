/*
 * Immutable pair of an integer code and a payload of any type, set once in the constructor and
 * only read afterwards.
 */
package com.MinoMex.constant;

/**
 * EventBus message: a code and its payload.
 */
public class EventCenter<T> {
    private final int eventCode;
    private final T data;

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
