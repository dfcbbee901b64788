package com.belvarel.medical.acogo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * База холдеров
 * @param <T> типизация модели, соответствует типизации для адаптера
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    /**
     * модель, которую в данный момент отображает холдер
     */
    @Nullable
    private T data;

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        // Binds the subclass's annotated fields here, so they are set before the first bind()
        // call.
        ButterKnife.bind(this, itemView);
    }

    @NonNull
    public T getData() {
        // Throws if called before setData or after setData(null); BaseAdapter always sets data
        // before bind.
        if (data == null) throw new IllegalStateException("Not supported data is null in holder");
        return data;
    }

    public void setData(@Nullable T data) {
        this.data = data;
    }

    /**
     * это своеобразный onBindViewHolder из адаптера, только в свои холдеры, тут мы уже получаем не
     * View, а некий тип модели. Уже не обязательно возиться с ViewType, чтобы отобразить данные
     */
    public abstract void bind(@NonNull T data);

}
