package com.raldaro.stub.server;

/**
 * Backend replacement, endpoints for balance, income, bills, orders, withdrawals, messages, feedback (issue 7).
 */
class WalletApi {

    static void register(BackendServer server) {
    }
}
