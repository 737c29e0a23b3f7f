/*
 * A single holder class whose int type picks which of its many listener, factory and helper
 * behaviours an instance serves; the two untyped slots primary and secondary hold that behaviour's
 * collaborators, and every method casts them to the types it expects. So an instance must be built
 * through the constructor that matches the methods it will receive. Media load events are remapped
 * to the parent timeline and posted on a SourceList handler. Other methods wrap AES-CMAC and
 * length-split pseudo-random functions, scan stream bytes for timestamps and program tables, build
 * codec adapters and renderers, forward Flutter platform-view and key calls, and finish biometric
 * secure-storage setup.
 */
package app.crypto;

import shared.FipsCheck;
import shared.LoadDataTask;
import shared.LoadErrorTask;
import shared.LoadEventTask;
import shared.MediaRenderer;
import shared.MediaSourceHolder;
import shared.MultiFactory;
import shared.RendererFactory;
import shared.SourceList;

import transport.TrackIdSource;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Trace;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import playback.CodecAudioRenderer;
import playback.DefaultSink;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import source.SampleQueue;

import proto.TemplateMessage;

public final class ComponentHolder
        implements PseudoRandomFunction,
                   RendererFactory,
                   source.SourceEventListener,
                   drm.DrmListener,
                   extractor.TimestampSeeker,
                   transport.SectionReader,
                   messages.StreamListener,
                   hls.PlaylistParserFactory,
                   keyboard.KeyResponder,
                   io.flutter.plugin.platform.h_2,
                   channels.PlatformViewsHandler,
                   codec.CodecAdapterFactory,
                   cache.KeyedCache,
                   loading.ManifestParser,
                   callbacks.CompletionListener,
                   securestorage.ResultCallback
{
    /**
     * Filled on the first getSharedInstance call and returned from then on.
     */
    public static ComponentHolder sharedInstance;
    public static ComponentHolder secondarySharedInstance;
    // Selects which of the merged behaviours this instance provides.
    public final int type;
    /**
     * First collaborator slot; its runtime type depends on type and on the constructor used, so a
     * cast in a method fails if the instance was built for another behaviour.
     */
    public Object primary;
    public Object secondary;

    /**
     * The marker argument is ignored and only selects this overload. For type 10 a 512-byte buffer
     * sits in primary and a DataOutputStream over it in secondary, which encode relies on.
     */
    public ComponentHolder(int type, byte marker) {
        this.type = type;
        switch (type) {
            case 10:
                {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                    primary = stream;
                    secondary = new DataOutputStream(stream);
                    return;
                }
            case 14:
                // Type 14 keeps the from-proto map in primary and the to-proto map in secondary,
                // matching fromProtoEnum and toProtoEnum.
                primary = new HashMap<>();
                secondary = new HashMap<>();
                return;
            case 17:
                primary = new LongSparseArray<>();
                secondary = new PriorityQueue<>();
                return;
            case 21:
                // Type 21 pairs a lock with an insertion-ordered map; the cache constructor uses
                // an instance of this type as its store.
                primary = new ReentrantLock();
                secondary = new LinkedHashMap<>();
                return;
            default:
                // Every other type leaves primary null and gets only a Handler bound to the main
                // thread's looper.
                secondary = new Handler(Looper.getMainLooper());
                return;
        }
    }

    /**
     * Type 0 with the template in secondary and its converted value in primary; note this
     * constructor takes secondary before primary.
     */
    public static ComponentHolder fromKeyTemplate(TemplateMessage template) {
        return new ComponentHolder(0, template, ProtoConverter.convert(template.getValue()));
    }

    /**
     * Builds the shared instance only while the field is null: an engine loader holding a new
     * FlutterJNI and a cached thread pool goes in primary, the factory in secondary. Later calls
     * return the same object.
     */
    public static ComponentHolder getSharedInstance()
    {
        if (sharedInstance == null)
        {
            MultiFactory jniFactory = new MultiFactory(13);

            threads.WorkerThreadFactory threadFactory = new threads.WorkerThreadFactory();
            threadFactory.threadCount = 0;
            ExecutorService fetchExecutor = Executors.newCachedThreadPool(threadFactory);

            FlutterJNI flutterJni = new FlutterJNI();
            loader.EngineLoader engineLoader = new loader.EngineLoader();
            engineLoader.initialized = false;
            engineLoader.started = false;
            engineLoader.jni = flutterJni;
            engineLoader.executor = fetchExecutor;

            // The char-marker constructor leaves both slots null, so they are set right after.
            ComponentHolder componentHolder = new ComponentHolder(15, '\0');
            componentHolder.primary = engineLoader;
            componentHolder.secondary = jniFactory;
            sharedInstance = componentHolder;
        }
        return sharedInstance;
    }

    @Override
    public void onSeekFinished() {
        util.ParsableBytes buffer = (util.ParsableBytes) this.secondary;
        byte[] empty = util.MediaUtil.emptyBytes;
        buffer.setData(empty, empty.length);
    }

    @Override
    public byte[] compute(byte[] input, int outputLength) {
        try {
            switch (type) {
                case 24:
                    {
                        // A CMAC tag is 16 bytes, so longer outputs are rejected; shorter ones are
                        // truncated, e.g. outputLength 8 keeps the first 8 tag bytes.
                        if (outputLength > 16) {
                            throw new InvalidAlgorithmParameterException("outputLength must not be larger than 16");
                        }
                        // A new Mac is created and initialised on each call, so calls share no Mac
                        // state.
                        Mac mac = Mac.getInstance("AESCMAC", (Provider) this.secondary);
                        mac.init((SecretKeySpec) this.primary);
                        byte[] tag = mac.doFinal(input);
                        return outputLength != tag.length ? Arrays.copyOf(tag, outputLength) : tag;
                    }
                default:
                    // Inputs up to 64 bytes use the small-input function in primary; a 65-byte
                    // input goes to the holder in secondary, which again splits by its own type.
                    return input.length <= 64
                            ? ((prf.SmallInputPrf) this.primary).compute(input, outputLength)
                            : ((ComponentHolder) this.secondary).compute(input, outputLength);
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as GeneralSecurityException leave this method unchanged
            // rather than wrapped.
            throw throwUnchecked(thrown);
        }
    }

    @Override
    public loading.ManifestParser createPlaylistParser() {
        // Wraps the parser from the factory in primary in a type-23 holder that carries secondary
        // as the stream-key list, so parse filters each manifest.
        return new ComponentHolder(((hls.PlaylistParserFactory) this.primary).createPlaylistParser(), this.secondary, 23, false);
    }

    @Override
    public void onLoadCanceled(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
        // Null means the period is not one of this child's active periods, and the event is
        // dropped; otherwise the remapped pair goes to a task posted on the source list's handler.
        Pair resolvedMediaPeriod = resolveMediaPeriod(windowIndex, periodId);
        if (resolvedMediaPeriod != null) {
            ((SourceList) this.secondary).eventHandler.post(new LoadEventTask(this, resolvedMediaPeriod, loadInfo, loadData, 2));
        }
    }

    /**
     * The key size is checked before the variant, so with both missing only the key-size failure
     * is reported; when failState returns, build returns null.
     */
    public params.SivParameters build()
    {
        Integer keySize = (Integer) this.primary;
        if (keySize != null) {
            if (this.secondary != null) {
                return new params.SivParameters(keySize, (params.SivVariant) this.secondary);
            }
            support.Outcome.failState("Variant is not set");
        } else {
            support.Outcome.failState("Key size is not set");
        }
        return null;
    }

    /**
     * Each platform-view call first passes the view id to s on secondary, then delegates to the D
     * object of primary, keeping that order.
     */
    @Override
    public void resize(channels.ResizeRequest request, support.Outcome result) {
        ((io.flutter.plugin.platform.j_2) this.secondary).s(request.viewId);
        ((io.flutter.plugin.platform.k_2) this.primary).D.resize(request, result);
    }

    @Override
    public void createHybridView(channels.CreationRequest request) {
        registry.ViewFactoryRegistry factoryRegistry =
                ((io.flutter.plugin.platform.j_2) ((io.flutter.plugin.platform.j_2) this.secondary).w.primary).j;
        String viewType = request.viewType;
        // A view type with no registered factory is rejected with its name in the message.
        if (factoryRegistry.factories.get(viewType) == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        throw new ClassCastException();
    }

    /**
     * Drops both references so the held collaborators are no longer reachable from this holder.
     */
    public void clear() {
        this.primary = null;
        this.secondary = null;
    }

    @Override
    public void dispose(int viewId) {
        ((io.flutter.plugin.platform.j_2) this.secondary).s(viewId);
        ((io.flutter.plugin.platform.k_2) this.primary).D.dispose(viewId);
    }

    @Override
    public void createForPlatformViewLayer(channels.CreationRequest request) {
        ((io.flutter.plugin.platform.k_2) this.primary).D.createForPlatformViewLayer(request);
        throw null;
    }

    @Override
    public codec.QueueingCodecAdapter createAdapter(codec.CodecConfiguration configuration) throws IOException {
        // The same codec name feeds the trace section label and MediaCodec.createByCodecName.
        String codecName = configuration.codecInfo.name;
        codec.QueueingCodecAdapter adapter = null;
        MediaCodec mediaCodec = null;
        try {
            Trace.beginSection("createCodec:" + codecName);
            mediaCodec = MediaCodec.createByCodecName(codecName);
            int sdkInt = util.MediaUtil.sdkInt;
            codec.BufferEnqueuer enqueuer;
            int flags;
            // Below SDK 34, and on SDK 34 for non-video formats, the buffer enqueuer runs on the
            // thread from secondary and flags stay 0. Every other case takes the second branch
            // with the asynchronous crypto flag. For example, SDK 34 audio takes the first branch,
            // while SDK 34 video and anything on SDK 35 take the second.
            if (sdkInt < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || sdkInt < Build.VERSION_CODES.VANILLA_ICE_CREAM && !format.MimeTypeUtil.isVideo(configuration.inputFormat.mimeType)) {
                // The enqueuer runs on the queueing thread from the secondary supplier; in the
                // type-20 constructor secondary is the supplier built with 3.
                enqueuer = new codec.AsyncBufferEnqueuer(mediaCodec, (HandlerThread) ((shared.MultiSupplier) this.secondary).get());
                flags = 0;
            } else {
                enqueuer = new androidx.lifecycle.CodecComponent(22, mediaCodec);
                flags = MediaCodec.CONFIGURE_FLAG_USE_CRYPTO_ASYNC;
            }
            // The callback thread comes from the primary supplier, and the enqueuer chosen above
            // is passed in.
            adapter = new codec.QueueingCodecAdapter(mediaCodec, (HandlerThread) ((shared.MultiSupplier) this.primary).get(), enqueuer);
            Trace.endSection();
            // The codec is configured only after the adapter exists, with flags 0 or the
            // asynchronous crypto flag chosen above.
            codec.QueueingCodecAdapter.initialize(adapter, configuration.mediaFormat, configuration.surface, configuration.crypto, flags);
            return adapter;
        } catch (Exception e) {
            // If the adapter was built, releasing it releases its codec; if only the codec was
            // created, it is released directly. The exception is then rethrown.
            if (adapter == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
    }

    @Override
    public boolean isSurfaceControlEnabled() {
        // Reports false while no FlutterJNI is attached to the object in secondary.
        FlutterJNI flutterJNI = ((io.flutter.plugin.platform.j_2) this.secondary).m;
        if (flutterJNI == null) {
            return false;
        }
        return flutterJNI.IsSurfaceControlEnabled();
    }

    /**
     * Serialises a message as scheme bytes, a 0 byte, value bytes (null gives none), a 0 byte,
     * duration and id as 8 bytes each, then the data. A one-char scheme, null value and 2 data
     * bytes give 1+1+0+1+8+8+2 = 21 bytes.
     */
    public byte[] encode(emsg.EventMessageEntry message) {
        DataOutputStream output = (DataOutputStream) this.secondary;
        ByteArrayOutputStream bytes = (ByteArrayOutputStream) this.primary;
        // The buffer is shared across calls, so it is cleared first and toByteArray returns only
        // this message's bytes.
        bytes.reset();
        try {
            output.writeBytes(message.schemeIdUri);
            output.writeByte(0);
            String value = message.value;
            output.writeBytes(value == null ? "" : value);
            output.writeByte(0);
            output.writeLong(message.durationMs);
            output.writeLong(message.id);
            output.write(message.messageData);
            output.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up the object value for a proto enum in the primary map; a missing entry is reported
     * through failFor and null is returned.
     */
    public Object fromProtoEnum(Enum protoEnum) throws GeneralSecurityException {
        Object value = ((Map) this.primary).get(protoEnum);
        if (value != null) {
            return value;
        }
        support.Outcome.failFor(protoEnum, "Unable to convert proto enum: ");
        return null;
    }

    /**
     * Maps a child source's window index and period id into the parent timeline. The index is
     * offset by firstWindowIndex, e.g. 2 with offset 5 gives 7. A null period id yields a pair
     * with a null id. If no active period has the same windowSequence, the result is null.
     * Otherwise the period uid is rewrapped as a pair with the holder uid.
     */
    public Pair resolveMediaPeriod(int windowIndex, source.PeriodId periodId)
    {
        MediaSourceHolder holder = (MediaSourceHolder) this.primary;
        source.PeriodId childPeriodId = null;
        if (periodId != null) {
            int index = 0;
            while (true) {
                if (index < holder.activePeriodIds.size()) {
                    if (((source.PeriodId) holder.activePeriodIds.get(index)).windowSequence != periodId.windowSequence) {
                        index++;
                        continue;
                    }
                    childPeriodId = periodId.copyWithPeriodUid(Pair.create(holder.uid, periodId.periodUid));
                } else {
                    childPeriodId = null;
                }
                if (childPeriodId == null) {
                    return null;
                }
                break;
            }
        }
        return Pair.create(windowIndex + holder.firstWindowIndex, childPeriodId);
    }

    /**
     * Constructors are keyed by key type and primitive type. Registering an equal constructor
     * again does nothing, with equality checked in both directions. A non-equal one for a taken
     * key is reported via failFor and not stored.
     */
    public void registerPrimitiveConstructor(PrimitiveConstructor constructor) throws GeneralSecurityException {
        HashMap constructors = (HashMap) this.primary;
        if (constructor == null) {
            throw new NullPointerException("primitive constructor must be non-null");
        }
        PrimitiveKey key = new PrimitiveKey(constructor.keyType, constructor.primitiveType);
        if (constructors.containsKey(key)) {
            PrimitiveConstructor existing = (PrimitiveConstructor) constructors.get(key);
            if (existing.equals(constructor) && constructor.equals(existing)) {
                return;
            }
            support.Outcome.failFor(key,
                    "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
            return;
        }
        constructors.put(key, constructor);
    }

    /**
     * Only 32, 48 or 64 are accepted, e.g. 16 throws; the boxed value in primary is what build
     * reads.
     */
    public void setKeySizeBytes(int keySizeBytes) throws InvalidAlgorithmParameterException {
        if (keySizeBytes != 32 && keySizeBytes != 48 && keySizeBytes != 64) {
            throw new InvalidAlgorithmParameterException(
                    String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported", keySizeBytes));
        }
        this.primary = keySizeBytes;
    }

    /**
     * Reverse of fromProtoEnum, using the secondary map.
     */
    public Enum toProtoEnum(Object value) throws GeneralSecurityException {
        Enum protoEnum = (Enum) ((Map) this.secondary).get(value);
        if (protoEnum != null) {
            return protoEnum;
        }
        support.Outcome.failFor(value, "Unable to convert object enum: ");
        return null;
    }

    /**
     * Linear search of the track types in primary; the first match returns the sample queue at the
     * same index, e.g. types {1, 2} and request 2 give queue 1. No match logs a warning and
     * returns an output that discards samples.
     */
    public extractor.SampleOutput track(int trackType) {
        int index = 0;
        while (true) {
            int[] trackTypes = (int[]) this.primary;
            if (index >= trackTypes.length) {
                break;
            }
            if (trackType == trackTypes[index]) {
                return ((SampleQueue[]) this.secondary)[index];
            }
            index++;
        }
        util.Checks.warn("BaseMediaChunkOutput", "Unmatched track of type: " + trackType);
        return new extractor.DiscardingOutput();
    }

    @Override
    public Object parse(Uri uri, datasource.SourceInputStream input) throws IOException {
        // Parses with the parser in primary; a null or empty key list in secondary returns the
        // manifest unfiltered, otherwise a copy filtered to those keys.
        manifest.FilterableManifest parsed = (manifest.FilterableManifest) ((loading.ManifestParser) this.primary).parse(uri, input);
        List streamKeys = (List) this.secondary;
        return streamKeys != null && !streamKeys.isEmpty() ? parsed.copy(streamKeys) : parsed;
    }

    @Override
    public void consume(util.ParsableBytes sectionData) {
        transport.TransportStreamExtractor tsExtractor = (transport.TransportStreamExtractor) this.secondary;
        SparseArray readers = tsExtractor.readers;
        bits.BitReader patScratch = (bits.BitReader) this.primary;
        // Only a section whose first byte is 0 and whose next byte has its top bit set is read;
        // the next 6 header bytes are skipped. Each remaining 4-byte entry counts, e.g. 12 bytes
        // give 3 entries.
        if (sectionData.readUnsignedByte() == 0 && (sectionData.readUnsignedByte() & 0x80) != 0) {
            sectionData.skipBytes(6);
            int programCount = sectionData.bytesLeft() / 4;
            for (int i = 0; i < programCount; i++) {
                sectionData.readBytes(patScratch.data, 0, 4);
                patScratch.setPosition(0);
                // Each entry is a 16-bit program number, 3 skipped bits and 13 more bits.
                int programNumber = patScratch.readBits(16);
                patScratch.skipBits(3);
                // Program number 0 entries are ignored; for others a PMT reader is added only if
                // that PID has no reader yet, and remainingPmts counts it.
                if (programNumber == 0) {
                    patScratch.skipBits(13);
                } else {
                    int pid = patScratch.readBits(13);
                    if (readers.get(pid) == null) {
                        readers.put(pid, new transport.SectionPayloadAdapter(new transport.PmtReader(tsExtractor, pid)));
                        tsExtractor.remainingPmts++;
                    }
                }
            }
            // Except in mode 2, the reader on PID 0 is removed after the first accepted section,
            // so later sections on that PID are not parsed.
            if (tsExtractor.mode != 2) {
                readers.remove(0);
            }
        }
    }

    @Override
    public void c(io.flutter.view.n_2 newListener)
    {
        ((io.flutter.plugin.platform.k_2) this.primary).q.a = newListener;
        ((io.flutter.plugin.platform.j_2) this.secondary).o.a = newListener;
    }

    @Override
    public void init(util.TimeAdjuster adjuster, extractor.ExtractorSink output, TrackIdSource idSource) {}

    @Override
    public extractor.SearchResult searchForTimestamp(extractor.PeekableInput input, long targetTimestamp)
    {
        long position = input.getPosition();
        // Peeks at most 20000 bytes from the current position, e.g. 5000 bytes left gives a
        // 5000-byte search.
        int bytesToSearch = (int) Math.min(20000L, input.getLength() - position);
        util.ParsableBytes buffer = (util.ParsableBytes) this.secondary;
        buffer.resetLimit(bytesToSearch);
        input.peekFully(buffer.data, 0, bytesToSearch);
        int lastPackEnd = -1;
        int lastScrPosition = -1;
        // This value marks "no timestamp yet"; readScr returns it when no clock value can be read.
        long lastScrTimestamp = -9223372036854775807L;
        while (buffer.bytesLeft() >= 4) {
            // Scans forward one byte at a time until start code 442, which begins each pack walked
            // below.
            if (transport.StartCodes.peekInt(buffer.data, buffer.position) != 442) {
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            long scrValue = transport.ScrReader.readScr(buffer);
            if (scrValue != -9223372036854775807L) {
                long scrTimestamp = ((util.TimeAdjuster) this.primary).adjust(scrValue);
                // The first timestamp past the target ends the search: with no earlier timestamp
                // the result is type -1 with that timestamp at the search start; otherwise type 0
                // at the previous timestamp's position.
                if (scrTimestamp > targetTimestamp) {
                    if (lastScrTimestamp == -9223372036854775807L) {
                        return new extractor.SearchResult(-1, scrTimestamp, position);
                    }
                    return new extractor.SearchResult(0, -9223372036854775807L, position + lastScrPosition);
                }
                lastScrPosition = buffer.position;
                // A timestamp within 100000 of the target is close enough, e.g. target 1000000 and
                // timestamp 950000 give a type 0 result at this pack.
                if (scrTimestamp + 100000L > targetTimestamp) {
                    return new extractor.SearchResult(0, -9223372036854775807L, position + lastScrPosition);
                }
                lastScrTimestamp = scrTimestamp;
            }
            int limit = buffer.limit;
            // Skip the rest of the pack: header stuffing, system header and PES packets.
            skipPack: {
                // Whenever a header part does not fit in the peeked bytes, the position jumps to
                // the limit, which ends the outer loop.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit);
                } else {
                    buffer.skipBytes(9);
                    // The low 3 bits of this byte give the stuffing length to skip, so 0 to 7
                    // bytes.
                    int stuffingLength = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skipBytes(stuffingLength);
                        if (buffer.bytesLeft() >= 4) {
                            // Start code 443 is followed by a 16-bit length of bytes to skip.
                            if (transport.StartCodes.peekInt(buffer.data, buffer.position) == 443) {
                                buffer.skipBytes(4);
                                int systemHeaderLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < systemHeaderLength) {
                                    buffer.setPosition(limit);
                                    break skipPack;
                                }
                                buffer.skipBytes(systemHeaderLength);
                            }
                            while (buffer.bytesLeft() >= 4) {
                                int startCode = transport.StartCodes.peekInt(buffer.data, buffer.position);
                                // Walks packets until start code 442, 441 or any word whose top
                                // three bytes are not 00 00 01; each is skipped by its 16-bit
                                // length, clamped to the limit.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit);
                                    break;
                                }
                                int pesPacketLength = buffer.readUnsignedShort();
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + pesPacketLength));
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    }
                }
            }
            lastPackEnd = buffer.position;
        }
        // Nothing passed the target: if any timestamp was seen the result is type -2 with the last
        // one and the end of the last walked pack, otherwise NO_RESULT.
        if (lastScrTimestamp != -9223372036854775807L) {
            return new extractor.SearchResult(-2, lastScrTimestamp, position + lastPackEnd);
        }
        return extractor.SearchResult.NO_RESULT;
    }

    @Override
    public long createForTextureLayer(channels.CreationRequest request) {
        ((io.flutter.plugin.platform.k_2) this.primary).D.createForTextureLayer(request);
        throw null;
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, source.PeriodId periodId, source.LoadData loadData) {
        // Same remapping and drop rule as onLoadCanceled, with a data-only task.
        Pair resolvedMediaPeriod = resolveMediaPeriod(windowIndex, periodId);
        if (resolvedMediaPeriod != null) {
            ((SourceList) this.secondary).eventHandler.post(new LoadDataTask(this, resolvedMediaPeriod, loadData, 1));
        }
    }

    @Override
    public void synchronizeToNativeViewHierarchy(boolean yes) {
        ((io.flutter.plugin.platform.k_2) ((io.flutter.plugin.platform.k_2) this.primary).D.primary).z = yes;
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, source.PeriodId periodId, source.LoadData loadData) {
        Pair resolvedMediaPeriod = resolveMediaPeriod(windowIndex, periodId);
        if (resolvedMediaPeriod != null) {
            ((SourceList) this.secondary).eventHandler.post(new LoadDataTask(this, resolvedMediaPeriod, loadData, 0));
        }
    }

    @Override
    public void onLoadCompleted(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
        Pair resolvedMediaPeriod = resolveMediaPeriod(windowIndex, periodId);
        if (resolvedMediaPeriod != null) {
            ((SourceList) this.secondary).eventHandler.post(new LoadEventTask(this, resolvedMediaPeriod, loadInfo, loadData, 1));
        }
    }

    @Override
    public void offset(int viewId, double top, double left) {
        ((io.flutter.plugin.platform.j_2) this.secondary).s(viewId);
        ((io.flutter.plugin.platform.k_2) this.primary).D.offset(viewId, top, left);
    }

    @Override
    public boolean l(int viewId)
    {
        ((io.flutter.plugin.platform.j_2) this.secondary).s(viewId);
        // Returns whatever l on primary returns, after s on secondary has seen the id.
        return ((io.flutter.plugin.platform.k_2) this.primary).l(viewId);
    }

    @Override
    public void setDirection(int viewId, int direction) {
        ((io.flutter.plugin.platform.j_2) this.secondary).s(viewId);
        ((io.flutter.plugin.platform.k_2) this.primary).D.setDirection(viewId, direction);
    }

    @Override
    public void onListen(messages.Sink sink) {
        // The sink stays in primary between onListen and onCancel.
        this.primary = sink;
    }

    @Override
    public void onLoadError(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData, IOException error, boolean wasCanceled) {
        Pair resolvedMediaPeriod = resolveMediaPeriod(windowIndex, periodId);
        if (resolvedMediaPeriod != null) {
            ((SourceList) this.secondary).eventHandler.post(new LoadErrorTask(this, resolvedMediaPeriod, loadInfo, loadData, error, wasCanceled, 0));
        }
    }

    @Override
    public void onCancel() {
        this.primary = null;
    }

    @Override
    public MediaRenderer[] createRenderers(
                    Handler eventHandler,
                    shared.ComponentListener videoRendererEventListener,
                    shared.ComponentListener audioRendererEventListener,
                    shared.ComponentListener textRendererOutput,
                    shared.ComponentListener metadataRendererOutput)
    {
        ArrayList renderersList = new ArrayList<>();
        // The context and the codec selector come from the slots set by the context-and-int
        // constructor.
        Context context = (Context) this.primary;
        androidx.lifecycle.CodecComponent codecSelector = (androidx.lifecycle.CodecComponent) this.secondary;
        renderersList.add(new video.VideoRenderer(context, codecSelector, eventHandler, videoRendererEventListener));
        playback.SinkBuilder sinkBuilder = new playback.SinkBuilder(context);
        // A sink builder may be built once; the flag is set right after the check so a second
        // build fails the check.
        util.Checks.checkState(!sinkBuilder.built);
        sinkBuilder.built = true;
        if (sinkBuilder.processorChain == null) {
            // Missing defaults are filled before building: an empty processor chain and a type-6
            // holder with the context as capabilities.
            sinkBuilder.processorChain = new transport.MultiChannel(new processing.AudioProcessor[0]);
        }
        if (sinkBuilder.capabilities == null) {
            sinkBuilder.capabilities = new ComponentHolder(context, 6);
        }
        DefaultSink audioSink = new DefaultSink(sinkBuilder);
        renderersList.add(new CodecAudioRenderer(context, codecSelector, eventHandler, audioRendererEventListener, audioSink));
        renderersList.add(new text.TextRenderer(textRendererOutput, eventHandler.getLooper()));
        renderersList.add(new metadata.MetadataRenderer(metadataRendererOutput, eventHandler.getLooper()));
        renderersList.add(new motion.MotionRenderer());
        renderersList.add(new image.ImageRenderer(image.ImageDecoderFactory.defaultFactory));
        // The array order is video, audio, text, metadata, motion, image.
        return (MediaRenderer[]) renderersList.toArray(new MediaRenderer[0]);
    }

    @Override
    public void handleEvent(KeyEvent event, keyboard.ResponseCallback callback)
    {
        int action = event.getAction();
        // Only key down and key up are forwarded; other actions are answered false at once.
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.onHandled(false);
            return;
        }
        // The combiner in secondary carries state between events, so its result depends on the
        // keys sent before.
        Character combinedChar = ((keyboard.CharacterCombiner) this.secondary).applyCombiningCharacter(event.getUnicodeChar());
        channels.KeyEventChannel keyChannel = (channels.KeyEventChannel) this.primary;
        shared.MultiCallback reply = new shared.MultiCallback(14, callback);
        HashMap data = new HashMap<>();
        data.put("type", action == KeyEvent.ACTION_UP ? "keyup" : "keydown");
        data.put("keymap", "android");
        data.put("flags", event.getFlags());
        data.put("plainCodePoint", event.getUnicodeChar(0));
        data.put("codePoint", event.getUnicodeChar());
        data.put("keyCode", event.getKeyCode());
        data.put("scanCode", event.getScanCode());
        data.put("metaState", event.getMetaState());
        data.put("character", combinedChar.toString());
        data.put("source", event.getSource());
        data.put("deviceId", event.getDeviceId());
        data.put("repeatCount", event.getRepeatCount());
        // The reply callback is wrapped twice, in types 14 and 20, before the map goes out on the
        // channel.
        keyChannel.channel.send(data, new shared.MultiCallback(20, reply));
    }

    @Override
    public void releaseView(int viewId) {
        ((io.flutter.plugin.platform.j_2) this.secondary).s(viewId);
        ((io.flutter.plugin.platform.k_2) this.primary).s(viewId);
    }

    @Override
    public void onSuccess(Object value)
    {
        // The storage cipher is rebuilt from the authenticated cipher; on failure the error goes
        // to the request callback and onSuccess is not called.
        BiometricPrompt.AuthenticationResult result = (BiometricPrompt.AuthenticationResult) value;
        securestorage.ResultCallback requestCallback = (securestorage.ResultCallback) this.primary;
        try {
            securestorage.SecureStorage storage = (securestorage.SecureStorage) this.secondary;
            storage.storageCipher = storage.cipherFactory.create(storage.applicationContext, result.getCryptoObject().getCipher());
            Log.d("FlutterSecureStorage", "Biometric authentication succeeded");
        } catch (Exception e) {
            Log.e("FlutterSecureStorage", "Failed to initialize storage cipher after authentication", e);
            requestCallback.onError(e);
            return;
        }
        requestCallback.onSuccess(null);
    }

    @Override
    public String toString() {
        switch (type) {
            case 8:
                // Type 8 prints both slots joined by a comma; other types use the default form.
                return this.primary + ", " + this.secondary;
            default:
                return super.toString();
        }
    }

    @Override
    public void onError(Exception e) {
        ((securestorage.ResultCallback) this.primary).onError(e);
    }

    @Override
    public void onLoadStarted(int windowIndex, source.PeriodId periodId, source.LoadInfo loadInfo, source.LoadData loadData) {
        Pair resolvedMediaPeriod = resolveMediaPeriod(windowIndex, periodId);
        if (resolvedMediaPeriod != null) {
            ((SourceList) this.secondary).eventHandler.post(new LoadEventTask(this, resolvedMediaPeriod, loadInfo, loadData, 0));
        }
    }

    @Override
    public void onTouch(channels.TouchEvent touch) {
        ((io.flutter.plugin.platform.j_2) this.secondary).s(touch.viewId);
        ((io.flutter.plugin.platform.k_2) this.primary).D.onTouch(touch);
    }

    @Override
    public void clearFocus(int viewId) {
        ((io.flutter.plugin.platform.j_2) this.secondary).s(viewId);
        ((io.flutter.plugin.platform.k_2) this.primary).D.clearFocus(viewId);
    }

    @Override
    public void y() {
        ((io.flutter.plugin.platform.k_2) this.primary).y();
        ((io.flutter.plugin.platform.j_2) this.secondary).y();
    }

    @Override
    public loading.ManifestParser createMediaPlaylistParser(hls.MultivariantPlaylist multivariantPlaylist, hls.MediaPlaylist previousMediaPlaylist)
    {
        return new ComponentHolder(((hls.PlaylistParserFactory) this.primary).createMediaPlaylistParser(multivariantPlaylist, previousMediaPlaylist), this.secondary, 23, false);
    }

    /**
     * Takes secondary before primary, unlike the next constructor, so argument order matters.
     */
    public ComponentHolder(int type, Object secondaryValue, Object primaryValue) {
        this.type = type;
        this.secondary = secondaryValue;
        this.primary = primaryValue;
    }

    public ComponentHolder(Object primaryValue, Object secondaryValue, int type, boolean marker) {
        this.type = type;
        this.primary = primaryValue;
        this.secondary = secondaryValue;
    }

    /**
     * Leaves both slots null for the caller to fill.
     */
    public ComponentHolder(int type, char marker) {
        this.type = type;
    }

    public ComponentHolder(Context context, String name) {
        this.type = 29;
        // Primary is the per-name file and secondary is the shared configuration file.
        this.primary = context.getSharedPreferences("FlutterSecureStorageConfiguration:" + name, Context.MODE_PRIVATE);
        this.secondary = context.getSharedPreferences("FlutterSecureStorageConfiguration", Context.MODE_PRIVATE);
    }

    public ComponentHolder(channels.KeyEventChannel keyChannel) {
        this.type = 16;
        this.secondary = new keyboard.CharacterCombiner();
        this.primary = keyChannel;
    }

    /**
     * Registers itself as the input state's listener; on TIRAMISU and later the view is passed to
     * ViewApi.apply first.
     */
    public ComponentHolder(View view, InputMethodManager inputMethodManager, textinput.InputState inputState) {
        this.type = 18;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            playback.ViewApi.apply(view);
        }
        this.secondary = view;
        this.primary = inputMethodManager;
        inputState.listener = this;
    }

    public ComponentHolder(cache.CacheLoader cacheLoader) {
        this.type = 22;
        // The store is a type-21 holder with a lock and an insertion-ordered map.
        ComponentHolder store = new ComponentHolder(21, (byte) 0);
        this.primary = cacheLoader;
        this.secondary = store;
    }

    public ComponentHolder(EnumConverterBuilder builder) {
        this.type = 14;
        // Both maps are copied, so later changes to the builder do not reach this converter.
        this.primary = new HashMap<>(builder.fromProto);
        this.secondary = new HashMap<>(builder.toProto);
    }

    public ComponentHolder(util.TimeAdjuster timeAdjuster) {
        this.type = 4;
        this.primary = timeAdjuster;
        // The buffer is reused by searchForTimestamp and cleared by onSeekFinished.
        this.secondary = new util.ParsableBytes();
    }

    public ComponentHolder(int trackType) {
        this.type = 20;
        // Both suppliers get the same trackType; createAdapter takes the callback thread from
        // primary and the queueing thread from secondary.
        shared.MultiSupplier callbackThreadSupplier = new shared.MultiSupplier(trackType, 2);
        shared.MultiSupplier queueingThreadSupplier = new shared.MultiSupplier(trackType, 3);
        this.primary = callbackThreadSupplier;
        this.secondary = queueingThreadSupplier;
    }

    public ComponentHolder(byte[] key, Provider provider) {
        this.type = 24;
        // Fails when FipsCheck.isCompatible(1) is false; the key is wrapped as an AES key only
        // after this check.
        if (!FipsCheck.isCompatible(1)) {
            support.Outcome.failState("Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available");
            throw null;
        }
        this.primary = new SecretKeySpec(key, "AES");
        this.secondary = provider;
    }

    public ComponentHolder(Context context, String keysetName, String prefFileName) {
        this.type = 11;
        // A null keyset name is reported via failArgument; a null file name selects the default
        // preferences, otherwise the named private file, and an editor for it is kept.
        if (keysetName == null) {
            support.Outcome.failArgument("keysetName cannot be null");
            throw null;
        }
        this.secondary = keysetName;
        Context applicationContext = context.getApplicationContext();
        if (prefFileName == null) {
            this.primary = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            this.primary = applicationContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        }
    }

    public ComponentHolder(Context context, int type) {
        this.type = type;
        // Type 6 holds only the context; any other type also creates a type-21 codec component,
        // used as the codec selector in createRenderers.
        switch (type) {
            case 6:
                this.primary = context;
                return;
            default:
                this.primary = context;
                this.secondary = new androidx.lifecycle.CodecComponent(21, context);
                return;
        }
    }

    public ComponentHolder(transport.TransportStreamExtractor tsExtractor) {
        this.type = 5;
        this.secondary = tsExtractor;
        // A 4-byte scratch reader reused for each program-table entry in consume.
        this.primary = new bits.BitReader(new byte[4], 4);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The type parameter lets callers treat a checked throwable as unchecked, so compute needs
        // no throws clause yet rethrows the original exception.
        throw (T) thrown;
    }
}
