/*
 * Part of the stand-in backend (not the project's code): live streams, which the app can record. A
 * live HLS playlist (it has no end) whose window of three one-second segments moves with the clock,
 * and its segments: each the same real MPEG-TS of a test picture, made once by Debian's ffmpeg.
 *   GET /live/{name}.m3u8         the live playlist of that name
 *   GET /live/{name}/{n}.ts       its segment n
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class LiveMedia {

    private static byte[] segment;

    private LiveMedia() {
    }

    static void routes(Backend backend) {
        backend.route("GET", "/live/([^/]+)\\.m3u8", (m, q, b) -> playlist(m.group(1)));
        backend.route("GET", "/live/([^/]+)/(\\d+)\\.ts", (m, q, b) -> new Backend.Reply(200, "video/mp2t", segment()));
    }

    private static Backend.Reply playlist(String name) {
        long now = System.currentTimeMillis() / 1000;
        StringBuilder out = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:")
                .append(now - 2).append('\n');
        for (long n = now - 2; n <= now; n++) {
            // every segment starts its timestamps again
            out.append("#EXT-X-DISCONTINUITY\n#EXTINF:1.0,\n").append(name).append('/').append(n).append(".ts\n");
        }
        return new Backend.Reply(200, "application/vnd.apple.mpegurl", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized byte[] segment() throws IOException, InterruptedException {
        if (segment == null) {
            File file = File.createTempFile("live", ".ts");
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi",
                    "-i", "testsrc=size=160x120:rate=10:duration=1", "-c:v", "libx264", "-g", "10", "-pix_fmt", "yuv420p",
                    "-f", "mpegts", file.getPath()).inheritIO().start();
            if (ffmpeg.waitFor() != 0) {
                throw new IOException("ffmpeg could not make the segment");
            }
            segment = Files.readAllBytes(file.toPath());
            file.delete();
        }
        return segment;
    }
}
