/*
 * Subclass it and construct it to run the check. The constructor starts a thread that opens a TCP
 * socket to host:port with a 1500 ms timeout, then posts the result to OnComplete on the main
 * looper. Any exception, such as refusal, a timeout or an unknown host, counts as not connected.
 */
package com.dalratec.likesandfollowersfortiktok2020.util;

import android.os.Handler;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Checks the connection as soon as it is created: off the main thread it connects to host:port,
 * then hands the answer to OnComplete on the main thread.
 */
public abstract class TokInternetConnection {

    /**
     * Public and mutable so tests can point the check at a local server; the value is read when
     * the thread runs.
     */
    public static String host = "www.google.com";
    public static int port = 443;
    private static final int TIMEOUT_MILLIS = 1500;

    public TokInternetConnection() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean connected;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), TIMEOUT_MILLIS);
                connected = true;
            } catch (Exception e) {
                connected = false;
            }
            // Copied into a final local because the posted lambda can only capture effectively
            // final variables.
            boolean answer = connected;
            mainHandler.post(() -> OnComplete(answer));
        }).start();
    }

    public abstract void OnComplete(boolean connected);
}
