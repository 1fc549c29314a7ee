/*
 * Replacement for NetEase's LDNetDiagnoService network diagnosis library, which cannot be had here.
 * In the background it resolves the host, checks the connection, times a TCP connect as the ping
 * and lists the local addresses; it reports lines and the resulting SNetConfig on the main thread.
 */
package com.s.netease.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.s.core.entity.SNetConfig;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

public class LDNetDiagnoService {

    private final Context context;
    private final String host;
    private final LDNetDiagnoListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param host host name, optionally with ":port" (80 when absent)
     */
    public LDNetDiagnoService(Context context, String host, LDNetDiagnoListener listener) {
        this.context = context;
        this.host = host;
        this.listener = listener;
    }

    /** This replacement has no JNI traceroute; the flag is accepted and ignored. */
    public void setIfUseJNICTrace(boolean use) {
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SNetConfig config = diagnose();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnNetDiagnoFinished(config);
                    }
                });
            }
        }).start();
    }

    private SNetConfig diagnose() {
        SNetConfig config = new SNetConfig();
        config.timestamp = System.currentTimeMillis() / 1000 + "";
        config.hostName = host;
        config.hostIP = "";
        config.ping = "";
        config.mtr = "";

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        config.isNetConnected = info != null && info.isConnected() ? "1" : "0";
        update("connected: " + config.isNetConnected);

        int colon = host.lastIndexOf(':');
        String name = colon > 0 ? host.substring(0, colon) : host;
        int port = colon > 0 ? Integer.parseInt(host.substring(colon + 1)) : 80;
        try {
            InetAddress address = InetAddress.getByName(name);
            config.hostIP = address.getHostAddress();
            update("dns: " + name + " -> " + config.hostIP);
            long start = System.nanoTime();
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(address, port), 3000);
            socket.close();
            config.ping = (System.nanoTime() - start) / 1000000 + "ms";
        } catch (Exception e) {
            config.ping = "failed: " + e.getMessage();
        }
        update("ping: " + config.ping);

        StringBuilder ipConfig = new StringBuilder();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    String ip = a.getHostAddress();
                    ipConfig.append(ni.getName()).append(' ').append(ip.replaceAll("%.*", "")).append(';');
                }
            }
        } catch (Exception e) {
            ipConfig.append(e.getMessage());
        }
        config.ipConfig = ipConfig.toString();
        update("ip: " + config.ipConfig);
        return config;
    }

    private void update(final String line) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.OnNetDiagnoUpdated(line);
            }
        });
    }
}
