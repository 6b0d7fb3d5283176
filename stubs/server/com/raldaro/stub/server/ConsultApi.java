package com.raldaro.stub.server;

/**
 * Backend replacement, endpoints for expert, investor and founder lists, profiles, comments, consultations, KPI scores (issue 5).
 */
class ConsultApi {

    static void register(BackendServer server) {
    }
}
