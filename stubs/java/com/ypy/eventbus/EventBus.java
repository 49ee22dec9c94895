// Stand-in for com.ypy.eventbus.EventBus, a renamed copy of greenrobot EventBus 2.4.0: the
// greenrobot class with its own default instance.
package com.ypy.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {
    private static EventBus defaultInstance;

    public static synchronized EventBus getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new EventBus();
        }
        return defaultInstance;
    }
}
