/*
 * Immutable value for one screenshot of an app: its image url with pixel width and height,
 * readable through getters and passable between Android components as a Parcelable.
 */
package com.dallero.nativeads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One screenshot of an advertised app: its image url and size in pixels.
 */
public class NativeScreenShot implements Parcelable {

    /**
     * Reads fields back in the order writeToParcel writes them: url, then width, then height; Java
     * evaluates arguments left to right, so the two readInt calls land on width and then height.
     */
    public static final Parcelable.Creator<NativeScreenShot> CREATOR = new Creator<NativeScreenShot>() {
        public NativeScreenShot createFromParcel(Parcel source) {
            return new NativeScreenShot(source.readString(), source.readInt(), source.readInt());
        }

        public NativeScreenShot[] newArray(int size) {
            return new NativeScreenShot[size];
        }
    };
    private final String url;
    private final int width;
    private final int height;

    public NativeScreenShot(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return url + " (" + width + "x" + height + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel; writing the fields in another order would swap
        // width and height or misread the url.
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
