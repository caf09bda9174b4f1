/*
 * Supplies one reusable object per thread, chosen by a type code fixed at construction. Each
 * thread gets a new object on its first get(). Code 0 gives a PathMeasure, 1 and 2 a Path, 3 a
 * float[4], 4 a SecureRandom and 5 a Random. Any other code gives a strict GMT date formatter.
 */
package graphics.util;

import android.graphics.Path;
import android.graphics.PathMeasure;

import app.pool.Pools;
import app.thread.AppConstants;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalObjects extends ThreadLocal {
    public final int type;

    public ThreadLocalObjects(int type) {
        this.type = type;
    }

    @Override
    public final Object initialValue() {
        int kind = this.type;
        Object value;
        Path path;
        switch (kind) {
            case 0:
                value = new PathMeasure();
                break;
            case 1:
                // Both inner branches create a Path, so codes 1 and 2 give the same kind of
                // object.
                switch (kind) {
                    case 1:
                        path = new Path();
                        break;
                    default:
                        path = new Path();
                }

                value = path;
                break;
            case 2:
                switch (kind) {
                    case 1:
                        path = new Path();
                        break;
                    default:
                        path = new Path();
                }

                value = path;
                break;
            case 3:
                value = new float[4];
                break;
            case 4:
                ThreadLocalObjects pool = Pools.localObjects;
                Random random = new SecureRandom();
                // Drawing one value at creation makes the generator seed itself before the first
                // real use on that thread.
                random.nextLong();
                value = random;
                break;
            case 5:
                value = new Random();
                break;
            default:
                // SimpleDateFormat is not thread-safe, which is why each thread gets its own copy.
                // Turning leniency off makes parsing reject out-of-range fields such as day 32.
                DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setLenient(false);
                format.setTimeZone(AppConstants.GMT);
                value = format;
        }

        return value;
    }
}
