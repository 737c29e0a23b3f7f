/*
 * Tests ComponentHolder roles on the playback side. They cover forwarding media-source events with
 * window indexes and period ids mapped into a playlist's terms, and wrapping HLS playlist parsers
 * so results are copied with stream keys. They also cover building queueing codec adapters,
 * cleaning up after a failed build, and creating the default renderer list. One test overrides
 * util.MediaUtil.sdkInt, and it is reset after every test.
 */
package app.crypto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @After
    public void restoreSdk() {
        // Restoring the SDK level after each test keeps an override from leaking into later tests.
        util.MediaUtil.sdkInt = android.os.Build.VERSION.SDK_INT;
    }

    @Test
    public void mediaSourceEventsReachTheListenerMapped() {
        List<String> calls = new ArrayList<>();
        shared.SourceList sourceList = new shared.SourceList();
        sourceList.eventHandler = new Handler(Looper.getMainLooper());
        // A dynamic proxy records each listener call as the method name, the window index and the
        // period's uid, or null when there is no period.
        sourceList.eventListener = (source.SourceEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {source.SourceEventListener.class}, (proxy, method, args) -> {
                    source.PeriodId periodId = (source.PeriodId) args[1];
                    calls.add(method.getName() + " " + args[0] + " " + (periodId == null ? null : periodId.periodUid));
                    return null;
                });
        shared.MediaSourceHolder mediaSource = new shared.MediaSourceHolder();
        mediaSource.firstWindowIndex = 5;
        mediaSource.uid = "h";
        // Only periods matching an active id are forwarded, and this id carries window sequence
        // number 3.
        mediaSource.activePeriodIds.add(new source.PeriodId("h0", 3));
        ComponentHolder events = new ComponentHolder(0, sourceList, mediaSource);
        source.PeriodId periodId = new source.PeriodId("p", 3);
        events.onLoadStarted(2, periodId, null, null);
        // Events are posted to the handler, so nothing is recorded until the main looper runs.
        assertTrue(calls.isEmpty());
        events.onLoadCompleted(2, periodId, null, null);
        events.onLoadCanceled(2, periodId, null, null);
        events.onLoadError(2, periodId, null, null, new IOException(), false);
        events.onUpstreamDiscarded(2, periodId, null);
        // A null period id passes through as null, with the window index still mapped.
        events.onDownstreamFormatChanged(2, null, null);
        // Sequence number 4 matches no active period, so this event is dropped and never reaches
        // the listener.
        events.onLoadStarted(2, new source.PeriodId("p", 4), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Window 2 plus firstWindowIndex 5 gives 7, and the period uid becomes the pair of the
        // source uid and the child uid.
        String mapped = " 7 " + Pair.create("h", "p");
        assertEquals(Arrays.asList("onLoadStarted" + mapped, "onLoadCompleted" + mapped, "onLoadCanceled" + mapped,
                "onLoadError" + mapped, "onUpstreamDiscarded" + mapped, "onDownstreamFormatChanged 7 null"), calls);
    }

    @Test
    public void hlsParsersFilterByStreamKeys() throws IOException {
        List<Object> copiedWith = new ArrayList<>();
        // parsed.copy records the keys it is given and returns copy, so the result shows whether
        // filtering happened.
        manifest.FilterableManifest copy = keys -> null;
        manifest.FilterableManifest parsed = keys -> copiedWith.add(keys) ? copy : null;
        loading.ManifestParser base = (uri, input) -> parsed;
        hls.PlaylistParserFactory factory = new hls.PlaylistParserFactory() {
            public loading.ManifestParser createPlaylistParser() {
                return base;
            }

            public loading.ManifestParser createMediaPlaylistParser(hls.MultivariantPlaylist multivariant, hls.MediaPlaylist previous) {
                return base;
            }
        };
        datasource.SourceInputStream input = new datasource.SourceInputStream(new ByteArrayInputStream(new byte[0]));
        List keys = Collections.singletonList("key");
        // A non-empty key list makes both parser kinds return the manifest copied with those keys.
        assertSame(copy, new ComponentHolder(factory, keys, 0, false).createPlaylistParser().parse(Uri.EMPTY, input));
        assertSame(copy, new ComponentHolder(factory, keys, 0, false).createMediaPlaylistParser(null, null).parse(Uri.EMPTY, input));
        // A null or empty key list returns the parsed manifest untouched, so copy is called only
        // twice.
        assertSame(parsed, new ComponentHolder(factory, null, 0, false).createPlaylistParser().parse(Uri.EMPTY, input));
        assertSame(parsed, new ComponentHolder(factory, new ArrayList<>(), 0, false).createPlaylistParser().parse(Uri.EMPTY, input));
        assertEquals(Arrays.asList(keys, keys), copiedWith);
    }

    /**
     * Builds a minimal configuration naming a decoder "c2.test.decoder", with a 64x64 format for
     * the given MIME type.
     */
    static codec.CodecConfiguration configuration(String mimeType) {
        codec.CodecConfiguration configuration = new codec.CodecConfiguration();
        configuration.codecInfo = new codec.CodecConfiguration.CodecInfo();
        configuration.codecInfo.name = "c2.test.decoder";
        configuration.inputFormat = new format.MediaFormatInfo();
        configuration.inputFormat.mimeType = mimeType;
        configuration.mediaFormat = MediaFormat.createVideoFormat(mimeType, 64, 64);
        return configuration;
    }

    @Test
    public void codecAdapterChoosesItsEnqueuer() throws IOException {
        codec.QueueingCodecAdapter video = new ComponentHolder(2).createAdapter(configuration("video/avc"));
        assertEquals("c2.test.decoder", video.codec.getName());
        // Holder 2 gives a CodecComponent enqueuer of type 22 and starts a live callback thread.
        assertEquals(22, ((androidx.lifecycle.CodecComponent) video.enqueuer).type);
        assertTrue(video.thread.isAlive());
        video.release();

        // With sdkInt at 33, holder 1 builds an AsyncBufferEnqueuer that runs its own thread.
        util.MediaUtil.sdkInt = 33;
        codec.QueueingCodecAdapter audio = new ComponentHolder(1).createAdapter(configuration("audio/mp4a-latm"));
        assertTrue(((codec.AsyncBufferEnqueuer) audio.enqueuer).thread.isAlive());
        audio.release();
    }

    @Test
    public void codecAdapterFailureReleasesAndRethrows() throws InterruptedException {
        codec.CodecConfiguration configuration = configuration("video/avc");
        // Robolectric's codec refuses a null format once the adapter has started its thread.
        configuration.mediaFormat = null;
        // A failed configure surfaces as the NullPointerException itself rather than being
        // wrapped.
        assertThrows(NullPointerException.class, () -> new ComponentHolder(7).createAdapter(configuration));
        // The callback thread, named "CodecCallbacks:" plus the holder's number, is expected to
        // stop within 5 s. A thread still running would fail the test.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("CodecCallbacks:7")) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void renderersInOrder() {
        // secondary holds the codec selector that the video and audio renderers share.
        ComponentHolder factory = new ComponentHolder(RuntimeEnvironment.getApplication(), 0);
        Handler handler = new Handler(Looper.getMainLooper());
        shared.MediaRenderer[] renderers = factory.createRenderers(handler, null, null, null, null);
        // The order is video, audio, text, metadata, motion, then image.
        assertEquals(6, renderers.length);
        assertSame(factory.secondary, ((video.VideoRenderer) renderers[0]).codecSelector);
        assertSame(factory.secondary, ((playback.CodecAudioRenderer) renderers[1]).codecSelector);
        assertTrue(renderers[2] instanceof text.TextRenderer);
        assertTrue(renderers[3] instanceof metadata.MetadataRenderer);
        assertTrue(renderers[4] instanceof motion.MotionRenderer);
        assertSame(image.ImageDecoderFactory.defaultFactory, ((image.ImageRenderer) renderers[5]).decoderFactory);
    }
}
