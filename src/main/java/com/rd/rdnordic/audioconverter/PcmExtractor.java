/*
 * Decodes the first audio track of a media file into raw PCM bytes on a background thread,
 * optionally limited to a millisecond range. PcmExtractor only holds paths, range and callback.
 * start2 copies them into a new DecodeTask and runs it on a new Thread, so later setRange or
 * setListener calls don't affect a decode already started. The task prepares a MediaExtractor and
 * MediaCodec, feeds compressed samples in and writes decoded buffers to outputPath plus ".pcm",
 * then releases both. Every callback fires on that worker thread.
 */
package com.rd.rdnordic.audioconverter;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class PcmExtractor {
    private String inputPath;
    private String outputPath;
    private ConvertCallback listener;
    /**
     * A value of zero or below means no bound on that side, since the checks are startMs > 0 and
     * endMs > 0; the shorter constructors pass -1.
     */
    private long startTimeMs, endTimeMs;

    public PcmExtractor(final String in, final String out) {
        this(in, out, null);
    }

    public void setListener(ConvertCallback listener) {
        this.listener = listener;
    }

    public PcmExtractor(final String in, final String out, final ConvertCallback listener) {
        this(in, out, -1, -1, listener);
    }

    public PcmExtractor(final String in, final String out, long startMs, long endMs, final ConvertCallback listener) {

        this.inputPath = in;
        this.outputPath = out;
        this.startTimeMs = startMs;
        this.endTimeMs = endMs;
        this.listener = listener;
    }

    public void setRange(long startMs, long endMs) {
        this.startTimeMs = startMs;
        this.endTimeMs = endMs;
    }

    public void start2(){
        DecodeTask task = new DecodeTask(inputPath,outputPath, listener);
        task.setRange(startTimeMs, endTimeMs);
        new Thread(task).start();
    }
    public interface ConvertCallback {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(int total, int progress);
    }


    private static class DecodeTask implements Runnable {
        private String inputPath, outputPath;
        private long startMs, endMs;
        /**
         * Track length in ms, from the format or a MediaPlayer fallback, used as the progress
         * total when no end bound is set.
         */
        private int durationMs = 0;
        /**
         * Each dequeue waits at most 5000 µs (5 ms), so the loop polls instead of blocking.
         */
        private static final long TIMEOUT_US = 5000l;
        private MediaExtractor extractor;
        private MediaCodec codec;
        private OutputStream output;
        private ConvertCallback listener;

        public DecodeTask(String input, String output, final ConvertCallback listener) {
            this.inputPath = input;
            this.outputPath = output;
            this.listener = listener;
        }

        public void setRange(long startMs, long endMs) {
            this.startMs = startMs;
            this.endMs = endMs;
        }

        @Override
        public void run() {
            if (null != listener) {
                listener.onStart();
            }
            // onStart always fires first; onFail fires only when preparation throws, and onSuccess
            // comes from decodeLoop.
            boolean ready = true;
            try {
                prepareDecoder();
            } catch (IOException e) {
                e.printStackTrace();
                ready = false;
            }

            if (ready) {
                decodeLoop();
            }

            // Runs after a failed prepare too, freeing whatever extractor or codec was created
            // before the exception.
            release();

            if (!ready && null != listener) {
                listener.onFail();
            }
        }


        private void prepareDecoder() throws IOException {
            extractor = new MediaExtractor();
            extractor.setDataSource(inputPath);

            MediaFormat format;
            String mime;
            // Takes the first track whose MIME starts with "audio"; any later audio tracks are
            // ignored.
            for (int i = 0, count = extractor.getTrackCount(); i < count; i++) {
                format = extractor.getTrackFormat(i);
                mime = format.getString(MediaFormat.KEY_MIME);
                if (!TextUtils.isEmpty(mime) && mime.startsWith("audio")) {

                    extractor.selectTrack(i);
                    try {
                        // KEY_DURATION is in microseconds, so 180000000 becomes 180000 ms; if
                        // reading it as an integer throws, a prepared MediaPlayer supplies the
                        // duration in ms.
                        durationMs = (int) ((format.getInteger(MediaFormat.KEY_DURATION) / 1000));
                    } catch (Exception e) {
                        e.printStackTrace();
                        MediaPlayer player = new MediaPlayer();
                        player.setDataSource(inputPath);
                        player.prepare();
                        durationMs = (int) player.getDuration();
                        player.release();
                    }
                    // Configured from the track's own format with no surface, no crypto and flags
                    // 0, which makes it a decoder.
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, null, null, 0);
                    codec.start();
                    break;
                }
            }
            // A null codec means no audio track matched; run turns this into onFail.
            if (null == codec) {
                throw new IOException("No audio track in " + inputPath);
            }

            // check=true deletes and recreates an existing .pcm file, so each run starts from an
            // empty file.
            ensureFile(outputPath + ".pcm", true);
            // Opened last, so a failure to open throws IOException after the codec has started,
            // and release still frees it.
            output = new DataOutputStream(new FileOutputStream(outputPath + ".pcm"));
        }

        /**
         * The output stream is not closed here; decodeLoop closes it.
         */
        private void release() {
            if (null != extractor) {
                extractor.release();
                extractor = null;
            }

            if (null != codec) {
                codec.stop();
                codec.release();
                codec = null;
            }
        }


        private void decodeLoop() {
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Reset each pass and set only when an input sample is queued, so passes without input
            // report progress from 0.
            long currentMs = 0;
            int index;
            boolean inputEnd = false;
            boolean outputEnd = false;
            if (startMs > 0) {
                // seekTo takes microseconds; SEEK_TO_CLOSEST_SYNC lands on the nearest sync
                // sample, so decoding may begin a little before or after startMs.
                extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            }
            while (!outputEnd) {
                currentMs = 0;
                if (!inputEnd) {
                    index = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = inputBuffers[index];
                        int size = extractor.readSampleData(buffer, 0);
                        long presentationTimeUs = extractor.getSampleTime();
                        currentMs = presentationTimeUs / 1000;

                        // With endMs 5000, a sample stamped 5023 ms is turned into end of stream
                        // instead of being queued.
                        if ((endMs > 0) && (currentMs > endMs)) {
                            size = -1;
                        }

                        // readSampleData returns -1 at the end of the file; an empty buffer
                        // flagged END_OF_STREAM stops input while the loop keeps draining output.
                        if (size <= 0) {
                            codec.queueInputBuffer(
                                    index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputEnd = true;
                        } else {
                            codec.queueInputBuffer(
                                    index, 0, size, presentationTimeUs, 0);
                            // Advance only after queuing so that no sample is skipped.
                            extractor.advance();
                        }
                    }
                }

                final byte[] buf;
                int dequeueOutputBufferIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                switch (dequeueOutputBufferIndex) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        break;
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        // The buffer array can be replaced, so it is refetched to keep indexes
                        // pointing at current buffers.
                        outputBuffers = codec.getOutputBuffers();
                        break;
                    default:
                        ByteBuffer outBuffer = outputBuffers[dequeueOutputBufferIndex];
                        // The bytes are copied out before releaseOutputBuffer hands the buffer
                        // back to the codec.
                        buf = new byte[info.size];
                        outBuffer.get(buf, 0, info.size);
                        codec.releaseOutputBuffer(dequeueOutputBufferIndex, true);
                        try {
                            output.write(buf);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The final flagged buffer's bytes have already been written before the
                        // loop ends.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            outputEnd = true;
                        }

                        if (null != listener) {
                            // total is the end of the range if set, else the track duration
                            int total = endMs > 0 ? (int) endMs : durationMs;
                            // Progress is relative to the range start while total is endMs, so a
                            // 2000–6000 range with a sample at 3500 reports 1500 of 6000.
                            if (startMs > 0) {
                                currentMs -= startMs;
                            }
                            listener.onProgress(total, (int) currentMs);
                        }

                        break;
                }
            }
            // Write errors are only logged, so onSuccess still fires after the loop.
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != listener) {
                listener.onSuccess();
            }
        }
    }


    /**
     * Returns false for an empty path or any exception, including a bare filename whose
     * getParentFile is null; with check true an existing file is recreated empty.
     */
    private static boolean ensureFile(final String path, boolean check) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                if (check) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
