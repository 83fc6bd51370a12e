package cn.aldevia.workgo.domain.apply;

import java.io.Serializable;

/**
 * A service device (from a beacon or a QR code), as /fr/device/near and
 * /fr/device/detailByQrCodeId answer it. date is when DeviceInfoManager last filed it (ms).
 */
public class Device implements Serializable {
    private String deviceId;
    private String deviceUrl;
    private String providerName;
    private String serviceDescript;
    private String contactWay;
    private long date;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getServiceDescript() {
        return serviceDescript;
    }

    public String getContactWay() {
        return contactWay;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
