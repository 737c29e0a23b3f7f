/*
 * Exercises ComponentHolder roles that link an app engine to Android: sending key events over a
 * message channel, passing platform-view calls to two controllers, holding an event sink, and
 * rebuilding a storage cipher after biometric authentication. It also covers a shared engine
 * loader and several small holders. The holder is built with a different constructor overload for
 * each role. Each test builds the collaborators directly, drives the holder, and checks their
 * recorded calls or public fields. Robolectric supplies working Android classes such as KeyEvent,
 * View and Looper.
 */
package app.crypto;

import static org.junit.Assert.*;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.flutter.plugin.platform.j_2;
import io.flutter.plugin.platform.k_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineEmbeddingTest {
    @Test
    public void keyEventsGoToTheFramework() {
        // sent collects each message the channel hands to its handler, and answers collects each
        // handled flag the responder reports back.
        List<Map> sent = new ArrayList<>();
        List<Object> answers = new ArrayList<>();
        // A one-slot array lets the lambda read a reply the test swaps later. The {"handled":
        // true} reply makes the first event count as handled.
        Object[] answer = {Collections.singletonMap("handled", true)};
        // ArrayList.add returns true, so the handler records the message and then replies with
        // whatever answer[0] holds at that moment.
        transport.MultiChannel channel = new transport.MultiChannel(message -> sent.add((Map) message) ? answer[0] : null);
        ComponentHolder responder = new ComponentHolder(new channels.KeyEventChannel(channel));
        responder.handleEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), answers::add);
        Map message = sent.get(0);
        assertEquals("keydown", message.get("type"));
        assertEquals("android", message.get("keymap"));
        assertEquals(29, message.get("keyCode"));
        // 29 is KEYCODE_A, and 97 is the code point of 'a', which the responder derives from the
        // key event.
        assertEquals(97, message.get("codePoint"));
        assertEquals("a", message.get("character"));
        // With no reply, the key-up is reported as unhandled, giving the second false in answers.
        answer[0] = null;
        responder.handleEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), answers::add);
        assertEquals("keyup", sent.get(1).get("type"));
        // An ACTION_MULTIPLE event with repeat count 2 is not sent, so sent stays at two messages.
        // It is still answered false, giving the third entry.
        responder.handleEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2), answers::add);
        assertEquals(2, sent.size());
        assertEquals(Arrays.asList(true, false, false), answers);

        keyboard.CharacterCombiner combiner = (keyboard.CharacterCombiner) responder.secondary;
        // A value flagged with COMBINING_ACCENT is held as pending and comes back as the bare
        // accent.
        assertEquals('`', (char) combiner.applyCombiningCharacter(KeyCharacterMap.COMBINING_ACCENT | '`'));
        // The next plain 'a' merges with the pending grave into 'à' and clears it, so the
        // following 'a' comes back unchanged.
        assertEquals('à', (char) combiner.applyCombiningCharacter('a'));
        assertEquals('a', (char) combiner.applyCombiningCharacter('a'));
    }

    @Test
    public void platformViewCallsReachBothControllers() {
        k_2 first = new k_2();
        j_2 second = new j_2();
        ComponentHolder views = new ComponentHolder(first, second, 0, false);
        channels.ResizeRequest resize = new channels.ResizeRequest();
        resize.viewId = 1;
        // Each id-bearing call is expected to reach second's s with the view id. The resize
        // through clearFocus calls also go to first's channel handler D. releaseView and l go to
        // first's own methods.
        views.resize(resize, new support.Outcome());
        views.dispose(2);
        views.offset(3, 1.5, 2.5);
        views.setDirection(4, 1);
        channels.TouchEvent touch = new channels.TouchEvent();
        touch.viewId = 5;
        views.onTouch(touch);
        views.clearFocus(6);
        views.releaseView(7);
        views.l(8);
        views.y();
        // second's list shows ids 1 to 8 in call order, so every call here passed through its s
        // before y.
        assertEquals(Arrays.asList("s 1", "s 2", "s 3", "s 4", "s 5", "s 6", "s 7", "s 8", "y"), second.calls);
        assertEquals(Arrays.asList("s 7", "l 8", "y"), first.calls);
        assertEquals(Arrays.asList("resize 1", "dispose 2", "offset 3 1.5 2.5", "setDirection 4 1", "onTouch 5", "clearFocus 6"), first.D.calls);
        // An anonymous listener gives an identity that assertSame can check in both controllers'
        // slots.
        io.flutter.view.n_2 listener = new io.flutter.view.n_2() {};
        views.c(listener);
        assertSame(listener, first.q.a);
        assertSame(listener, second.o.a);
        views.synchronizeToNativeViewHierarchy(true);
        assertTrue(first.z);

        // second.m is still null here. Once it holds a FlutterJNI with the flag set, the holder
        // answers true, so the answer is read from second's FlutterJNI.
        assertFalse(views.isSurfaceControlEnabled());
        second.m = new io.flutter.embedding.engine.FlutterJNI();
        second.m.surfaceControlEnabled = true;
        assertTrue(views.isSurfaceControlEnabled());

        second.w = new ComponentHolder(0, null, second);
        channels.CreationRequest request = new channels.CreationRequest();
        request.viewType = "map";
        // With nothing registered for "map", the hybrid path fails with an IllegalStateException
        // whose message ends with the requested view type.
        assertTrue(assertThrows(IllegalStateException.class, () -> views.createHybridView(request)).getMessage().endsWith("map"));
        // The texture-layer path surfaces the UnsupportedOperationException that first's channel
        // handler throws.
        assertThrows(UnsupportedOperationException.class, () -> views.createForTextureLayer(request));
    }

    @Test
    public void eventStreamHoldsTheSinkWhileListening() {
        // The (0, '\0') overload builds the event-stream role, which keeps the sink in primary
        // between onListen and onCancel.
        ComponentHolder stream = new ComponentHolder(0, '\0');
        messages.Sink sink = new messages.Sink() {};
        stream.onListen(sink);
        assertSame(sink, stream.primary);
        stream.onCancel();
        assertNull(stream.primary);
    }

    @Test
    public void biometricResultRebuildsTheStorageCipher() throws Exception {
        // told records each outcome passed to the request, in order.
        List<Object> told = new ArrayList<>();
        securestorage.ResultCallback request = new securestorage.ResultCallback() {
            public void onSuccess(Object value) {
                told.add("success");
            }

            public void onError(Exception e) {
                told.add(e);
            }
        };
        securestorage.SecureStorage storage = new securestorage.SecureStorage();
        storage.applicationContext = RuntimeEnvironment.getApplication();
        storage.cipherFactory = new securestorage.CipherFactory();
        ComponentHolder biometric = new ComponentHolder(0, storage, request);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The cipher inside the CryptoObject is expected to become the storage cipher, paired with
        // the application context.
        biometric.onSuccess(new BiometricPrompt.AuthenticationResult(new BiometricPrompt.CryptoObject(cipher), 2));
        assertSame(cipher, storage.storageCipher.cipher);
        assertSame(storage.applicationContext, storage.storageCipher.context);
        Exception failure = new Exception();
        // An error goes straight to request.onError after the earlier success.
        biometric.onError(failure);
        assertEquals(Arrays.asList("success", failure), told);
        told.clear();
        // A result with no CryptoObject makes the rebuild fail. The NullPointerException is passed
        // to onError rather than thrown, so told holds one entry.
        biometric.onSuccess(new BiometricPrompt.AuthenticationResult(null, 2));
        assertEquals(1, told.size());
        assertTrue(told.get(0) instanceof NullPointerException);
    }

    @Test
    public void sharedEngineLoaderIsBuiltOnce() throws Exception {
        ComponentHolder shared = ComponentHolder.getSharedInstance();
        assertSame(shared, ComponentHolder.getSharedInstance());
        loader.EngineLoader engineLoader = (loader.EngineLoader) shared.primary;
        assertNotNull(engineLoader.jni);
        // The task reports the name of the thread that ran it, which shows how the executor names
        // its worker thread.
        assertEquals("worker-0", engineLoader.executor.submit(() -> Thread.currentThread().getName()).get());
        assertEquals(13, ((shared.MultiFactory) shared.secondary).type);
    }

    @Test
    public void smallHolders() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        textinput.InputState inputState = new textinput.InputState();
        // Building the text-input holder registers it as inputState's listener and turns off auto
        // handwriting on the view.
        ComponentHolder input = new ComponentHolder(view, manager, inputState);
        assertSame(input, inputState.listener);
        assertSame(view, input.secondary);
        assertSame(manager, input.primary);
        assertFalse(view.isAutoHandwritingEnabled());

        // This holder joins its two values with ", " in toString.
        assertEquals("a, b", new ComponentHolder("a", "b", 8, false).toString());
        // With a byte marker, type 17 creates a LongSparseArray and type 3 creates a Handler on
        // the main looper.
        assertTrue(new ComponentHolder(17, (byte) 0).primary instanceof android.util.LongSparseArray);
        assertEquals(android.os.Looper.getMainLooper(), ((android.os.Handler) new ComponentHolder(3, (byte) 0).secondary).getLooper());
        cache.CacheLoader cacheLoader = new cache.CacheLoader() {};
        ComponentHolder cached = new ComponentHolder(cacheLoader);
        assertSame(cacheLoader, cached.primary);
        // The cache holder keeps the loader in primary and, in secondary, a nested holder whose
        // primary is a ReentrantLock.
        assertTrue(((ComponentHolder) cached.secondary).primary instanceof java.util.concurrent.locks.ReentrantLock);
    }
}
