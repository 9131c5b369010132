/*
 * The two HTTP verbs a request can be sent with.
 */
package com.lantanor.ahd.request;

public enum RequestMode {
	GET, POST
}
