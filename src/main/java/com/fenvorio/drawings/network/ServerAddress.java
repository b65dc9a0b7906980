/*
 * Holds mutable static base URLs; each requester reads primaryServerUrl once, when that requester
 * instance is created.
 */
package com.fenvorio.drawings.network;

/**
 * description: 创建Api的时候需要传一个String类型的server地址，统一在这里维护
 *             （根据服务器实际地址和端口号来填写，不同的环境地址可能不同）
 */
public class ServerAddress {

    public static String primaryServerUrl = "http://192.168.86.149:8080/";
    public static String secondaryServerUrl = "http://192.168.86.195:8080/";
    public static String tertiaryServerUrl = "http://203.0.113.2:8088/";

}
