package com.obsalor.tahiti.coreservice.connection;

/**
 * A server address or password that gives no handshake.
 */
public class VpnServerNotResolvedException extends Exception {
}
