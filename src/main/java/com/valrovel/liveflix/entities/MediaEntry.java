package com.valrovel.liveflix.entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

/**
 * A video file of the local library, as the ObjectBox store keeps it.
 */
@Entity
public class MediaEntry {

    @Id
    public long id;

    @Index
    public String path;

    public String title;

    public long duration;

    public long lastModified;
}
