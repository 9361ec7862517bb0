/*
 * Hands tracking points from any thread to one background thread, where each non-null point is
 * added to PointQueue. A lazily created singleton starts a HandlerThread and binds a handler to
 * its looper, and sendPoint wraps each point in a Message for that handler. clear stops the
 * thread, drops pending messages and resets the singleton, so the next get builds a fresh sender.
 */
package ph.com.ixsazo;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * @Description 埋点发送
 */
public class PointSender {
    private static PointSender sPointSender;
    private HandlerThread mHandlerThread = new HandlerThread(PointSender.class.getSimpleName());
    private MessageHandler mMessageHandler;

    private PointSender() {
        mHandlerThread.start();
        // getLooper waits until the started thread has prepared its looper, so start has to run
        // first or no looper is returned.
        mMessageHandler = new MessageHandler(mHandlerThread.getLooper());
    }

    public static PointSender get() {
        if (sPointSender == null) {
            synchronized (PointSender.class) {
                if (sPointSender == null) {
                    sPointSender = new PointSender();
                }
            }
        }
        return sPointSender;
    }

    //发送埋点
    public void sendPoint(Point point) {
        Message msg = Message.obtain();
        msg.obj = point;
        mMessageHandler.sendMessage(msg);
    }

    public void clear() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        if (mMessageHandler != null) {
            mMessageHandler.removeCallbacksAndMessages(null);
            mMessageHandler = null;
        }
        sPointSender = null;
    }

    private static class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Point point = (Point) msg.obj;
            if (point == null) return;
            PointQueue.get().add(point);
        }
    }
}
