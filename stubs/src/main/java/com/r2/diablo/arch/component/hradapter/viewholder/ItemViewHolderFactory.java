// Stand-in for the closed list-adapter component: which row (layout and view holder class) each
// view type gets; the holder class needs a constructor taking the row's View.
package com.r2.diablo.arch.component.hradapter.viewholder;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ItemViewHolderFactory<T> {
    public interface PositionToViewTypeConverter<T> {
        int convert(List<T> items, int position);
    }

    private final PositionToViewTypeConverter<T> converter;
    private final SparseArray<Object[]> rows = new SparseArray<>();

    public ItemViewHolderFactory(PositionToViewTypeConverter<T> converter) {
        this.converter = converter;
    }

    public ItemViewHolderFactory<T> add(int viewType, int layoutResId, Class<? extends ItemViewHolder> holderClass) {
        rows.put(viewType, new Object[] {layoutResId, holderClass});
        return this;
    }

    public int getItemViewType(List<T> items, int position) {
        return converter.convert(items, position);
    }

    public ItemViewHolder create(ViewGroup parent, int viewType) {
        Object[] row = rows.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate((Integer) row[0], parent, false);
        try {
            return ((Class<? extends ItemViewHolder>) row[1]).getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + row[1], e);
        }
    }
}
