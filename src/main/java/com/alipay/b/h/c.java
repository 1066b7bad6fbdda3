package com.alipay.b.h;

import android.os.Process;

final class c implements Runnable {
    final b a;

    c(b owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        try {
            // Priority 0 is the default level for the calling thread.
            Process.setThreadPriority(0);
            // Takes queued tasks one at a time until the queue is empty
            while (!a.c.isEmpty()) {
                Runnable runnable = (Runnable)a.c.get(0);
                a.c.remove(0);
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception ignored) {} finally {
            // An exception from any task ends the loop early; this call still runs.
            b.access$1300(a);
        }
    }
}
