package cn.aldevia.workgo.common.eventbus;

/**
 * Posted sticky by PayHelper; type 0: the pay code expired, make a new one.
 */
public class PayEvent {
    public int type;

    public PayEvent(int type) {
        this.type = type;
    }
}
