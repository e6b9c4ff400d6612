// Stand-in for the closed list-adapter component: an entry of a list with its view type.
package com.r2.diablo.arch.component.hradapter.model;

public interface TypeItem {
    int getItemType();

    Object getEntry();
}
