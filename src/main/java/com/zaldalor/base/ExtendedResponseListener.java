/*
 * Marker subtype of ResponseListener that adds no callbacks of its own.
 */
package com.zaldalor.base;

public interface ExtendedResponseListener extends ResponseListener {
}
