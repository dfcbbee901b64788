/*
 * Generic wrapper whose data key Gson fills with the typed payload. newInstance builds one around
 * an existing value without going through JSON.
 */
package com.belvarel.network.responses;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class StoreResponce<T> {

    @SerializedName("data")
    @Nullable
    private T data;

    @Nullable
    public T getData() {
        return data;
    }

    @NonNull
    public static <T> StoreResponce newInstance(@NonNull T data){
        StoreResponce<T> storeResponce = new StoreResponce<>();
        // Assigns the private field directly, since the class has no setter.
        storeResponce.data = data;

        return storeResponce;
    }
}
