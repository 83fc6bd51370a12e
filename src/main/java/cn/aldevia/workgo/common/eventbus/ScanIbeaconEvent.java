package cn.aldevia.workgo.common.eventbus;

/**
 * Asks for a new beacon scan.
 */
public class ScanIbeaconEvent {
}
