package cn.aldevia.workgo.domain.h5;

/**
 * A service QR code's JSON text.
 */
public class QrcodeResult {
    private long qrCodeId;

    public long getQrCodeId() {
        return qrCodeId;
    }
}
