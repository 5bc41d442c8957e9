/*
 * Holds an optional title, message and link as immutable fields that can be passed between Android
 * components as a Parcelable. Instances come either from the Builder, whose unset fields stay
 * null, or from a Parcel, which is read back in the same title, message, link order that
 * writeToParcel writes.
 */
package com.free.iab.vip.billing.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class SubscriptionContent implements Parcelable {
    @Nullable
    public final String title;
    @Nullable
    public final String message;
    @Nullable
    public final String link;

    private SubscriptionContent(@Nullable String title,
                               @Nullable String message,
                               @Nullable String link) {
        this.title = title;
        this.message = message;
        this.link = link;
    }

    /**
     * This is a non-static inner class, so a Builder can only be created through an existing
     * SubscriptionContent instance.
     */
    class Builder {
        private String title = null;
        private String message = null;
        private String link = null;

        public SubscriptionContent build() {
            return new SubscriptionContent(title, message, link);
        }

        Builder setLink(String link) {
            this.link = link;
            return this;
        }

        Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Parcel strings are read positionally, so this order must match writeToParcel exactly; null
     * fields round-trip as null.
     */
    private SubscriptionContent(Parcel in) {
        title = in.readString();
        message = in.readString();
        link = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(link);
    }

    public static final Creator<SubscriptionContent> CREATOR = new Creator<SubscriptionContent>() {
        @Override
        public SubscriptionContent createFromParcel(Parcel in) {
            return new SubscriptionContent(in);
        }

        @Override
        public SubscriptionContent[] newArray(int size) {
            return new SubscriptionContent[size];
        }
    };
}
