package com.qualerix.stubs.speaker;

import com.google.gson.JsonObject;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stands in for the speaker's FTP server (the file manager's side on the device): Apache FtpServer
 * on 127.0.0.1, one user whose home is a folder of the speaker's files. The speaker stand-in answers
 * the app's "ftp_server" {ftp:on} with the address and account of the one running here.
 */
public final class SpeakerFtpServer {

    public static final String USER = "qualerix";
    /** The files' folder on the speaker (the app's Config.FTP_UPLOAD_FILE_PATH) and its thumbnails. */
    public static final String ALBUM = "album";
    public static final String THUMBS = ".thumbs";

    private static SpeakerFtpServer running;

    private final FtpServer server;
    private final File root;
    private final int port;
    private final String password;

    private SpeakerFtpServer(FtpServer server, File root, int port, String password) {
        this.server = server;
        this.root = root;
        this.port = port;
        this.password = password;
    }

    /** Starts the server over root (its album folder is made if missing) and makes it the speaker's. */
    public static synchronized SpeakerFtpServer start(File root) throws Exception {
        stop();
        new File(root, ALBUM + File.separator + THUMBS).mkdirs();
        String password = Long.toHexString(new Random().nextLong());
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        factory.setUserManager(users.createUserManager());
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(password);
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        int port = ((DefaultFtpServer) server).getListener("default").getPort();
        running = new SpeakerFtpServer(server, root, port, password);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop();
            running = null;
        }
    }

    /**
     * The speaker's answer to {ftp:on}: the running server (FTPServerBean), or an answer without
     * one when no server runs.
     */
    public static synchronized String answer() {
        JsonObject answer = new JsonObject();
        if (running != null) {
            answer.addProperty("host", "127.0.0.1");
            answer.addProperty("port", running.port);
            answer.addProperty("username", USER);
            answer.addProperty("password", running.password);
        }
        return answer.toString();
    }

    /**
     * A new folder holding the speaker's files: two photos and a video, each with its thumbnail.
     */
    public static File sampleFolder() throws IOException {
        File root = Files.createTempDirectory("speaker-ftp").toFile();
        File album = new File(root, ALBUM);
        File thumbs = new File(album, THUMBS);
        thumbs.mkdirs();
        image(new File(album, "sunrise.jpg"), new Color(0xF5, 0xA6, 0x23), 320);
        image(new File(thumbs, "sunrise.jpg"), new Color(0xF5, 0xA6, 0x23), 96);
        image(new File(album, "garden.jpg"), new Color(0x4C, 0xAF, 0x50), 320);
        image(new File(thumbs, "garden.jpg"), new Color(0x4C, 0xAF, 0x50), 96);
        byte[] clip = new byte[4096];
        new Random(1).nextBytes(clip);
        Files.write(new File(album, "birthday.mp4").toPath(), clip);
        image(new File(thumbs, "birthday.mp4.jpg"), new Color(0x21, 0x96, 0xF3), 96);
        return root;
    }

    public File getRoot() {
        return root;
    }

    private static void image(File file, Color color, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
        g.dispose();
        ImageIO.write(image, "jpg", file);
    }
}
