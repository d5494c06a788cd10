/*
 * Writes the parent's state first and the Bundle after it, and reads them back in the same order
 * through CREATOR, which the Parcelable framework uses to rebuild the object.
 */
package com.ixvotix.writereditor.view.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * The saved state of a compound view: its parent's state plus a Bundle of its own values.
 */
public class BundleSavedState extends View.BaseSavedState {
    private final Bundle bundle;

    public BundleSavedState(Parcelable superState) {
        super(superState);
        bundle = new Bundle();
    }

    private BundleSavedState(Parcel in) {
        super(in);
        // Passing this class's class loader lets the Bundle's values be rebuilt when it is read
        // back.
        bundle = in.readBundle(BundleSavedState.class.getClassLoader());
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<BundleSavedState> CREATOR = new Parcelable.Creator<BundleSavedState>() {
        @Override
        public BundleSavedState createFromParcel(Parcel in) {
            return new BundleSavedState(in);
        }

        @Override
        public BundleSavedState[] newArray(int size) {
            return new BundleSavedState[size];
        }
    };
}
