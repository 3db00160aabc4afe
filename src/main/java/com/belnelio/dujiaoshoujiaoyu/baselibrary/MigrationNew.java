/*
 * Upgrades the on-device Realm schema one version at a time. migrate receives the stored version
 * and walks forward through chained blocks. Each block adds the classes or fields introduced at
 * that version, then increments oldVersion so the next block runs in the same call. A database at
 * version 1 therefore passes through all three blocks and ends at the version 4 layout that the
 * application configuration declares. A stored version outside 1 to 3 changes nothing here.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MigrationNew implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // The version 1 to 2 step creates two classes; each contains check skips a class that
        // already exists and leaves its fields as they are.
        if (oldVersion == 1) {
            if (!schema.contains("VideoBean")) {
                schema.create("VideoBean");
                RealmObjectSchema videoBeanSchema = schema.get("VideoBean");
                // Field names and types here must match the Realm model class of the same name for
                // Realm to accept the schema.
                videoBeanSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY);
                videoBeanSchema.addField("videoId", String.class);
                videoBeanSchema.addField("title", String.class);
                videoBeanSchema.addField("topclassid", String.class);
                videoBeanSchema.addField("lessionid", String.class);
                videoBeanSchema.addField("classid", String.class);
            }
            if (!schema.contains("HistoryVideoBeanNew")) {
                schema.create("HistoryVideoBeanNew");
                RealmObjectSchema historyVideoBeanNewSchema = schema.get("HistoryVideoBeanNew");
                // In this class videoId, not id, is the primary key, unlike VideoBean above.
                historyVideoBeanNewSchema.addField("videoId", String.class, FieldAttribute.PRIMARY_KEY);
                historyVideoBeanNewSchema.addField("id", String.class);
                historyVideoBeanNewSchema.addField("title", String.class);
                historyVideoBeanNewSchema.addField("username", String.class);
                historyVideoBeanNewSchema.addField("playlength", String.class);
                historyVideoBeanNewSchema.addField("timelength", String.class);
                historyVideoBeanNewSchema.addField("timenum", String.class);
                historyVideoBeanNewSchema.addField("Logdate", String.class);
                historyVideoBeanNewSchema.addField("topclassid", String.class);
                historyVideoBeanNewSchema.addField("topname", String.class);
                historyVideoBeanNewSchema.addField("classtypeid", String.class);
                historyVideoBeanNewSchema.addField("claname", String.class);
                historyVideoBeanNewSchema.addField("subjectid", String.class);
                historyVideoBeanNewSchema.addField("subname", String.class);
                historyVideoBeanNewSchema.addField("classid", String.class);
                historyVideoBeanNewSchema.addField("clatypename", String.class);
                historyVideoBeanNewSchema.addField("lessionid", String.class);
                historyVideoBeanNewSchema.addField("ccid", String.class);

            }

            // Incrementing instead of returning lets the version 2 block below run next within the
            // same migration.
            oldVersion++;
        }

        if (oldVersion == 2) {

            if (!schema.contains("DownloadJiangyiInfo")) {
                schema.create("DownloadJiangyiInfo");
                RealmObjectSchema historyVideoBeanNewSchema = schema.get("DownloadJiangyiInfo");
                historyVideoBeanNewSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY);//id
                historyVideoBeanNewSchema.addField("jiangyiurl", String.class );
                historyVideoBeanNewSchema.addField("title", String.class);
                // REQUIRED makes status and isChooes non-nullable columns, unlike the String
                // columns around them.
                historyVideoBeanNewSchema.addField("status", Integer.class,  FieldAttribute.REQUIRED);
                historyVideoBeanNewSchema.addField("levelName1", String.class);
                historyVideoBeanNewSchema.addField("levelName2", String.class);
                historyVideoBeanNewSchema.addField("levelName3", String.class);
                historyVideoBeanNewSchema.addField("levelName4", String.class);
                historyVideoBeanNewSchema.addField("isChooes", Boolean.class,  FieldAttribute.REQUIRED);

            }

            // courseId is added only to classes that already exist; addField itself is not
            // guarded, so this step relies on running once per database, which the version chain
            // provides.
            if (schema.contains("DownloadVideoInfo")){
                schema.get("DownloadVideoInfo").addField("courseId",String.class);
            }
            if (schema.contains("DownloadAudioInfo")){
                schema.get("DownloadAudioInfo").addField("courseId",String.class);
            }

            oldVersion++;
        }
        // Last step, from version 3 to 4; it does not increment oldVersion because no later block
        // follows.
        if (oldVersion == 3) {
            if (schema.contains("DownloadVideoInfo")){
                schema.get("DownloadVideoInfo").addField("order",String.class);
            }
        }
    }
}
