package cn.aldevia.workgo.domain.h5;

import com.apkfuns.jsbridge.module.WritableJBMap;

/**
 * Characteristic of a BLE service as passed to the H5 page through the JS bridge.
 */
public class CharacteristicInfo {

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public WritableJBMap toWritableJBMap() {
        WritableJBMap writableMap = new WritableJBMap.Create();
        writableMap.putString("uuid", uuid);
        return writableMap;
    }
}
