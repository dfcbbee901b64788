package com.belvarel.medical.acogo;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Базовый рецикле адаптер на дженериках, можно переопределить как вам нужно и переиспользовать
 *
 * @param <T> типизация нашей модели (List<T>)
 * @param <H> типизация нашего холдера {@link #getHolder(View, int viewType)}
 */
public abstract class BaseAdapter<T, H extends BaseHolder> extends RecyclerView.Adapter<H> {

    /**
     * Kept for the adapter's lifetime, so every view is inflated with the theme of the context
     * given at construction.
     */
    @NonNull
    private final LayoutInflater inflater;
    @Nullable
    private List<T> itemList;

    public BaseAdapter(@NonNull Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        if (itemList == null) return 0;
        return itemList.size();
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view; RecyclerView adds it itself.
        View view = inflater.inflate(getLayoutId(viewType), parent, false);
        H holder = getHolder(view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        if (itemList != null) {
            // setData runs before bind, so BaseHolder.getData() already returns this item inside
            // bind().
            T item = itemList.get(position);
            holder.setData(item);
            holder.bind(item);
        }
    }

    /**
     * Меняет дату и оповещает об этом адаптер, при этом пересоздаётся весь список,
     * стоит это иметь ввиду на больших данных
     * <p>
     * если нам важна анимация и плавный перезод\замена данных - следует пользоваться методами {@link #notifyItemInserted(int)}
     * {@link #notifyItemChanged(int)} {@link #notifyItemRemoved(int)}
     *
     * @param items список данных
     */
    public void swapData(@Nullable List<T> items) {
        // The list is kept by reference, not copied: later changes to it show only after another
        // notify call.
        this.itemList = items;
        notifyDataSetChanged();
    }

    public void addItem(@Nullable T item) {
        // Without a list the item is not stored, though a notification may still be attempted
        // below.
        if (itemList != null) {
            itemList.add(item);
            notifyItemInserted(itemList.size() - 1);
        }
        if (item != null) {
            // Locates the item with indexOf, so if an equal element already sits earlier, that
            // earlier position is overwritten and notified.
            notifyItemChanged(item);
        }
    }

    /**
     * Возвращает текущий список данных
     */
    @Nullable
    public List<T> getItemList() {
        return itemList;
    }

    @Nullable
    public T getItem(@NonNull final T item) {
        return getItem(item, getPosition(item));
    }

    @Nullable
    public T getItem(@NonNull final T item, int position) {
        // Only negative positions and a missing list give null; other positions go straight to
        // List.get.
        return itemList != null && position >= 0 ? itemList.get(position) : null;
    }

    @Nullable
    public T getData(int position) {
        // Null only for a missing or empty list; any other position goes straight to List.get.
        return itemList != null && !itemList.isEmpty() ? itemList.get(position) : null;
    }

    /**
     * Позволяет получить позицию конкретного итема, -1 если списка нет или итем не найден
     */
    public int getPosition(@NonNull final T item) {
        return itemList != null ? itemList.indexOf(item) : -1;
    }

    /**
     * Уведомляет адаптер о том, что определенный итем изменился, сначала находит позицию итема, а затем оповещает об изменении
     */
    public void notifyItemChanged(@NonNull final T item) {
        notifyItemChanged(item, getPosition(item));
    }

    public void notifyItemChanged(@NonNull final T item, int position) {
        // -1 from getPosition (no list or item not found) turns this into a no-op.
        if (itemList != null && position > -1) {
            itemList.set(position, item);
            notifyItemChanged(position);
        }
    }


    /**
     * @param viewType из переданного вьюТайпа можно выбрать нужный холдер
     */
    @NonNull
    protected abstract H getHolder(@NonNull View view, int viewType);

    /**
     * метод возвращает LayoutId, по которому мы будем сами делать инфляцию этой вьюхи
     */
    @LayoutRes
    protected abstract int getLayoutId(int viewType);
}
