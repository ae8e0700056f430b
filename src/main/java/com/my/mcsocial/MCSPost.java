/*
 * Content of a wall post. The id and social id stay unset until their setters are called, and
 * Reply passes id() on as the post id.
 */
package com.my.mcsocial;

import android.graphics.Bitmap;

public class MCSPost {
    public String message;
    public String name;
    public String caption;
    public String description;
    public String link;
    public String imageURL;
    public Bitmap image;

    private String mId;
    private int mSocialId;

    public String id() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int socialId() {
        return mSocialId;
    }

    public void setSocialId(int socialId) {
        mSocialId = socialId;
    }
}
