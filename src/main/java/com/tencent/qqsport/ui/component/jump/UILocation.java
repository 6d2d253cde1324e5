/*
 * Parcelable pair of ints holding a page and an index. writeToParcel writes mPage and then mIndex,
 * and CREATOR reads them back in the same order. Changing either side alone would swap the two
 * values.
 */
package com.tencent.qqsport.ui.component.jump;

import android.os.Parcel;
import android.os.Parcelable;

public class UILocation implements Parcelable {
    private static final String TAG = "UILocation";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPage);
        dest.writeInt(mIndex);
    }

    public static  final Creator<UILocation> CREATOR = new Creator<UILocation>() {
        @Override
        public UILocation createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readInt becomes page and the
            // second becomes index.
            return new UILocation(source.readInt(), source.readInt());
        }

        @Override
        public UILocation[] newArray(int size) {
            return new UILocation[size];
        }
    };

    public int mPage;
    public int mIndex;

    public UILocation(int page, int index){
        mPage = page;
        mIndex = index;
    }

}
