/*
 * Immutable: the type is set once in the constructor and is only read afterwards.
 */
package com.weldemex.kuozhi.bean.event;

/**
 * An EventBus message. The type tells receivers what happened, for example 401 for an expired
 * login.
 */
public class MessageEvent<T> {
    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
