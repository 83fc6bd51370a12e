/*
 * Maps the signed-in user to the user_info table with LiteOrm, keyed by a userId the code assigns
 * itself. Avatar and sex are read-only, while name, mobile and last park have setters for local
 * edits.
 */
package cn.aldevia.workgo.domain.user;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * The signed-in user: the answer of /fr/user/detail, stored by UserManager.
 */
@Table("user_info")
public class UserInfo {
    /**
     * With BY_MYSELF the database assigns nothing, so the id must be set before saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private long userId;
    private String nickName;
    private String mobile;
    private String avatarUrl;
    private String sex;
    private String lastParkId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getLastParkId() {
        return lastParkId;
    }

    public void setLastParkId(String lastParkId) {
        this.lastParkId = lastParkId;
    }
}
