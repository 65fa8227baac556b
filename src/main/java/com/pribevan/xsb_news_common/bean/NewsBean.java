/*
 * Carries one news list entry, with document, channel, media, counter, activity and live fields,
 * plus nested lists of local-number beans and, for topics, of child news. Instances are compared
 * and hashed by id alone, so collections treat two beans with the same id as one item, and two
 * beans with a null id as equal. The bean moves through a Parcel: writeToParcel and the Parcel
 * constructor handle the same fields in the same order. CREATOR rebuilds instances and is reused
 * for the nested column_news_list.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsBean implements Parcelable{
    /**
     * ------- 本地编号相关 -------
     */

    //查看子频道列表（本地频道逻辑） 有值则代表配置的是子频道
    public List<NewsLocalNumberBean> channel_children;
    //查看城市列表（本地频道逻辑）
    public List<NewsMoreLocalNumberBean> local_number_classifications;

    public String share_url;    //分享外链
    public long video_duration; //视频时长
    public long video_size; //视频大小
    public String video_url; //视频url

    public String id; //文档ID
    public String mlf_id;
    public String list_title; //标题
    public List<String> list_pics; //图片列表
    public String list_tag; //标签
    public int list_type; //列表类型
    public int doc_type; //文档类型
    public String url;      //虚拟文档地址
    public int fixed_number; //固定编号
    public String original_id; //原始文档id
    public String src_metadata_id; //原始文档id
    public boolean like_enabled; //点赞功能开关
    public int comment_level; //评论
    public String channel_id;  //栏目ID
    public String channel_name; //栏目名称
    public String channel_code;//栏目标识
    public String category_code;//栏组标识
    public String source_channel_id; //来源栏目ID
    public String doc_title; //主标题
    public String summary; //摘要
    public String web_link; //原文外链
    public String sort_number; //置顶具体数值大小
    public long published_at; //发布时间
    public String tenant_id; //租户id

    /**
     * The three counters start at -1 for beans built by either public constructor. The Parcel
     * constructor overwrites them with the values that were written, so a -1 also survives a round
     * trip.
     */
    public long read_count = -1; //阅读量
    public long comment_count = -1; //评论量
    public long like_count = -1; //点赞量
    public long activity_start; //活动开始时间
    public long activity_end; //活动结束时间
    /**
     * 活动状态 默认 -1
     */
    public int activity_status = -1;
    /**
     * 直播状态 0 直播回顾 1 正在直播 2 直播预告 3 直播结束
     */
    public int live_status;
    public String subtitle; //文档副标题
    public String remark;       //备注
    /**
     * Holds child NewsBean items, parceled through this class's own CREATOR, so nesting is written
     * and read recursively.
     */
    public List<NewsBean> column_news_list;  //专题新闻列表
    //阅读量
    public String read_count_general;
    //点赞量
    public String like_count_general;
    //评论量
    public String comment_count_general;
    public String activity_register_count; //专题的报名人数
    public String place_number_name; //专题本地地区编号名称

    public int mark_read;
    /**
     * NewsSinglePicViewHolder shows this as the live start notice, and an empty or null value
     * hides it there.
     */
    public String live_notice;//直播开始预告和开始时间


    /**
     * Sets only the list type and title; every other field keeps its default, including null lists
     * such as list_pics.
     */
    public NewsBean(int list_type, String list_title) {
        this.list_type = list_type;
        this.list_title = list_title;
    }

    /**
     * @return id的hashcode()
     */
    @Override
    public int hashCode() {
        // Consistent with equals: both use only id, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * @param obj 参与比较的对象
     * @return id 是否相同的判断
     */
    @Override
    public boolean equals(Object obj) {
        // The getClass comparison means a subclass instance never equals a plain NewsBean. After
        // that, ids are compared, and two null ids count as equal.
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            NewsBean news = (NewsBean) obj;
            if (this.id != null) {
                return this.id.equals(news.id);
            } else {
                return news.id == null;
            }
        } else {
            return false;
        }
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later read. Lists written as
     * null by writeTypedList or writeStringList come back as null.
     */
    protected NewsBean(Parcel in) {
        channel_children = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
        local_number_classifications = in.createTypedArrayList(NewsMoreLocalNumberBean.CREATOR);
        share_url = in.readString();
        video_duration = in.readLong();
        video_size = in.readLong();
        video_url = in.readString();
        id = in.readString();
        mlf_id = in.readString();
        list_title = in.readString();
        list_pics = in.createStringArrayList();
        list_tag = in.readString();
        list_type = in.readInt();
        doc_type = in.readInt();
        url = in.readString();
        fixed_number = in.readInt();
        original_id = in.readString();
        src_metadata_id = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        like_enabled = in.readByte() != 0;
        comment_level = in.readInt();
        channel_id = in.readString();
        channel_name = in.readString();
        channel_code = in.readString();
        category_code = in.readString();
        source_channel_id = in.readString();
        doc_title = in.readString();
        summary = in.readString();
        web_link = in.readString();
        sort_number = in.readString();
        published_at = in.readLong();
        tenant_id = in.readString();
        read_count = in.readLong();
        comment_count = in.readLong();
        like_count = in.readLong();
        activity_start = in.readLong();
        activity_end = in.readLong();
        activity_status = in.readInt();
        live_status = in.readInt();
        subtitle = in.readString();
        remark = in.readString();
        column_news_list = in.createTypedArrayList(CREATOR);
        read_count_general = in.readString();
        like_count_general = in.readString();
        comment_count_general = in.readString();
        activity_register_count = in.readString();
        place_number_name = in.readString();
        mark_read = in.readInt();
        live_notice = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel format and must mirror the Parcel constructor field
        // for field.
        dest.writeTypedList(channel_children);
        dest.writeTypedList(local_number_classifications);
        dest.writeString(share_url);
        dest.writeLong(video_duration);
        dest.writeLong(video_size);
        dest.writeString(video_url);
        dest.writeString(id);
        dest.writeString(mlf_id);
        dest.writeString(list_title);
        dest.writeStringList(list_pics);
        dest.writeString(list_tag);
        dest.writeInt(list_type);
        dest.writeInt(doc_type);
        dest.writeString(url);
        dest.writeInt(fixed_number);
        dest.writeString(original_id);
        dest.writeString(src_metadata_id);
        dest.writeByte((byte) (like_enabled ? 1 : 0));
        dest.writeInt(comment_level);
        dest.writeString(channel_id);
        dest.writeString(channel_name);
        dest.writeString(channel_code);
        dest.writeString(category_code);
        dest.writeString(source_channel_id);
        dest.writeString(doc_title);
        dest.writeString(summary);
        dest.writeString(web_link);
        dest.writeString(sort_number);
        dest.writeLong(published_at);
        dest.writeString(tenant_id);
        dest.writeLong(read_count);
        dest.writeLong(comment_count);
        dest.writeLong(like_count);
        dest.writeLong(activity_start);
        dest.writeLong(activity_end);
        dest.writeInt(activity_status);
        dest.writeInt(live_status);
        dest.writeString(subtitle);
        dest.writeString(remark);
        // Each child is written with its own writeToParcel, so a topic's whole nested list goes
        // into this same parcel.
        dest.writeTypedList(column_news_list);
        dest.writeString(read_count_general);
        dest.writeString(like_count_general);
        dest.writeString(comment_count_general);
        dest.writeString(activity_register_count);
        dest.writeString(place_number_name);
        dest.writeInt(mark_read);
        dest.writeString(live_notice);
    }

    /**
     * Rebuilds beans from a parcel through the protected constructor, which also passes it to
     * createTypedArrayList for column_news_list.
     */
    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel in) {
            return new NewsBean(in);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };

    /**
     * Leaves every field at its default, so the three counters and activity_status are -1 and
     * every list is null.
     */
    public NewsBean() {
    }
}
