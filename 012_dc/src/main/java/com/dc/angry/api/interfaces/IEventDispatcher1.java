package com.dc.angry.api.interfaces;

/** Sends an event with a value to its subscribers. */
public interface IEventDispatcher1<T> {
    void dispatch(T value);
}
