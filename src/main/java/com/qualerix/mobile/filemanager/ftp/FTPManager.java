/*
 * Keeps one FTP client to the device's server and lends it to the list, download, upload and
 * delete operations. Every public method is synchronized on the single instance, so operations run
 * one at a time over the shared connection. initFtpServer must supply the server first. connect()
 * then reuses the open client while the stored server is the same object it logged in with;
 * otherwise it drops the client and logs in again. closeConnect logs out and clears the client,
 * and the next operation reconnects.
 */
package com.qualerix.mobile.filemanager.ftp;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.ftp.FTPServerBean;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 设备FTP服务的连接：列表、下载、上传、删除共用一个连接，按需连接，各方法串行执行
 */
public class FTPManager {

    /**
     * Ten seconds, applied to connecting, to the default socket timeout and to the control socket
     * after the connection opens.
     */
    private static final int TIMEOUT = 10 * 1000;

    private static final FTPManager INSTANCE = new FTPManager();

    /**
     * The server for the next connect. It is compared by reference with mConnectedServer.
     */
    private FTPServerBean mServer;
    private FTPClient mFtpClient;
    /**
     * mFtpClient 所连的服务
     */
    private FTPServerBean mConnectedServer;

    private FTPManager() {
    }

    public static FTPManager getInstance() {
        return INSTANCE;
    }

    /**
     * 设备回复的FTP服务信息；已有的连接在下次使用时断开重连
     */
    public synchronized void initFtpServer(FTPServerBean server) {
        // Even an equal but newly created object forces a reconnect, because connect compares
        // servers by identity.
        mServer = server;
    }

    /**
     * 目录下的文件（不含子目录）
     */
    public synchronized FTPFile[] listFiles(String serverDir) throws IOException {
        FTPClient client = connect();
        FTPFile[] files = client.listFiles(serverDir);
        // A reply to the listing outside 2xx becomes an IOException that carries the server's
        // reply text.
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            throw new IOException("list " + serverDir + " failed: " + client.getReplyString());
        }
        return files;
    }

    public synchronized void downloadSingleFile(String serverPath, String localPath) throws IOException {
        FTPClient client = connect();
        File localFile = new File(localPath);
        File parent = localFile.getParentFile();
        // Missing parent folders are created first. If mkdirs fails and the folder still does not
        // exist, the method stops before any transfer.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can not create " + parent);
        }
        boolean done;
        // try-with-resources closes the local file before the result is checked, so the deletes
        // below act on a closed file.
        try (OutputStream out = new FileOutputStream(localFile)) {
            done = client.retrieveFile(serverPath, out);
        } catch (IOException e) {
            // 连接中断时同样不留下残缺的文件
            localFile.delete();
            throw e;
        }
        if (!done) {
            // 不留下残缺的文件
            localFile.delete();
            throw new IOException("download " + serverPath + " failed: " + client.getReplyString());
        }
        Logger.d("QualerixFtp: downloaded " + serverPath + " -> " + localPath);
    }

    /**
     * serverDir must end with a separator, because the remote name is serverDir plus the file
     * name: /album/ and a.jpg give /album/a.jpg.
     */
    public synchronized void uploadSingleFile(File file, String serverDir) throws IOException {
        FTPClient client = connect();
        // 目录已存在时创建失败，不影响上传
        client.makeDirectory(serverDir);
        boolean done;
        try (InputStream in = new FileInputStream(file)) {
            done = client.storeFile(serverDir + file.getName(), in);
        }
        if (!done) {
            throw new IOException("upload " + file + " failed: " + client.getReplyString());
        }
        Logger.d("QualerixFtp: uploaded " + file + " -> " + serverDir);
    }

    /**
     * When the server refuses the delete, this returns false instead of throwing; connection
     * failures still throw.
     */
    public synchronized boolean deleteSingleFile(String serverPath) throws IOException {
        return connect().deleteFile(serverPath);
    }

    public synchronized void closeConnect() throws IOException {
        // The field is cleared before logout, so a failing logout or disconnect still leaves the
        // manager ready to reconnect.
        FTPClient client = mFtpClient;
        mFtpClient = null;
        if (client != null && client.isConnected()) {
            try {
                client.logout();
            } finally {
                client.disconnect();
            }
        }
    }

    private FTPClient connect() throws IOException {
        FTPServerBean server = mServer;
        // The client is reused only while it is connected and mServer is the very object that was
        // used to log in.
        if (mFtpClient != null && mFtpClient.isConnected() && mConnectedServer == server) {
            return mFtpClient;
        }
        // An old client left over from another server is disconnected without logging out.
        if (mFtpClient != null && mFtpClient.isConnected()) {
            mFtpClient.disconnect();
        }
        mFtpClient = null;
        // Checked after the old client is dropped, so a missing or incomplete server leaves no
        // connection open.
        if (server == null || server.getHost() == null || server.getHost().isEmpty() || server.getPort() <= 0) {
            throw new IOException("no FTP server: " + server);
        }
        FTPClient client = new FTPClient();
        client.setControlEncoding("UTF-8");
        client.setConnectTimeout(TIMEOUT);
        client.setDefaultTimeout(TIMEOUT);
        // From here on the socket is open, so the block below disconnects it on any failure before
        // rethrowing.
        client.connect(server.getHost(), server.getPort());
        try {
            if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
                throw new IOException("FTP server refused: " + client.getReplyString());
            }
            client.setSoTimeout(TIMEOUT);
            if (!client.login(server.getUsername(), server.getPassword())) {
                throw new IOException("FTP login failed: " + client.getReplyString());
            }
            // Passive mode has the client open the data connections, and binary type transfers
            // file bytes unchanged.
            client.enterLocalPassiveMode();
            client.setFileType(FTP.BINARY_FILE_TYPE);
        } catch (IOException e) {
            client.disconnect();
            throw e;
        }
        // Stored only after a full login, so a client that failed partway is never reused.
        mFtpClient = client;
        mConnectedServer = server;
        return client;
    }
}
