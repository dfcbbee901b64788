package com.belvarel.medical.acogo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

/**
 * это адатер с поддержкой вьюТайпов, отличаеться лишь от обычного тем, что он поддержиывет ViewType
 * для более интересной конфигурации списка, более лучшего разведения ответственности и т.д и т.п
 *
 * @param <T> тут происходит ограничение, в отличие от BaseAdapter можно отправлять только модели, которые наследуют BaseData
 */
public abstract class BaseViewTypeAdapter<T extends BaseData> extends BaseAdapter<T, BaseHolder> {

    // тут мы создаем для себя мапы с холдером и лэйаут-ид
    @NonNull
    private final SparseIntArray layoutIdMap;
    /**
     * Maps each view type to a holder class; reflection builds holders from these.
     */
    @NonNull
    private final SparseArray<Class<? extends BaseHolder>> holderMap;

    /**
     * @param context     контекст для инфляции вьюх
     * @param layoutIdMap мап со связью тайпа и лэйаут-ид
     * @param holderMap   мап со связью тайпа и класса холдера
     */
    public BaseViewTypeAdapter(@NonNull Context context, @NonNull SparseIntArray layoutIdMap, @NonNull SparseArray<Class<? extends BaseHolder>> holderMap) {
        super(context);
        this.layoutIdMap = layoutIdMap;
        this.holderMap = holderMap;
    }

    /**
     * в момент получения холдера, нам надо понять, который именно это тип холдера может быть,
     * поэтому мы выбираем его по ViewType,
     * который возвращается из {@link #getItemViewType(int)}
     *
     * @param view но надо, чтобы оба параметра были между собой согласованы
     */
    @Override
    @NonNull
    // нельзя возвращать Null, надо хоть какой нибудь завести в любом случае
    protected BaseHolder getHolder(@NonNull View view, int viewType) {
        BaseHolder holder;
        try {
            //тут мы инстянциируем конструктор холдера, который нам надо
            holder = holderMap.get(viewType).getConstructor(View.class).newInstance(view);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // Any reflection failure falls back to a holder that shows nothing instead of failing.
            holder = createNewHolder(view);
        }

        return holder;
    }

    /**
     * The anonymous holder still binds its view through ButterKnife in BaseHolder's constructor.
     */
    private BaseHolder createNewHolder(View view) {
        // a global catch for not supported type
        return new BaseHolder(view) {
            @Override
            public void bind(@NonNull Object data) {

            }
        };
    }

    /**
     * метод возвращает LayoutId, по которому мы будем сами делать инфляцию этой вьюхи
     */
    @Override
    protected int getLayoutId(int viewType) {
        // SparseIntArray.get returns 0 for a view type with no mapping.
        return layoutIdMap.get(viewType);
    }

    /**
     * тип берётся из модели, по умолчанию 0
     */
    @Override
    public int getItemViewType(int position) {
        final T item = getData(position);
        // Default 0 equals ItemType.TITLE, so a missing item maps to the title layout and holder.
        return item == null ? 0 : item.getViewType();
    }
}
