/*
 * Declares an empty interface with no methods in the login package.
 */
package com.dalvario.dgq.login;

public interface QQImageHeadListener {
}
