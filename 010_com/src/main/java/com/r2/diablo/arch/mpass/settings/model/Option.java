package com.r2.diablo.arch.mpass.settings.model;

/** One choice of a setting: what it shows, its value, and whether it is chosen. */
public class Option<T> {
    public final String alias;
    public final T value;
    public boolean selected;

    public Option(String alias, T value, boolean selected) {
        this.alias = alias;
        this.value = value;
        this.selected = selected;
    }
}
