package s3;

import android.os.Parcel;
import android.os.Parcelable;

public class c_2 {
    /**
     * Reads the parcelable that follows in the parcel: a presence int, then the object; null when
     * absent.
     */
    public static <T extends Parcelable> T a(Parcel data, Parcelable.Creator<T> creator) {
        if (data.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(data);
    }
}
