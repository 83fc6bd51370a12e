/*
 * Saves the current park as JSON under one preferences key and parses it again on each read, so
 * every reader gets a fresh object.
 */
package cn.aldevia.workgo.common.manager;

import cn.aldevia.workgo.common.utils.JSONHelper;
import cn.aldevia.workgo.common.utils.SharedPreferencesUtil;
import cn.aldevia.workgo.domain.user.Park;

/**
 * The current park, kept in the preferences as JSON.
 */
public class ParkManager {

    private static final String KEY_PARK = "current_park";
    private static final ParkManager instance = new ParkManager();

    public static ParkManager getInstance() {
        return instance;
    }

    /**
     * null until a park is saved.
     */
    public Park getPark() {
        return JSONHelper.fromJson(SharedPreferencesUtil.queryValue(KEY_PARK), Park.class);
    }

    public String getParkId() {
        Park park = getPark();
        // Returns an empty string, never null, when no park is saved or the park has no id, so
        // callers need no null check.
        return park == null || park.getParkId() == null ? "" : park.getParkId();
    }

    public void savePark(Park park) {
        // Replaces the stored park, and later getPark calls return the new one.
        SharedPreferencesUtil.keepShared(KEY_PARK, JSONHelper.toJson(park));
    }
}
