/*
 * Builds the serialized ObjectBox model for the single MediaEntry entity and wraps it in a store
 * builder together with MediaEntryInfo.info. Each property id set here must equal the id in the
 * matching MediaEntryInfo property.
 */
package com.valrovel.liveflix.entities;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MediaEntrySchema {

    public static BoxStoreBuilder buildModel() {
        BoxStoreBuilder model = new BoxStoreBuilder(buildModelBytes());
        model.entity(MediaEntryInfo.info);
        return model;
    }

    // Serialized model of the MediaEntry entity and its properties.
    private static byte[] buildModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();

        int lastEntityId = 1;
        long lastEntityUid = 8425563016381388018L;
        int lastIndexId = 1;
        long lastIndexUid = 3773473572105964028L;
        int lastRelationId = 0;
        long lastRelationUid = 0L;

        // These last-used ids must point at the highest entity, index and relation in the model:
        // entity 1, the single index 1 on path, and no relations.
        modelBuilder.lastEntityId(lastEntityId, lastEntityUid);
        modelBuilder.lastIndexId(lastIndexId, lastIndexUid);
        modelBuilder.lastRelationId(lastRelationId, lastRelationUid);
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MediaEntry");

        int entityId = 1;
        long entityUid = 8425563016381388018L;
        int lastPropertyId = 5;
        long lastPropertyUid = 2505598856232069333L;

        // The highest property is path with id 5, so its uid is repeated here as the last property
        // uid.
        entityBuilder.id(entityId, entityUid).lastPropertyId(lastPropertyId, lastPropertyUid);

        int flags = 1;
        entityBuilder.flags(flags);

        ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("duration", 6).id(1, 4502197648928006976L);
        int i = 7 >> 4;
        propertyBuilder.flags(4);

        entityBuilder.property("id", 6).id(4, 3813196525528752454L).flags(129);

        entityBuilder.property("lastModified", 6).id(2, 8605448205790694095L).flags(4);

        // Path is the only indexed property; its index id and uid are the same ones passed to
        // lastIndexId.
        entityBuilder.property("path", 9).id(5, 2505598856232069333L).flags(2048).indexId(1, 3773473572105964028L);

        entityBuilder.property("title", 9).id(3, 410270777120575704L);

        entityBuilder.entityDone();

        return modelBuilder.build();
    }
}
