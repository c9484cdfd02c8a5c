/*
 * Keeps one WebSocket connection to the address in ServiceConfig alive and bridges it with
 * EventBus. onStartCommand calls start, which schedules a watchdog task that creates the client,
 * or replaces it when it is neither open nor connecting. Text from the socket and from the
 * ServerCommandWorker listener goes through doCommand, which parses it and posts a
 * ReceiveCommandMsg. SendCommandMsg events are received by sendMessage and written to the socket
 * in the same "ordinal✡text" form. onDestroy stops the timer before closing the client, so no tick
 * can reconnect afterwards.
 */
package com.privetia.o2ewblibs.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.privetia.o2ewblibs.bean.ReceiveCommandMsg;
import com.privetia.o2ewblibs.bean.SendCommandMsg;
import com.privetia.o2ewblibs.shapes.enums.OperationType;
import com.privetia.o2ewblibs.utils.LogUtil;

import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

public class EwbService extends Service implements ServerCommandWorker.OnServerCommandListener{

    /**
     * Handed to every binder, so bound clients reach this instance and can call
     * setOnWebConnectedListener.
     */
    private MyBinder myBinder=new MyBinder();

    private Timer onLineTimer;
    /**
     * Delay in milliseconds before the first watchdog tick.
     */
    private int startTime=2000;
    /**
     * Period in milliseconds between watchdog ticks.
     */
    private int intervalTame=5000;
    private WebSocketClient client;

    /**
     * Created on the first connect and reused for every later client.
     */
    private DraftInfo selectDraft;
    WebConnectedListener mWebConnectedListener;
    public void setOnWebConnectedListener(WebConnectedListener mWebConnectedListener){
        this.mWebConnectedListener=mWebConnectedListener;
    }
    /**
     * Each tick does one of three things: it connects when there is no client, reports to the
     * listener while the socket is connecting, or replaces the client when it is closing or
     * closed. An open socket is only logged.
     */
    private TimerTask getTimerTask(){
        return new TimerTask() {
            @Override
            public void run() {
                try{
                    if(client!=null){
                        if(client.getReadyState()!= WebSocket.READYSTATE.OPEN){
                            if(client.getReadyState()== WebSocket.READYSTATE.CONNECTING){
                                LogUtil.d("EwbLog", "重连中");
                                if(mWebConnectedListener!=null){
                                    mWebConnectedListener.oneReConnected();
                                }
                            }
                            else{
                                connect();
                                LogUtil.d("EwbLog", "开始重连");
                            }

                        }else{
                            LogUtil.d("EwbLog", "我在线");
                        }
                    }else{
                        connect();
                        LogUtil.d("EwbLog", "开始连接");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.d("EwbLog", "timer崩溃了");

                }
            }
        };
    }

    private class DraftInfo{
        private final String draftName;
        private final Draft draft;
        DraftInfo(String draftName, Draft draft){
            this.draftName=draftName;
            this.draft=draft;
        }

        @Override
        public String toString() {
            return draftName;
        }
    }
    private void connect(){
        try{
            if(selectDraft==null){
                selectDraft = new DraftInfo("连接协议", new Draft_17());
            }
            // The old client is closed before the field is overwritten, so only one socket stays
            // live. If the URI cannot be parsed, the closed client stays in the field and the next
            // tick tries again.
            if(client!=null){
                client.close();
            }
            client = new WebSocketClient(new URI(ServiceConfig.ServiceAddress), selectDraft.draft) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    LogUtil.e("EwbLog", "已经连接到服务器【" + getURI() + "】");
                }
                @Override
                public void onMessage(String message) {
                    LogUtil.e("EwbLog", "获取到服务器信息【" + message + "】");
                    // Runs on the socket's read thread, not on the main thread.
                    doCommand(message);
                }
                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LogUtil.e("EwbLog", "断开服务器连接【" + getURI() + "，状态码： " + code + "，断开原因：" + reason + "】");
                }

                @Override
                public void onError(Exception ex) {
                    Log.e("EwbLog", "连接发生了异常【异常原因：" + ex + "】");
                }

            };

            client.connect();
        }catch (Exception e){
            Log.e("EwbLog", "后台联网失败,未知异常");
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus throws if a subscriber registers twice. Registering is also what lets
        // sendMessage receive events.
        if ( !EventBus.getDefault().isRegistered(this) ){
            EventBus.getDefault().register(this);
        }
        setOnServerCommandListener();
    }

    /**
     * Called on the Timer thread on each tick while the socket is still connecting.
     */
    public interface WebConnectedListener{
        void oneReConnected();
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, 3, startId);
    }


    private void start(){
        // Once a client exists, later start commands do not reschedule the timer.
        if(client!=null)
            return ;

        WebSocketImpl.DEBUG = true;
        // These system properties apply to the whole process and make Java networking prefer IPv4.
        System.setProperty("java.net.preferIPv6Addresses", "false");
        System.setProperty("java.net.preferIPv4Stack", "true");

        if(onLineTimer!=null){
            onLineTimer.cancel();
        }
        onLineTimer=new Timer();
        onLineTimer.schedule(getTimerTask(),startTime,intervalTame);

    }

    private void setOnServerCommandListener() {
        ServerCommandWorker.getInstance().setOnServerCommandListener(this);
    }


    /**
     * 接收服务器传来的命令
     */
    @Override
    public void onServerCommand(final String command) {

        try {
            doCommand(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行命令
     * command：OperationType✡command
     *  1.OperationType type= OperationType.values()[int];
     */
    private void doCommand(String command) {
        ReceiveCommandMsg msg = new ReceiveCommandMsg();
        // For example, "3✡abc" splits into ["3","abc"], and ordinal 3 is DrawShape. "3✡" drops its
        // trailing empty part and ends up with length 1, so it is ignored, as is any text holding
        // a second ✡.
        String[] strings = command.split("✡");
        if (strings == null || strings.length != 2)
            return;

        // A non-numeric or out-of-range prefix throws here, and the callers do not all catch it.
        msg.setOperationType(OperationType.values()[Integer.parseInt(strings[0])]);
        msg.setCommandMsg(strings[1]);
        EventBus.getDefault().post(msg);
    }


    /**
     * 向服务器发送消息
     */

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendMessage(SendCommandMsg command) {
        if (command == null)
            return;
        sendMsg(command);
    }

    private void sendMsg(SendCommandMsg command) {
        // Locks on the service so that concurrent sends go out one at a time.
        synchronized (this) {
            try {
                // The OperationType ordinal is the wire code, so reordering that enum changes the
                // protocol. For example, DrawShape with "abc" becomes "3✡abc".
                String data = String.format("%s%s%s", command.getOperationType().ordinal(), "✡", command.getCommandMsg());
                client.send(data);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class MyBinder extends Binder {
        public EwbService getService() {
            return EwbService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("EwbLog", "服务解绑成功");
        return super.onUnbind(intent);
    }


    @Override
    public void onDestroy() {
        if (onLineTimer != null) {
            onLineTimer.cancel();
            onLineTimer = null;
        }


        if (client != null) {
            client.close();
            client = null;
        }
        // Clears the listener so the worker no longer holds a destroyed service.
        ServerCommandWorker.getInstance().setOnServerCommandListener(null);
        EventBus.getDefault().unregister(this);
        Log.e("EwbLog","服务摧毁成功");
        super.onDestroy();
    }


}
