package cn.aldevia.workgo.common.utils;

import android.app.Application;

import cn.aldevia.workgo.common.manager.DbManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The Application: tracks the current activity (ContextUtil), opens the database (DbManager) and
 * keeps NetClient's cookies.
 */
public class MyApp extends Application {

    private static MyApp instance;
    private final CookieStore cookieStore = new CookieStore();

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextUtil.getInstance().init(this);
        DbManager.getInstance().init(this);
    }

    public CookieJar getCookieJar() {
        return cookieStore;
    }

    public void clearCookie() {
        cookieStore.clear();
    }

    /**
     * In-memory cookies; a newer cookie of the same name, domain and path replaces the older.
     */
    static class CookieStore implements CookieJar {
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }

        synchronized void clear() {
            cookies.clear();
        }
    }
}
