package com.raldaro.stub.server;

/**
 * Backend replacement, endpoints for groups, phone meetings and the phone switch stand-in that queues their events (issue 6).
 */
class ConferenceApi {

    static void register(BackendServer server) {
    }
}
