/*
 * Wraps an object as a Long index in the Pool singleton, so only that index crosses a Parcel.
 * create stores the object in the Pool and keeps it locally; a copy read from a Parcel holds just
 * the index and looks the object up on first get.
 */
package com.hihonor.hmf.services.ui.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Pool;
import unnamed.ReferenceType;

/**
 * 传递引用类型对象，用于AIDL中非基础类型对象的数据传递
 *
 */
public class ReferenceTypeImpl<T> implements ReferenceType<T>, Parcelable {
    /**
     * Reference type object creator.
     */
    public static final Parcelable.Creator<ReferenceTypeImpl> CREATOR = new Parcelable.Creator<ReferenceTypeImpl>() {
        @Override
        public ReferenceTypeImpl createFromParcel(Parcel in) {
            return new ReferenceTypeImpl(in);
        }

        @Override
        public ReferenceTypeImpl[] newArray(int size) {
            return new ReferenceTypeImpl[size];
        }
    };
    /**
     * index id.
     */
    private Long id;

    /**
     * 缓存引用对象.
     */
    private transient T value;

    public ReferenceTypeImpl() {
    }

    /**
     * 创建引用类型
     *
     * @param object 待传递的引用对象
     * @param <E> 引用对象类型
     * @return 经过包装的传递类对象
     */
    public static <E> ReferenceTypeImpl<E> create(E object) {
        Long index = Pool.getInstance().add(object);

        // The int constructor sets nothing, so id and value are filled in directly below.
        ReferenceTypeImpl<E> value = new ReferenceTypeImpl<>(0);
        value.id = index;
        value.value = object;
        return value;
    }

    @Override
    public void free() {
        Pool.getInstance().remove(id);
    }

    @Override
    public T get() {
        if (value == null) {
            // A copy read from a Parcel starts with a null value because only id is written, so it
            // looks the object up by id here and keeps the result for later calls.
            value = (T) Pool.getInstance().get(id);
        }
        return value;
    }

    protected ReferenceTypeImpl(Parcel in) {
        // Reads the single long that writeToParcel writes, so both must keep the same type and
        // order.
        id = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ReferenceTypeImpl(int i) {
    }
}
