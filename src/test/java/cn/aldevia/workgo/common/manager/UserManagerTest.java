package cn.aldevia.workgo.common.manager;

import android.util.Base64;

import cn.aldevia.workgo.common.utils.DigestUtils;
import cn.aldevia.workgo.common.utils.MyApp;
import cn.aldevia.workgo.domain.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void sessionIsSavedReadBackAndClearedByLoginOut() {
        UserManager manager = UserManager.getInstance();
        assertFalse(manager.isLogin());
        UserInfo user = new UserInfo();
        user.setUserId(9);
        user.setNickName(Base64.encodeToString("张三".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        user.setMobile("13800000000");
        manager.setUserId(9);
        manager.setUserToken("tok-9");
        manager.setUserPhone("13800000000");
        manager.save(user);
        manager.save(user);

        assertTrue(manager.isLogin());
        assertEquals("张三", manager.getUserInfo().getNickName());
        assertEquals("62", manager.getUserInfo().getLastParkId());
        assertEquals("tok-9", manager.getUserToken());
        assertEquals("13800000000", manager.getUserPhone());
        manager.setPark("63");
        assertEquals("63", manager.getUserInfo().getLastParkId());

        HttpUrl url = HttpUrl.get("http://backend.example/fr/user/detail");
        MyApp.getInstance().getCookieJar().saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "sid=abc")));
        manager.LoginOut();
        assertFalse(manager.isLogin());
        assertNull(manager.getUserInfo());
        assertEquals("", manager.getUserToken());
        assertEquals("", manager.getUserPhone());
        assertTrue(MyApp.getInstance().getCookieJar().loadForRequest(url).isEmpty());
    }

    @Test
    public void base64IsStrictAndSignIsSortedMd5() {
        assertFalse(DigestUtils.isBase64("Mike"));
        assertFalse(DigestUtils.isBase64("13800000000"));
        assertTrue(DigestUtils.isBase64("5byg5LiJ"));
        HashMap<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        assertEquals("C7564E0D05CACAF0BAA8D1240E7C1CA5", DigestUtils.getSign(params, "s"));
    }
}
