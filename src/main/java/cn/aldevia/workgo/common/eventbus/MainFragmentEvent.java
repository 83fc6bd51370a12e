package cn.aldevia.workgo.common.eventbus;

/**
 * To the main screen's fragments: 0 common services saved, 2 new message, 5 park changed.
 */
public class MainFragmentEvent {
    private int type;

    public MainFragmentEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
