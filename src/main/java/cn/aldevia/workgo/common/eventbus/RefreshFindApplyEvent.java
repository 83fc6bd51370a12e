package cn.aldevia.workgo.common.eventbus;

/**
 * A device was found near a beacon (IBeaconDeviceManager).
 */
public class RefreshFindApplyEvent {
}
