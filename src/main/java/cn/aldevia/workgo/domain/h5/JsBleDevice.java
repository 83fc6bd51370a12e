/*
 * Carries one BLE device (name, mac, uuid, manufacturer bytes, connection flag, rssi and services)
 * and serializes it to a JS bridge map. toWritableJBMap writes the scalar fields directly and
 * turns the byte array into an int list. It hands each service to
 * BleDeviceService.toWritableJBMap, which in turn nests that service's characteristics.
 * getBleDeviceServiceFromUUid lets a caller find a service first and then look up a characteristic
 * inside it.
 */
package cn.aldevia.workgo.domain.h5;

import com.apkfuns.jsbridge.module.WritableJBArray;
import com.apkfuns.jsbridge.module.WritableJBMap;

public class JsBleDevice {

    private String name;
    private String mac;
    private String uuid;
    private byte[] manuData;
    private boolean connected;
    private int rssi;
    private BleDeviceService[] services;

    public JsBleDevice() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public byte[] getManuData() {
        return manuData;
    }

    public void setManuData(byte[] manuData) {
        this.manuData = manuData;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BleDeviceService[] getServices() {
        return services;
    }

    public void setServices(BleDeviceService[] services) {
        this.services = services;
    }


    /**
     * Returns the first service whose uuid equals the argument, or null. services must be set
     * first, and every service needs a non-null uuid.
     */
    public BleDeviceService getBleDeviceServiceFromUUid(String uuid){
        for (int i = 0; i < services.length; i++) {
            if (services[i].getUuid().equals(uuid)){
                return services[i];
            }
        }
        return null;
    }

    public WritableJBMap toWritableJBMap() {
        WritableJBMap writableMap = new WritableJBMap.Create();
        writableMap.putString("name", name);
        writableMap.putString("mac", mac);
        writableMap.putString("uuid", uuid);

        WritableJBArray manuDataArray = new WritableJBArray.Create();
        if(manuData != null){
            for (int i = 0; i < manuData.length; i++) {
                // Each byte is widened as a signed value, so 0xFF is pushed as -1, not 255, and
                // values range from -128 to 127.
                manuDataArray.pushInt(manuData[i]);
            }
        }
        writableMap.putArray("manuData", manuDataArray);

        writableMap.putBoolean("connected", connected);
        writableMap.putInt("rssi", rssi);

        WritableJBArray servicesArray = new WritableJBArray.Create();
        // Null manuData or null services become empty lists, so the map always contains both keys.
        if(services != null){
            for (int i = 0; i < services.length; i++) {
                servicesArray.pushMap(services[i].toWritableJBMap());
            }
        }
        writableMap.putArray("services", servicesArray);

        return writableMap;

    }

}
