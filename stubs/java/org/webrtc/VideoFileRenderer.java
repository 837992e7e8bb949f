// Stand-in for org.webrtc.VideoFileRenderer: writes I420 frames as a Y4M stream (file-thread step d).
package org.webrtc;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class VideoFileRenderer {
    public final OutputStream out;
    public int frameCount;

    public VideoFileRenderer(OutputStream out) {
        this.out = out;
    }

    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        try {
            // This stub writes the header before the first frame, sized by that frame; the WebRTC
            // class writes it in its constructor from the output size it is given.
            if (renderer.frameCount == 0) {
                renderer.out.write(("YUV4MPEG2 C420 W" + buffer.getWidth() + " H" + buffer.getHeight() + " Ip F30:1 A1:1\n").getBytes());
            }
            renderer.out.write("FRAME\n".getBytes());
            int w = buffer.getWidth(), h = buffer.getHeight();
            plane(renderer.out, buffer.getDataY(), buffer.getStrideY(), w, h);
            plane(renderer.out, buffer.getDataU(), buffer.getStrideU(), (w + 1) / 2, (h + 1) / 2);
            plane(renderer.out, buffer.getDataV(), buffer.getStrideV(), (w + 1) / 2, (h + 1) / 2);
            renderer.frameCount++;
        } catch (IOException e) {
            throw new RuntimeException("Error writing video to disk", e);
        } finally {
            buffer.release();
        }
    }

    private static void plane(OutputStream out, ByteBuffer data, int stride, int w, int h) throws IOException {
        byte[] row = new byte[w];
        for (int y = 0; y < h; y++) {
            ByteBuffer r = data.duplicate();
            r.position(y * stride);
            r.get(row);
            out.write(row);
        }
    }
}
