package com.raldaro.stub.server;

/**
 * Backend replacement, endpoints for role applications, role profiles, charge rates, bank cards, certificate photos (issue 8).
 */
class ProfileApi {

    static void register(BackendServer server) {
    }
}
