/*
 * Shared state for beacon scanning, with one process-wide instance holding three concurrent maps.
 * Callers add, look up and remove devices by key. Every add first writes the current time into the
 * device itself. Getters hand out the live maps, so a change by any caller is seen by all.
 */
package cn.aldevia.workgo.common.manager;

import cn.aldevia.workgo.domain.apply.Device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The devices of nearby beacons, keyed by "major|minor": found (success), recently gone (cache)
 * and not found (error). Each add stamps the device with the time; the maps may be changed while
 * their keys are iterated.
 */
public class DeviceInfoManager {

    private static final DeviceInfoManager instance = new DeviceInfoManager();

    /**
     * ConcurrentHashMap rejects null keys and values, so each add needs both.
     */
    private final Map<String, Device> successMap = new ConcurrentHashMap<>();
    private final Map<String, Device> errorMap = new ConcurrentHashMap<>();
    private final Map<String, Device> cacheMap = new ConcurrentHashMap<>();

    public static DeviceInfoManager getInstance() {
        return instance;
    }

    public Map<String, Device> getSuccessMap() {
        return successMap;
    }

    public Map<String, Device> getErrorMap() {
        return errorMap;
    }

    public Map<String, Device> getCacheMap() {
        return cacheMap;
    }

    public Device getSuccessDevice(String key) {
        return successMap.get(key);
    }

    public Device getErrorDevice(String key) {
        return errorMap.get(key);
    }

    public Device getCacheDevice(String key) {
        return cacheMap.get(key);
    }

    public void addSuccessMap(String key, Device device) {
        successMap.put(key, stamp(device));
    }

    public void addErrorMap(String key, Device device) {
        errorMap.put(key, stamp(device));
    }

    public void addCacheMap(String key, Device device) {
        cacheMap.put(key, stamp(device));
    }

    public void removeSuccessMap(String key) {
        successMap.remove(key);
    }

    public void clearErrorMap() {
        errorMap.clear();
    }

    public void clearCacheMap() {
        cacheMap.clear();
    }

    private Device stamp(Device device) {
        // This changes the caller's own object, so the same Device put in two maps carries a
        // single time, the latest one.
        device.setDate(System.currentTimeMillis());
        return device;
    }
}
