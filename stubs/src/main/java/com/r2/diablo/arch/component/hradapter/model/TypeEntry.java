// Stand-in for the closed list-adapter component: wraps an object as a list entry of view type 0.
package com.r2.diablo.arch.component.hradapter.model;

public class TypeEntry implements TypeItem {
    private final Object entry;
    private final int itemType;

    private TypeEntry(Object entry, int itemType) {
        this.entry = entry;
        this.itemType = itemType;
    }

    public static TypeEntry toEntry(Object entry) {
        return new TypeEntry(entry, 0);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public Object getEntry() {
        return entry;
    }
}
