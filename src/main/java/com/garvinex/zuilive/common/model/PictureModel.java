/*
 * Parcelable picture record holding a URL and a width and height taken from the URL's file name.
 * fromUrl is the only public way to build one. Parceling writes and reads the three fields in the
 * same order, and the thumbnail URI is derived by ThumbnailUrls from the URL and the parsed size.
 */
package com.garvinex.zuilive.common.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.garvinex.zuilive.common.utils.ThumbnailUrls;

/**
 * A picture held as its URL. Its size comes from a "_WxH." suffix in the file name
 * ("a_640x480.jpg" is 640 by 480); without one, or with a malformed one, both are -1.
 */
public class PictureModel implements Parcelable {
    private String url;
    private int width = -1;
    private int height = -1;

    public static PictureModel fromUrl(String url) {
        PictureModel picture = new PictureModel();
        picture.url = url;
        // Only the part after the last "/" is examined. With no "/" the whole URL is the name, and
        // a null url throws NullPointerException.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int underscore = name.lastIndexOf('_');
        int dot = name.lastIndexOf('.');
        if (underscore >= 0 && dot > underscore) {
            // For "a_640x480.jpg" underscore is 1 and dot is 9, giving "640x480" and the pair 640,
            // 480; "a_640x.jpg" splits into one part and keeps -1.
            String[] wh = name.substring(underscore + 1, dot).split("x");
            if (wh.length == 2) {
                try {
                    picture.width = Integer.parseInt(wh[0]);
                    picture.height = Integer.parseInt(wh[1]);
                } catch (NumberFormatException e) {
                    // Resets both because width may already be set when only the height fails to
                    // parse.
                    picture.width = picture.height = -1;
                }
            }
        }
        return picture;
    }

    protected PictureModel(Parcel in) {
        // Must read in the order writeToParcel writes: url, width, height.
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    private PictureModel() {
    }

    public String getUrl() {
        return url;
    }

    /**
     * The URL thumbnails are made from (ThumbnailUrls adds the sizing query): the picture's own.
     */
    public String getThumbnailUrl() {
        return url;
    }

    public Uri getUri() {
        return Uri.parse(url);
    }

    public Uri getOriginalUri() {
        return Uri.parse(url);
    }

    /**
     * The picture scaled by the image server to its own size, or to the screen width when its
     * size is unknown (see ThumbnailUrls).
     */
    public Uri getThumbnailUri() {
        return ThumbnailUrls.thumbnailUri(url, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };
}
