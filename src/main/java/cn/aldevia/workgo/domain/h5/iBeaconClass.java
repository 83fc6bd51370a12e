package cn.aldevia.workgo.domain.h5;

/**
 * Holder of the iBeacon read from a BLE scan.
 */
public class iBeaconClass {

    public static class iBeacon {
        public String name;
        public int major;
        public int minor;
        public String proximityUuid;
        public String bluetoothAddress;
        public int txPower;
        public int rssi;
        /** when it was seen, ms */
        public long date;
    }
}
