package ph.com.briderix;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：微博用户信息
 */
public class User implements Parcelable {
    public String name;         // 用户昵称
    public String remark;       // 备注名
    public String avatar_hd;    // 高清头像地址

    public User() {
    }

    protected User(Parcel in) {
        name = in.readString();
        remark = in.readString();
        avatar_hd = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeString(avatar_hd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
