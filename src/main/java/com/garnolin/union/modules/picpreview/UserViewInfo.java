/*
 * Holds one preview image and can be sent between components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: the URL first, then the bounds.
 * CREATOR rebuilds instances through that constructor.
 */
package com.garnolin.union.modules.picpreview;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One image handed to the preview: its url and the on-screen rect of the thumbnail it opens from
 * (an empty rect when there is no thumbnail).
 */
public class UserViewInfo implements IThumbViewInfo {

    public String url;
    /**
     * Stays null until setBounds is called.
     */
    public Rect mBounds;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // Parcel.writeParcelable accepts null and writes a marker for it, so a missing rect
        // survives the round trip as null.
        dest.writeParcelable(mBounds, flags);
    }

    protected UserViewInfo(Parcel in) {
        url = in.readString();
        // Reads in the same order writeToParcel wrote. Rect's class loader is used to find its
        // creator.
        mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserViewInfo> CREATOR = new Parcelable.Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel source) {
            return new UserViewInfo(source);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
