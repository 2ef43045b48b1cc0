package com.solnotec.pb.api;

/**
 * Answer of the config request; none is received in this build (no config server).
 */
public class Response {
}
