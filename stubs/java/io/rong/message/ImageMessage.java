package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for the IM SDK's image message body: a thumbnail URI and the local image URI (nothing is uploaded; every
 * user in the process reads the same local file).
 */
public class ImageMessage extends MessageContent {

    private Uri mThumbUri;
    private Uri mLocalUri;
    private boolean mFull;

    public ImageMessage() {
    }

    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        return obtain(thumbUri, localUri, false);
    }

    /** {@code isFull}: the original image is sent rather than a compressed one. */
    public static ImageMessage obtain(Uri thumbUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.mThumbUri = thumbUri;
        message.mLocalUri = localUri;
        message.mFull = isFull;
        return message;
    }

    public Uri getThumbUri() {
        return mThumbUri;
    }

    public Uri getLocalUri() {
        return mLocalUri;
    }

    public boolean isFull() {
        return mFull;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mThumbUri, flags);
        dest.writeParcelable(mLocalUri, flags);
        dest.writeInt(mFull ? 1 : 0);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            Uri thumb = in.readParcelable(Uri.class.getClassLoader());
            Uri local = in.readParcelable(Uri.class.getClassLoader());
            return obtain(thumb, local, in.readInt() != 0);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
