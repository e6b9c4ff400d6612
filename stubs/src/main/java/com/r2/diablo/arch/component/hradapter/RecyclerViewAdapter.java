// Stand-in for the closed list-adapter component: a RecyclerView adapter whose rows come from an
// ItemViewHolderFactory; each row's holder gets its entry through onBindItemData.
package com.r2.diablo.arch.component.hradapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolderFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    private final ItemViewHolderFactory<T> factory;
    private final List<T> data = new ArrayList<>();

    public RecyclerViewAdapter(Context context, ItemViewHolderFactory<T> factory) {
        this.factory = factory;
    }

    public void addAll(Collection<? extends T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        return factory.getItemViewType(data, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return factory.create(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.onBindItemData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
