package com.example.basic.eventbus;

/**
 * EventBus message: a type code telling subscribers what t holds.
 */
public class EventMessage<T> {

    private int type;
    private T t;

    public EventMessage(int type, T t) {
        this.type = type;
        this.t = t;
    }

    public int getType() {
        return type;
    }

    public T getT() {
        return t;
    }
}
