/*
 * One shared instance holds the LiteOrm. init must run before any other method, since they all go
 * through liteOrm.
 */
package cn.aldevia.workgo.common.manager;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

/**
 * The app's database (LiteOrm over SQLite), opened by MyApp.
 */
public class DbManager {

    private static final String DB_NAME = "workgo.db";
    private static final DbManager instance = new DbManager();
    private LiteOrm liteOrm;

    public static DbManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Using the application context keeps the database from holding on to an activity.
        liteOrm = LiteOrm.newSingleInstance(context.getApplicationContext(), DB_NAME);
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }

    public long insert(Object o) {
        // A null object is not stored: insert returns -1, and update and delete report 0 rows.
        return o == null ? -1 : liteOrm.insert(o);
    }

    public int update(Object o) {
        return o == null ? 0 : liteOrm.update(o);
    }

    public int delete(Object o) {
        return o == null ? 0 : liteOrm.delete(o);
    }

    public int delete(Class<?> clazz) {
        // Deletes by class rather than by one object, and unlike the others it has no null guard.
        return liteOrm.delete(clazz);
    }

    public <T> T getQueryById(long id, Class<T> clazz) {
        return liteOrm.queryById(id, clazz);
    }
}
