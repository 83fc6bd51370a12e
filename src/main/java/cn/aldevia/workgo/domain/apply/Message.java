/*
 * Maps a push message to the message table through LiteOrm annotations. It has an auto-incremented
 * local id, the owning user id in column _userId, and the receive time and push id in named
 * columns. The remaining fields carry no @Column, so the ORM stores them under their field names.
 */
package cn.aldevia.workgo.domain.apply;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A push message, stored by MessageManager. The top* fields say when a message from the park
 * (pushFrom "1", isTop "1") is pinned: until topEndDate (epoch ms as text), between the hours
 * topStartTime and topEndTime.
 */
@Table("message")
public class Message {
    /**
     * Assigned by the database on insert, so it stays 0 until the message is saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    @Column("_userId")
    private long userId;
    @Column("time")
    private long time;
    @Column("pushId")
    private String pushId;
    /**
     * Title, content and url have setters, so their text can be replaced after the object is built
     * and before it is saved again.
     */
    private String title;
    private String content;
    private String url;
    private int isRead;
    private String pushFrom;
    private String isTop;
    private String topStartDate;
    private String topEndDate;
    private String topStartTime;
    private String topEndTime;

    public int getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Goes to column _userId, which keeps rows of different users apart in one table.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public String getPushId() {
        return pushId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getPushFrom() {
        return pushFrom;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getTopStartDate() {
        return topStartDate;
    }

    public String getTopEndDate() {
        return topEndDate;
    }

    public String getTopStartTime() {
        return topStartTime;
    }

    public String getTopEndTime() {
        return topEndTime;
    }
}
