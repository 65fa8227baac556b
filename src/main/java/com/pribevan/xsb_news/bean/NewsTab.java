/*
 * Channel description that can be passed through Android bundles and intents. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so a new field has
 * to be added to both methods at the same position.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 栏目（频道）。tab_type 0：nav_parameter 为 channel_id；其他值：nav_parameter 为 channel_code、
 * 关键字或网页地址。0/1 为频道页，其他值为首页底部栏目（见 NewsUtils.createFragment）。
 */
public class NewsTab implements Parcelable {
    public String id;
    public String name;
    public String nav_parameter;
    public int tab_type;
    /**
     * Starts as true for tabs made with the no-arg constructor.
     */
    public boolean enabled = true;
    public String place_number_parent_name; //地方号上级名称

    public NewsTab() {
    }

    /**
     * Read order must match writeToParcel: id, name, nav_parameter, tab_type, enabled,
     * place_number_parent_name.
     */
    protected NewsTab(Parcel in) {
        id = in.readString();
        name = in.readString();
        nav_parameter = in.readString();
        tab_type = in.readInt();
        // The boolean travels as one byte: 1 for true, 0 for false.
        enabled = in.readByte() != 0;
        place_number_parent_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nav_parameter);
        dest.writeInt(tab_type);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(place_number_parent_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsTab> CREATOR = new Creator<NewsTab>() {
        @Override
        public NewsTab createFromParcel(Parcel in) {
            return new NewsTab(in);
        }

        @Override
        public NewsTab[] newArray(int size) {
            return new NewsTab[size];
        }
    };
}
