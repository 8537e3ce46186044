package com.valrovel.liveflix.entities;

import com.valrovel.liveflix.models.Video;

import java.io.File;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/**
 * A video file of the local library, as the ObjectBox store keeps it.
 */
@Entity
public class MediaEntry {

    public static final Companion Companion = new Companion();

    @Id(assignable = true)
    public long id;

    @Index
    public String path;

    public String title;

    public long duration;

    public long lastModified;

    // ObjectBox builds the entities it reads through this one
    public MediaEntry() {
    }

    /**
     * The id comes from the path (the schema lets it be assigned), so a path keeps its entry.
     */
    public MediaEntry(File file) {
        path = file.getPath();
        id = Companion.getId(path);
    }

    public final File getFile() {
        return new File(path);
    }

    /**
     * The entry as the video list shows it.
     */
    public final Video getVideo() {
        Video video = new Video();
        video.id = (int) id;
        video.title = title;
        video.path = path;
        video.duration = duration;
        return video;
    }

    public static final class Companion {

        private Companion() {
        }

        public final long getId(String path) {
            return path.hashCode() & 0xffffffffL;
        }
    }
}
