package cn.aldevia.workgo.common.eventbus;

/**
 * Posted sticky by ScanActivity with the decoded text when the scan was asked for by an H5 page.
 */
public class ScanQrcodeResultEvent {
    public String result;

    public ScanQrcodeResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
