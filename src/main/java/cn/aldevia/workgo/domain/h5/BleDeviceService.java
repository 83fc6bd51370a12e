/*
 * Holds one BLE service's uuid, primary flag and characteristic array, and turns it into a map for
 * the JS bridge. toWritableJBMap nests each characteristic's own map under "chars", so JsBleDevice
 * can embed whole service trees.
 */
package cn.aldevia.workgo.domain.h5;

import com.apkfuns.jsbridge.module.WritableJBArray;
import com.apkfuns.jsbridge.module.WritableJBMap;

public class BleDeviceService {

    private String uuid;
    private boolean isPrimary;
    private CharacteristicInfo[] chars;

    public BleDeviceService() {

    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    /**
     * Despite its name, this returns the characteristic array stored in chars, and setProperties
     * replaces that array by reference.
     */
    public CharacteristicInfo[] getProperties() {
        return chars;
    }

    public void setProperties(CharacteristicInfo[] chars) {
        this.chars = chars;
    }

    /**
     * A linear scan that returns the first characteristic whose uuid equals the argument, or null
     * when none matches. chars must be set first, and each entry needs a non-null uuid.
     */
    public CharacteristicInfo getCharacteristicInfoFromUUid(String uuid){
        for (int i = 0; i < chars.length; i++) {
            if (chars[i].getUuid().equals(uuid)){
                return chars[i];
            }
        }
        return null;
    }

    public WritableJBMap toWritableJBMap() {
        WritableJBMap writableMap = new WritableJBMap.Create();
        writableMap.putString("uuid", uuid);
        writableMap.putBoolean("isPrimary", isPrimary);

        WritableJBArray writableJBArray = new WritableJBArray.Create();
        // A null array still produces an empty "chars" list, so the key is never left out.
        if(chars != null){
            for (int i = 0; i < chars.length; i++) {
                writableJBArray.pushMap(chars[i].toWritableJBMap());
            }
        }
        writableMap.putArray("chars", writableJBArray);

        return writableMap;
    }
}
