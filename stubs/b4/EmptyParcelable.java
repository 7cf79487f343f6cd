/*
 * Nothing is written or read for any subclass, unlike the real Play Services classes, which parcel
 * their fields.
 */
package b4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * Base of the Play Services parcelable stand-ins that s3.b_2 reads: they carry no data.
 */
public abstract class EmptyParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static class EmptyCreator<T> implements Parcelable.Creator<T> {
        private final Supplier<T> factory;
        private final IntFunction<T[]> arrays;

        public EmptyCreator(Supplier<T> factory, IntFunction<T[]> arrays) {
            this.factory = factory;
            this.arrays = arrays;
        }

        @Override
        public T createFromParcel(Parcel source) {
            return factory.get();
        }

        @Override
        public T[] newArray(int size) {
            return arrays.apply(size);
        }
    }
}
