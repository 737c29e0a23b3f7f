package keyboard;

/** The caller's callback, told whether the framework handled a key event. */
public interface ResponseCallback {
    void onHandled(boolean handled);
}
