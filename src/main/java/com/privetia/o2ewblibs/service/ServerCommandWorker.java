/*
 * Drains a queue of command strings on one background thread and posts each string to EventBus.
 * The singleton, the list, the thread and the running flag are static, and every access to the
 * list locks on the class. addCommand appends to the list; the worker polls every 100 ms while the
 * list is empty and otherwise takes the oldest entry. start must run before commands are
 * processed, and stop clears whatever is still pending.
 */
package com.privetia.o2ewblibs.service;

import com.privetia.o2ewblibs.bean.ReceiveCommandMsg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 命令执行工作者，用来循环执行服务器传来的命令
 */

public class ServerCommandWorker {
    private static final int INTERVAL_MILLISECONDS = 100;
    private static ServerCommandWorker mInstance;
    /**
     * Null before start and after stop. It is guarded by the class lock in this code.
     */
    public static List<String> mCommands;
    private static Thread mThread;
    /**
     * Volatile, so the worker loop sees the change that stop makes.
     */
    private static volatile boolean mIsStart;
    OnServerCommandListener listener;

    public void setOnServerCommandListener(OnServerCommandListener listener) {
        this.listener = listener;
    }



    public void addCommand(final String commandMsg) {
        synchronized (ServerCommandWorker.class) {
            // Created lazily here, but start replaces the list, so commands added before start are
            // lost.
            if (mCommands == null)
                mCommands = new ArrayList<>();
            mCommands.add(commandMsg);
        }

    }

    public static ServerCommandWorker getInstance() {
        // Created on the first call, with no lock. Every caller shares the one instance.
        if (mInstance == null) {
            mInstance = new ServerCommandWorker();
        }
        return mInstance;
    }

    public void start() {
        // A second call while the worker is running does nothing.
        if (mThread == null && !mIsStart) {
            synchronized (ServerCommandWorker.class) {
                mCommands = new ArrayList<>();
            }
            mIsStart = true;
            mThread = new Thread(new CommandRunnable());
            mThread.setName("命令工作者");
            mThread.start();
        }
    }

    public void stop() {
        if (mThread != null && !mThread.isInterrupted()) {
            // If the worker is sleeping, the interrupt ends the sleep. mIsStart is false by then,
            // so the loop exits instead of polling again.
            mThread.interrupt();
            mThread = null;
            mIsStart = false;
            synchronized (ServerCommandWorker.class) {
                if (mCommands != null) {
                    mCommands.clear();
                    mCommands = null;
                }
            }
        }
    }


    class CommandRunnable implements Runnable {
        @Override
        public void run() {
            // The loop runs while mIsStart is true. An exception from one command is logged and
            // the loop goes on.
            while (mIsStart) {
                try {
                    if (!hasCommands()) {
                        toSleepAndWait();
                        continue;
                    }
                    machineTheMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The head is removed and then posted, so commands go out in arrival order. Only the text
     * is set, with no OperationType.
     */
    private void machineTheMessage() {
        String msg;
        // Checks again under the lock, because stop may have emptied or nulled the list after
        // hasCommands returned.
        synchronized (ServerCommandWorker.class) {
            if (mCommands == null || mCommands.isEmpty()) {
                return;
            }
            msg = mCommands.remove(0);
        }
        ReceiveCommandMsg receiveCommandMsg=new ReceiveCommandMsg();
        receiveCommandMsg.setCommandMsg(msg);
        // Posted outside the lock, so subscribers never hold the class lock.
        EventBus.getDefault().post(receiveCommandMsg);
    }

    private boolean hasCommands() {
        synchronized (ServerCommandWorker.class) {
            return mCommands != null && !mCommands.isEmpty();
        }
    }


    /**
     * The interrupt is printed and swallowed here, so stopping depends on mIsStart, not on the
     * interrupt flag.
     */
    private void toSleepAndWait() {
        try {
            Thread.sleep(INTERVAL_MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    public interface OnServerCommandListener {
        /**
         * 服务器命令接口
         */
        void onServerCommand(String command);
    }



}
