package cn.aldevia.workgo.domain.h5;

/**
 * Holder of the iBeacon read from a BLE scan.
 */
public class iBeaconClass {

    public static class iBeacon {
        public int major;
        public int minor;
        public String bluetoothAddress;
        /** when it was seen, ms */
        public long date;
    }
}
