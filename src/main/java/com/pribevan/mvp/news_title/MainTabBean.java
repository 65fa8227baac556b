/*
 * Carries the settings for one main tab and its title bar (colours, images, link targets, search
 * and weather options) and lets them travel inside a Bundle or Intent as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two must
 * always be changed together. weatherDataBean is not part of that sequence, so a bean rebuilt from
 * a Parcel has it null and the title view then shows no weather.
 */
package com.pribevan.mvp.news_title;

import android.os.Parcel;
import android.os.Parcelable;

public class MainTabBean implements Parcelable{

    /**
     * Argument key constant; nothing in this class reads it.
     */
    public static final String MainTabBean_arg_key = "MainTabBean_arg_key";

    public boolean isStatusBarDark = true;  // 状态栏是否深色  默认true

    public String tabColor_select;        // 选中颜色       tab标签
    public String tabColor_default;       // 未选中颜色     tab标签
    public String tabImg_default;         // 未选中图片连接 tab标签
    public String tabImg_select;          // 选中图片链接   tab标签
    public String tabName;                // tab名称        tab标签
    public int tabType;                   // tab类型        tab标签
    public String url;                    // 内容链接       tab标签

    public String title_bg;               // 标题背景
    public String title_name;             // 标题内容
    public String title_ImgUrl;           // 图标内容
    public String title_leftImgUrl;       // 左侧按钮 图片链接
    public String title_leftUrl;          // 左侧按钮 跳转链接
    public String title_url;              // logo按钮 跳转链接
    public String title_rightImgUrl;      // 右侧按钮 图片链接
    public String title_rightUrl;         // 右侧按钮 跳转链接
    public String title_rightText;        // 右侧按钮 文本描述
    public String textColor;
    /**
     * The default of -1 falls under "other", so a bean made with the no-argument constructor shows
     * no search at all.
     */
    public int searchType = -1;           // 0: 圆形搜索按钮  1: 开放样式搜索框  其他: 不显示搜索

    public int weatherLocation;            //天气显示位置  1:左侧 2:右侧 其他:不显示
    public int weatherAppearanceType;      //天气出现样式
    public WeatherDataBean weatherDataBean;

    public MainTabBean() {
    }

    /**
     * Reads values in the same sequence writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field. Note that url comes first, ahead of the tab fields, and
     * title_url comes before the left button fields, unlike the declaration order.
     */
    protected MainTabBean(Parcel in) {
        url = in.readString();
        tabColor_select = in.readString();
        tabColor_default = in.readString();
        tabImg_default = in.readString();
        tabImg_select = in.readString();
        tabName = in.readString();
        tabType = in.readInt();

        title_bg = in.readString();
        title_name = in.readString();
        title_ImgUrl = in.readString();
        title_url = in.readString();
        title_leftImgUrl = in.readString();
        title_leftUrl = in.readString();
        title_rightImgUrl = in.readString();
        title_rightUrl = in.readString();
        title_rightText = in.readString();

        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isStatusBarDark = in.readByte() != 0;
        searchType = in.readInt();

        // textColor and the two weather ints come last; a new field must be added at the same
        // position on both the read and the write side.
        textColor = in.readString();
        weatherLocation = in.readInt();
        weatherAppearanceType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(tabColor_select);
        dest.writeString(tabColor_default);
        dest.writeString(tabImg_default);
        dest.writeString(tabImg_select);
        dest.writeString(tabName);
        dest.writeInt(tabType);

        dest.writeString(title_bg);
        dest.writeString(title_name);
        dest.writeString(title_ImgUrl);
        dest.writeString(title_url);
        dest.writeString(title_leftImgUrl);
        dest.writeString(title_leftUrl);
        dest.writeString(title_rightImgUrl);
        dest.writeString(title_rightUrl);
        dest.writeString(title_rightText);

        dest.writeByte((byte) (isStatusBarDark ? 1 : 0));
        dest.writeInt(searchType);

        dest.writeString(textColor);
        dest.writeInt(weatherLocation);
        dest.writeInt(weatherAppearanceType);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Creator required by Parcelable; createFromParcel simply delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<MainTabBean> CREATOR = new Creator<MainTabBean>() {
        @Override
        public MainTabBean createFromParcel(Parcel in) {
            return new MainTabBean(in);
        }

        @Override
        public MainTabBean[] newArray(int size) {
            return new MainTabBean[size];
        }
    };
}
