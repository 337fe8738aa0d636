package com.dalvario.stubserver;

/**
 * The stand-in's handlers for the start's requests and the account's (log in, register, log out).
 */
public class AccountHandlers {

    public static void register(final StubServer s) {
    }
}
