package com.lannovik.Microwear.util.eventbus;

import com.example.basic.eventbus.EventMessage;

/**
 * Watch connection state posted by AppService (0, 1 or 2, as AppService uses them). It is an
 * EventMessage of type 0 carrying the state, which DevicePresenter listens for.
 */
public class ConnectEventMessage extends EventMessage<Integer> {
    private static final int TYPE_CONNECT_STATE = 0;

    public ConnectEventMessage(int state) {
        super(TYPE_CONNECT_STATE, state);
    }
}
