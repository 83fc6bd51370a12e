package cn.aldevia.workgo.common.manager;

import cn.aldevia.workgo.common.utils.SharedPreferencesUtil;
import cn.aldevia.workgo.domain.apply.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    private static Message message(long userId, long time, String pushId) {
        Message m = new Message();
        m.setUserId(userId);
        m.setTime(time);
        m.setPushId(pushId);
        return m;
    }

    @Test
    public void messagesAreStoredCountedListedMarkedAndDeleted() {
        MessageManager manager = MessageManager.getInstance();
        final List<Integer> counts = new ArrayList<>();
        manager.setmOnMessageNumChangeListener(counts::add);
        Message older = message(5, 1000, "p1");
        Message newer = message(5, 2000, "p2");
        manager.saveMessage(older);
        manager.saveMessage(newer);
        manager.saveMessage(message(6, 3000, "p3"));

        assertEquals(Arrays.asList(1, 2, 3), counts);
        assertEquals(3, SharedPreferencesUtil.queryIntValue("home_message_num"));
        List<Message> list = manager.getMessageList(5);
        assertEquals(Arrays.asList("p2", "p1"), Arrays.asList(list.get(0).getPushId(), list.get(1).getPushId()));

        manager.upDataMessageRead(older.getId());
        assertEquals(1, manager.getMessageById(older.getId()).getIsRead());
        assertEquals(1000, manager.getMessageByPushId("p1").getTime());
        manager.deleteMessage(newer);
        assertNull(manager.getMessageByPushId("p2"));
        assertEquals(1, manager.getMessageList(5).size());
    }

    @Test
    public void sortPutsPinnedFirstThenNewest() {
        Message pinned = message(5, 0, "pinned");
        pinned.setPushFrom("1");
        pinned.setIsTop("1");
        pinned.setTopStartDate("0");
        pinned.setTopEndDate(String.valueOf(System.currentTimeMillis() + 86400000L));
        pinned.setTopStartTime("0");
        pinned.setTopEndTime("23");
        List<Message> list = new ArrayList<>(Arrays.asList(message(5, 1000, "old"), pinned, message(5, 3000000000L, "new")));
        Collections.sort(list, MessageManager.getInstance().new SortComparator());
        assertEquals("pinned", list.get(0).getPushId());
        assertEquals("new", list.get(1).getPushId());
    }
}
