package shared;

import java.util.Map;

/**
 * Takes the framework's answer to a sent message. Type 20 reads the "handled" entry of the answer
 * map (false for no answer) and passes it to the target MultiCallback; type 14 tells the target
 * ResponseCallback.
 */
public final class MultiCallback {
    public final int type;
    public final Object target;

    public MultiCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public void reply(Object message) {
        switch (type) {
            case 20:
                ((MultiCallback) target).reply(message != null && (Boolean) ((Map) message).get("handled"));
                return;
            default:
                ((keyboard.ResponseCallback) target).onHandled((Boolean) message);
                return;
        }
    }
}
