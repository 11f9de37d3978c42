/*
 * Read-only holder for the FTP host, port and login a device reports.
 */
package com.qualerix.mobile.lib.entity.event.ftp;

/**
 * 设备FTP服务信息：设备收到 ftp_server 消息 {ftp:on} 后打开FTP服务，回复本机地址、端口和登录账号
 */
public class FTPServerBean {

    private String host;

    private int port;

    private String username;

    private String password;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // Leaves out the password, so logging this object does not print it.
        return "FTPServerBean{host='" + host + "', port=" + port + ", username='" + username + "'}";
    }
}
