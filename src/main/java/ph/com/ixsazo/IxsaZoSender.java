package ph.com.ixsazo;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * @Description 埋点发送
 */
public class IxsaZoSender {
    /**
     * Created lazily by get() and reset to null by clear(), so the next get() builds a new thread
     * and handler.
     */
    private static IxsaZoSender sIxsaZoSender;
    private HandlerThread mHandlerThread = new HandlerThread(IxsaZoSender.class.getSimpleName());
    private MessageHandler mMessageHandler;

    private IxsaZoSender() {
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not running.
        mHandlerThread.start();
        mMessageHandler = new MessageHandler(mHandlerThread.getLooper());
    }

    public static IxsaZoSender get() {
        if (sIxsaZoSender == null) {
            synchronized (IxsaZoSender.class) {
                if (sIxsaZoSender == null) {
                    sIxsaZoSender = new IxsaZoSender();
                }
            }
        }
        return sIxsaZoSender;
    }

    //发送埋点
    public void sendIxsaZo(IxsaZo ixsaZo) {
        // Message.obtain() reuses a pooled message instead of allocating one for every event.
        Message msg = Message.obtain();
        msg.obj = ixsaZo;
        // Events are handed to the background thread and are added to the queue there, in the
        // order they were sent.
        mMessageHandler.sendMessage(msg);
    }

    public void clear() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        if (mMessageHandler != null) {
            // A null token removes every pending message, so events not yet handled are dropped.
            mMessageHandler.removeCallbacksAndMessages(null);
            mMessageHandler = null;
        }
        sIxsaZoSender = null;
    }

    private static class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            IxsaZo ixsaZo = (IxsaZo) msg.obj;
            // A message without a payload is ignored.
            if (ixsaZo == null) return;
            IxsaZoQueue.get().add(ixsaZo);
        }
    }
}
