/*
 * Carries one post's fields between Android components as a Parcelable: the post's text and
 * metadata, its author as a nested User, an optional reposted post as a nested Status, and several
 * picture URL lists. The Parcel constructor and writeToParcel must read and write the same fields
 * in exactly the same order, since a Parcel holds values by position and not by name. CREATOR
 * rebuilds instances through the Parcel constructor, and PicUrlsBean does the same for single
 * picture entries inside pic_urls.
 */
package ph.com.briderix;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 类描述：微博Status对象
 */
public class Status implements android.os.Parcelable {
    public String created_at;      // 微博创建时间
    public String id;           // 微博ID
    public String mid;          // 微博MID
    public String idstr;        // 字符串型的微博ID
    public int textLength;    // 微博文本长度
    public String text;      // 微博文本
    public boolean isLongText;
    public int source_type;
    public String source;    // 微博来源
    public boolean favorited;     // 是否已收藏，true：是，false：否
    public boolean truncated;     // 是否被截断，true：是，false：否
    public String in_reply_to_status_id;          // 回复ID
    public String in_reply_to_user_id;            // 回复人UID
    public String in_reply_to_screen_name;        // 回复人昵称

    public String thumbnail_pic;  // 缩略图片地址（小图）
    public String bmiddle_pic;    // 中等尺寸图片地址
    public String original_pic;   // 原始图片地址
    public User user;            // 微博作者的用户信息字段

    /**
     * Same type as the enclosing class, so a repost nests a full Status; it is written and read
     * with writeParcelable and readParcelable, and a null reference comes back as null.
     */
    public Status retweeted_status;             // 被转发的原微博信息字段
    public int reposts_count;     // 转发数
    public int comments_count;    // 评论数
    public int attitudes_count;   // 表态数
    public int mlevel;
    public int source_allowclick; // 是否允许点击
    /**
     * Has no initializer, unlike the three string lists below, so it stays null until assigned;
     * writeTypedList and createTypedArrayList carry a null list through as null.
     */
    public ArrayList<PicUrlsBean> pic_urls;
    /**
     * Start empty on a new instance, but the Parcel constructor replaces them with whatever list
     * was written, so a list written as null is read back as null.
     */
    public ArrayList<String> thumbnail_pic_urls = new ArrayList<>();
    public ArrayList<String> bmiddle_pic_urls = new ArrayList<>();
    public ArrayList<String> origin_pic_urls = new ArrayList<>();

    public String singleImgSizeType;

    public Status() {
    }


    /**
     * Reads fields in the same order writeToParcel writes them; adding, removing or moving one
     * field in only one of the two methods shifts every later value and garbles the object.
     */
    protected Status(Parcel in) {
        created_at = in.readString();
        id = in.readString();
        mid = in.readString();
        idstr = in.readString();
        textLength = in.readInt();
        text = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, so any nonzero byte reads
        // as true.
        isLongText = in.readByte() != 0;
        source_type = in.readInt();
        source = in.readString();
        favorited = in.readByte() != 0;
        truncated = in.readByte() != 0;
        in_reply_to_status_id = in.readString();
        in_reply_to_user_id = in.readString();
        in_reply_to_screen_name = in.readString();
        thumbnail_pic = in.readString();
        bmiddle_pic = in.readString();
        original_pic = in.readString();
        // The nested type's class loader is passed so the Parcel can find the User class when
        // recreating it.
        user = in.readParcelable(User.class.getClassLoader());
        retweeted_status = in.readParcelable(Status.class.getClassLoader());
        reposts_count = in.readInt();
        comments_count = in.readInt();
        attitudes_count = in.readInt();
        mlevel = in.readInt();
        source_allowclick = in.readInt();
        // Uses PicUrlsBean.CREATOR to rebuild each element, matching the writeTypedList call on
        // the writing side.
        pic_urls = in.createTypedArrayList(PicUrlsBean.CREATOR);
        thumbnail_pic_urls = in.createStringArrayList();
        bmiddle_pic_urls = in.createStringArrayList();
        origin_pic_urls = in.createStringArrayList();
        singleImgSizeType = in.readString();
    }

    /**
     * Field order here defines the wire layout; for example, swapping reposts_count and
     * comments_count in only one method would load each count into the other field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created_at);
        dest.writeString(id);
        dest.writeString(mid);
        dest.writeString(idstr);
        dest.writeInt(textLength);
        dest.writeString(text);
        dest.writeByte((byte) (isLongText ? 1 : 0));
        dest.writeInt(source_type);
        dest.writeString(source);
        dest.writeByte((byte) (favorited ? 1 : 0));
        dest.writeByte((byte) (truncated ? 1 : 0));
        dest.writeString(in_reply_to_status_id);
        dest.writeString(in_reply_to_user_id);
        dest.writeString(in_reply_to_screen_name);
        dest.writeString(thumbnail_pic);
        dest.writeString(bmiddle_pic);
        dest.writeString(original_pic);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(retweeted_status, flags);
        dest.writeInt(reposts_count);
        dest.writeInt(comments_count);
        dest.writeInt(attitudes_count);
        dest.writeInt(mlevel);
        dest.writeInt(source_allowclick);
        dest.writeTypedList(pic_urls);
        dest.writeStringList(thumbnail_pic_urls);
        dest.writeStringList(bmiddle_pic_urls);
        dest.writeStringList(origin_pic_urls);
        dest.writeString(singleImgSizeType);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field named CREATOR by reflection when unparceling a
     * Status, including the nested retweeted_status.
     */
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    /**
     * Holds one picture URL and parcels it as a single string, read back by the Parcel constructor
     * in the same position.
     */
    public static class PicUrlsBean implements Parcelable {
        public String thumbnail_pic;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.thumbnail_pic);
        }

        public PicUrlsBean() {
        }

        protected PicUrlsBean(Parcel in) {
            this.thumbnail_pic = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<PicUrlsBean> CREATOR = new Parcelable.Creator<PicUrlsBean>() {
            @Override
            public PicUrlsBean createFromParcel(Parcel source) {
                return new PicUrlsBean(source);
            }

            @Override
            public PicUrlsBean[] newArray(int size) {
                return new PicUrlsBean[size];
            }
        };
    }
}
