// Stand-in for SiliCompressor (the video compressor library, not served by any registry reachable here): a plain
// replacement of the one call the app makes. It rewrites the video's audio and video tracks, as they are, into a
// new MP4 file through Android's MediaExtractor and MediaMuxer; it does not re-encode, so the file does not shrink.
package com.qs.greentown.modelmain.silicompressor

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SiliCompressor private constructor() {

    /**
     * Writes the video at videoFilePath into a new file VIDEO_<time>.mp4 in destinationDir and returns that file's
     * path. A file that holds no audio or video track, or that cannot be read or written, is not rewritten: its own
     * path is returned, so the caller sends the original.
     */
    fun compressVideo(videoFilePath: String, destinationDir: String): String {
        val extractor = MediaExtractor()
        var target: File? = null
        var openMuxer: MediaMuxer? = null
        try {
            extractor.setDataSource(videoFilePath)
            val tracks = (0 until extractor.trackCount).filter {
                val mime = extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME) ?: ""
                mime.startsWith("video/") || mime.startsWith("audio/")
            }
            if (tracks.isEmpty()) return videoFilePath
            target = File(destinationDir, "VIDEO_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".mp4")
            val muxer = MediaMuxer(target.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            openMuxer = muxer
            var bufferSize = 1024 * 1024
            val outTracks = HashMap<Int, Int>()
            for (track in tracks) {
                val format = extractor.getTrackFormat(track)
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                }
                if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                    muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION))
                }
                outTracks[track] = muxer.addTrack(format)
                extractor.selectTrack(track)
            }
            muxer.start()
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                info.set(0, size, extractor.sampleTime,
                        if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
                muxer.writeSampleData(outTracks.getValue(extractor.sampleTrackIndex), buffer, info)
                extractor.advance()
            }
            muxer.stop()
            muxer.release()
            return target.path
        } catch (e: Exception) {
            runCatching { openMuxer?.release() }
            target?.delete()
            return videoFilePath
        } finally {
            extractor.release()
        }
    }

    companion object {
        /** The work needs no context; the call keeps the library's form. */
        @JvmStatic
        fun with(context: Context): SiliCompressor = SiliCompressor()
    }
}
