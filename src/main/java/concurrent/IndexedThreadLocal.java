package concurrent;

import java.security.SecureRandom;

/** A thread-local value chosen by index; index 2 gives each thread its own SecureRandom. */
public class IndexedThreadLocal extends ThreadLocal {
    public final int index;

    public IndexedThreadLocal(int index) {
        this.index = index;
    }

    @Override
    protected Object initialValue() {
        switch (index) {
            case 2:
                return new SecureRandom();
            default:
                return null;
        }
    }
}
