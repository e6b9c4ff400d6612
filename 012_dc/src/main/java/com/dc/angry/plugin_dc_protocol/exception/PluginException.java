/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package com.dc.angry.plugin_dc_protocol.exception;

public class PluginException extends RuntimeException {
}
