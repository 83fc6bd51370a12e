/*
 * Stores push messages in the local database and keeps an unread-count badge in shared preferences
 * under home_message_num. saveMessage inserts a message, posts MainFragmentEvent(2) and increments
 * that count, which updateHomeMessageNum persists and forwards to the one registered listener.
 * Other methods mark messages read, delete them and query them by id, push id or user.
 * SortComparator orders lists with currently pinned messages first and the newest first within
 * each group, using the date and hour window checked by isTopMessage. A separate pair of helpers
 * stores notification content in preferences, keyed by notification id.
 */
package cn.aldevia.workgo.common.manager;

import cn.aldevia.workgo.common.eventbus.MainFragmentEvent;
import cn.aldevia.workgo.common.utils.SharedPreferencesUtil;
import cn.aldevia.workgo.domain.apply.Message;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageManager
{
    private MessageManager()
    {
    }
    private static volatile MessageManager instance;
    public static MessageManager getInstance()
    {
        if (instance == null)
        {
            synchronized (MessageManager.class)
            {
                if (instance == null)
                {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }


    public void saveMessage(Message message)
    {
        DbManager.getInstance().insert(message);
        EventBus.getDefault().post(new MainFragmentEvent(2));
        // The count is read back from preferences on every save, so it carries over between app
        // launches.
        int num = SharedPreferencesUtil.queryIntValue("home_message_num");
        num++;
        updateHomeMessageNum(num);
    }

    public void updateHomeMessageNum(int num)
    {
        // Any value can be written, e.g. 0 to clear the badge; with no listener set, only the
        // stored value changes.
        SharedPreferencesUtil.keepShared("home_message_num", num);
        if (mOnMessageNumChangeListener != null)
        {
            mOnMessageNumChangeListener.onMessageNumChangeListener(num);
        }
    }

    /**
     * Sets isRead to 1 on the stored row and returns that message, or null when no row has the id.
     */
    public Message upDataMessageRead(int id)
    {
        Message message = DbManager.getInstance().getQueryById(id, Message.class);
        if(message!=null) {
            message.setIsRead(1);
        }
        DbManager.getInstance().update(message);
        return message;
    }

    public  void deleteMessage(Message message)
    {
        DbManager.getInstance().delete(message);
    }

    public Message getMessageById(int id)
    {
        return DbManager.getInstance().getQueryById(id, Message.class);
    }

    public List<Message> getMessageList(long userId)
    {
        // Returns only this user's messages, newest first by the time column.
        QueryBuilder<Message> builder = new QueryBuilder<Message>(Message.class)
                .whereEquals("_userId",userId).appendOrderDescBy("time");
        return DbManager.getInstance().getLiteOrm().query(builder);
    }

    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    private OnMessageNumChangeListener mOnMessageNumChangeListener;

    public void setmOnMessageNumChangeListener(OnMessageNumChangeListener listener) {
        this.mOnMessageNumChangeListener = listener;
    }

    public interface OnMessageNumChangeListener {
        void onMessageNumChangeListener(int num);
    }

    /**
     * When several rows share a push id, the first row the query returns is used; returns null
     * when none match.
     */
    public Message getMessageByPushId(String pushId) {
        QueryBuilder<Message> builder = new QueryBuilder<Message>(Message.class)
                .whereEquals("pushId", pushId);
        List<Message> list = DbManager.getInstance().getLiteOrm().query(builder);
        if(list!=null&&list.size()>0){
            return list.get(0);
        }
        return null;
    }

    /**
     * Pinned messages sort before unpinned ones, and within either group the larger time comes
     * first, so compare(time 200, time 100) returns -1. isTopMessage reads the current clock, so
     * the same two messages can order differently as pin windows open or close.
     */
    public class SortComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Message message1 = (Message) o1;
            Message message2 = (Message) o2;
            if (isTopMessage(message1) && !isTopMessage(message2)) {// 置顶 与  非置顶
                return -1;
            } else if (!isTopMessage(message1) && isTopMessage(message2)) {
                return 1;
            } else if (isTopMessage(message1) && isTopMessage(message2)) {// 都是置顶
                return Long.compare(message2.getTime(), message1.getTime());
            } else if (!isTopMessage(message1) && !isTopMessage(message2)) {
                return Long.compare(message2.getTime(), message1.getTime());
            }
            return Long.compare(message2.getTime(), message1.getTime());
        }
    }
    /**
     * A message counts as pinned only when every pin field is set, pushFrom and isTop are both
     * "1", now (epoch millis) lies in [topStartDate, topEndDate), and the current local hour lies
     * in the inclusive range topStartTime..topEndTime.
     */
    public boolean isTopMessage(Message message){

        if(message.getPushFrom()==null||message.getIsTop()==null||message.getTopStartDate()==null||message.getTopEndDate()==null
                ||message.getTopStartTime()==null||message.getTopEndTime()==null){
            return false;
        }

        if(message.getPushFrom().equals("1")&&message.getIsTop().equals("1")){
            //置顶期间
            long now = System.currentTimeMillis();
            long startDate = Long.valueOf(message.getTopStartDate());
            long endDate = Long.valueOf(message.getTopEndDate());
            int startTime = Integer.valueOf(message.getTopStartTime());
            int endTime = Integer.valueOf(message.getTopEndTime());
            if(now>=startDate&&now<endDate) {
                //当前时间在开始与结束时间之间
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                    // With start 9 and end 17, the message is pinned from 09:00 through 17:59,
                    // because hour 17 still passes the <= check.
                    if(hour>=startTime&&hour<=endTime){
                        //置顶
                        return true;

                    }else{
                        //不置顶
                        return false;
                    }

            }
        }
        return false;
    }

    /**
     * The notification id itself is the preferences key, so a later call with the same id
     * overwrites the earlier content.
     */
    public void setOldMessage(String notificationId, String notificationContent){
        SharedPreferencesUtil.keepShared(notificationId, notificationContent);
    }

    public String getOldMessage(String notificationId){
        return SharedPreferencesUtil.queryValue(notificationId);
    }
}
