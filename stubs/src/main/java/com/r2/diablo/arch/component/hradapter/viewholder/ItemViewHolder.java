// Stand-in for the closed list-adapter component: a list row that shows one entry.
package com.r2.diablo.arch.component.hradapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /** Called by the adapter for each entry that the row shows. */
    public void onBindItemData(T data) {
    }
}
