package com.qualerix.stubs.host;

import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for Fresco's native library (libimagepipeline.so), which a phone has and the JVM of a local run has not:
 * Fresco keeps the bytes of each image it fetches in native memory chunks. Here a chunk's memory is a Java array,
 * addressed as the library addresses it (a base address plus an offset). Installed as Robolectric shadows by the
 * app's start (StartApp), with the two Fresco packages instrumented.
 */
public final class FrescoNative {

    private FrescoNative() {
    }

    /** The library's loader: nothing to load, the shadows below do its work. */
    @Implements(className = "com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader", isInAndroidSdk = false)
    public static class ShadowImagePipelineNativeLoader {
        @Implementation
        protected static void load() {
        }
    }

    /** The native side of NativeMemoryChunk. */
    @Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
    public static class ShadowNativeMemoryChunk {
        /** base address -> memory; addresses are spaced so that base + offset stays inside one block */
        private static final TreeMap<Long, byte[]> BLOCKS = new TreeMap<>();
        private static long next = 0x10000;

        private static synchronized Map.Entry<Long, byte[]> block(long address) {
            Map.Entry<Long, byte[]> e = BLOCKS.floorEntry(address);
            if (e == null || address - e.getKey() > e.getValue().length) {
                throw new IllegalStateException("no native memory at " + address);
            }
            return e;
        }

        @Implementation
        protected static synchronized long nativeAllocate(int size) {
            long base = next;
            BLOCKS.put(base, new byte[size]);
            next += size + 4096 - size % 4096 + 4096;
            return base;
        }

        @Implementation
        protected static synchronized void nativeFree(long address) {
            BLOCKS.remove(address);
        }

        @Implementation
        protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
            Map.Entry<Long, byte[]> e = block(address);
            System.arraycopy(e.getValue(), (int) (address - e.getKey()), array, offset, count);
        }

        @Implementation
        protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
            Map.Entry<Long, byte[]> e = block(address);
            System.arraycopy(array, offset, e.getValue(), (int) (address - e.getKey()), count);
        }

        @Implementation
        protected static void nativeMemcpy(long destination, long source, int count) {
            Map.Entry<Long, byte[]> d = block(destination);
            Map.Entry<Long, byte[]> s = block(source);
            System.arraycopy(s.getValue(), (int) (source - s.getKey()), d.getValue(), (int) (destination - d.getKey()), count);
        }

        @Implementation
        protected static byte nativeReadByte(long address) {
            Map.Entry<Long, byte[]> e = block(address);
            return e.getValue()[(int) (address - e.getKey())];
        }
    }
}
