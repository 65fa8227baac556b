/*
 * Describes one region group in the "more" local list: an id, name, status and the child
 * NewsLocalNumberBean entries. The group is read from a Parcel in the same order writeToParcel
 * writes it, so it can travel inside NewsBean.local_number_classifications.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 功能: “更多”地区列表解析Bean
 */

public class NewsMoreLocalNumberBean implements Parcelable{
    public String id;  //地区片id
    public String name;  //编号名称
    public int status;  //状态
    public List<NewsLocalNumberBean> place_number_child_dto; //city列表

     public NewsMoreLocalNumberBean() {
    }
    /**
     * Reads in the order writeToParcel writes; a child list written as null by writeTypedList
     * comes back null.
     */
    protected NewsMoreLocalNumberBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        status = in.readInt();
        place_number_child_dto = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeTypedList(place_number_child_dto);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<NewsMoreLocalNumberBean> CREATOR = new Creator<NewsMoreLocalNumberBean>() {
        @Override
        public NewsMoreLocalNumberBean createFromParcel(Parcel in) {
            return new NewsMoreLocalNumberBean(in);
        }

        @Override
        public NewsMoreLocalNumberBean[] newArray(int size) {
            return new NewsMoreLocalNumberBean[size];
        }
    };

}
