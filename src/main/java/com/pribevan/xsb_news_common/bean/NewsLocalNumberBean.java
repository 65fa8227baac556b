/*
 * Local-number model that can travel inside an Intent as a Parcelable, as the detail jump sends
 * it. The Parcel constructor reads the five strings in exactly the order writeToParcel writes
 * them. Adding or reordering a field means changing both methods together, or values land in the
 * wrong fields.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地方号（本地编号）
 */
public class NewsLocalNumberBean implements Parcelable {
    public String related_channel_id; //地方号对应的栏目ID
    public String name; //地方号名称
    public String url; //地方号logo
    public String synopsis; //简介
    public String share_url; //分享外链

    public NewsLocalNumberBean() {
    }

    protected NewsLocalNumberBean(Parcel in) {
        related_channel_id = in.readString();
        name = in.readString();
        url = in.readString();
        synopsis = in.readString();
        share_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(related_channel_id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(synopsis);
        dest.writeString(share_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild beans from a Parcel, e.g. when an Intent extra is read back.
     */
    public static final Creator<NewsLocalNumberBean> CREATOR = new Creator<NewsLocalNumberBean>() {
        @Override
        public NewsLocalNumberBean createFromParcel(Parcel in) {
            return new NewsLocalNumberBean(in);
        }

        @Override
        public NewsLocalNumberBean[] newArray(int size) {
            return new NewsLocalNumberBean[size];
        }
    };
}
