/*
 * Holds the server address as a mutable static string. EwbService parses it into a URI on every
 * connect.
 */
package com.privetia.o2ewblibs.service;

public class ServiceConfig {
    public static String ServiceAddress="服务器连接地址";
}
