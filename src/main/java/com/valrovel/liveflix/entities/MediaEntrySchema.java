package com.valrovel.liveflix.entities;

import io.objectbox.f_2;

public class MediaEntrySchema {

    public static io.objectbox.b_2 buildModel() {
        io.objectbox.b_2 model = new io.objectbox.b_2(buildModelBytes());
        model.a(MediaEntryInfo.info);
        return model;
    }

    // Serialized model of the MediaEntry entity and its properties.
    private static byte[] buildModelBytes() {
        f_2 modelBuilder = new f_2();

        int lastEntityId = 1;
        long lastEntityUid = 8425563016381388018L;
        int lastIndexId = 1;
        long lastIndexUid = 3773473572105964028L;
        int lastRelationId = 0;
        long lastRelationUid = 0L;

        modelBuilder.a(lastEntityId, lastEntityUid);
        modelBuilder.b(lastIndexId, lastIndexUid);
        modelBuilder.c(lastRelationId, lastRelationUid);
        f_2.a_2 entityBuilder = modelBuilder.a("MediaEntry");

        int entityId = 1;
        long entityUid = 8425563016381388018L;
        int lastPropertyId = 5;
        long lastPropertyUid = 2505598856232069333L;

        entityBuilder.a(entityId, entityUid).b(lastPropertyId, lastPropertyUid);

        int flags = 1;
        entityBuilder.a(flags);

        f_2.b_2 propertyBuilder = entityBuilder.a("duration", 6).a(1, 4502197648928006976L);
        int i = 7 >> 4;
        propertyBuilder.a(4);

        entityBuilder.a("", 6).a(4, 3813196525528752454L).a(133);

        entityBuilder.a("lastModified", 6).a(2, 8605448205790694095L).a(4);

        entityBuilder.a("path", 9).a(5, 2505598856232069333L).a(2048).b(1, 3773473572105964028L);

        entityBuilder.a("title", 9).a(3, 410270777120575704L);

        entityBuilder.b();

        return modelBuilder.a();
    }
}
