package com.privetia.o2ewblibs.service;

import com.privetia.o2ewblibs.bean.ReceiveCommandMsg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 命令执行工作者，用来循环执行服务器传来的命令
 */

public class ServerCommandWorker {
    /**
     * When the queue is empty, the loop sleeps this long between checks.
     */
    private static final int INTERVAL_MILLISECONDS = 100;
    private static ServerCommandWorker mInstance;
    public static List<String> mCommands;
    private static Thread mThread;
    /**
     * The thread, the queue and the run flag are static, so every instance shares them.
     */
    private static boolean mIsStart;
    OnServerCommandListener listener;

    public void setOnServerCommandListener(OnServerCommandListener listener) {
        this.listener = listener;
    }



    public void addCommand(final String commandMsg) {
        if (mCommands == null) {
            synchronized (ServerCommandWorker.class) {
                if (mCommands == null)
                    mCommands = new ArrayList<>();
            }
        }
        mCommands.add(commandMsg);

    }

    /**
     * The instance is created lazily, without locking.
     */
    public static ServerCommandWorker getInstance() {
        if (mInstance == null) {
            mInstance = new ServerCommandWorker();
        }
        return mInstance;
    }

    /**
     * The queue is replaced by a new empty list, so commands added before start are lost.
     */
    public void start() {
        if (mThread == null && !mIsStart) {
            mCommands = new ArrayList<>();
            mThread = new Thread(new CommandRunnable());
            mThread.setName("命令工作者");
            mThread.start();
            mIsStart = true;
        }
    }

    /**
     * Clearing mIsStart ends the loop. Queued commands are discarded.
     */
    public void stop() {
        if (mThread != null && !mThread.isInterrupted()) {
            mThread.interrupt();
            mThread = null;
            mIsStart = false;
            if (mCommands != null) {
                mCommands.clear();
                mCommands = null;
            }
        }
    }


    class CommandRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // The loop runs while mIsStart is true. Any exception ends the thread without a
                // log.
                while (mIsStart) {
                    if (mCommands.size() == 0) {
                        toSleepAndWait();
                        continue;
                    }
                    machineTheMessage();
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * The head is posted before it is removed, so commands go out in arrival order. Only the text
     * is set, with no OperationType.
     */
    private void machineTheMessage() {
        String msg = mCommands.get(0);
        ReceiveCommandMsg receiveCommandMsg=new ReceiveCommandMsg();
        receiveCommandMsg.setCommandMsg(msg);
        EventBus.getDefault().post(receiveCommandMsg);
        synchronized (mCommands.getClass()) {
            mCommands.remove(0);
        }
    }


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
