/*
 * Upgrades a stored Realm schema one version at a time: each if block handles one version and then
 * bumps oldVersion, so the next block runs in the same call. A database at version 3 or below
 * passes through every step and ends with oldVersion at 8, while one at version 6 runs only the
 * last two steps. All changes go through the DynamicRealm's RealmSchema, looking up types by
 * string name. Each step catches and prints its own exceptions, so a failing step never stops the
 * steps after it.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Realm calls migrate when the version stored on disk is lower than the configured schema version.
 */
public class Migration implements RealmMigration {





	@Override
	public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
		// Edits made through this schema object apply directly to the realm being opened; a
		// dynamic realm has no model classes, so every type is addressed by its name.
		RealmSchema schema = realm.getSchema();



		// Versions older than 3 are migrated as if they were version 3
		if (oldVersion < 3) {
			// For example, oldVersion 1 becomes 3 here, then runs the steps for 3, 4, 5, 6 and 7
			// and ends at 8.
			oldVersion = 3;
		}

		// Drops both live tables along with all their rows, and skips each one when it is absent.
		if (oldVersion == 3) {
			try{
				if (schema.contains("LiveBean")) {
					schema.remove("LiveBean");
				}
				if (schema.contains("LiveBeanNew")) {
					schema.remove("LiveBeanNew");
				}
			}catch (Exception e){
				// The error is only printed; oldVersion still advances below, so the version-4
				// step runs anyway.
				e.printStackTrace();
			}

			oldVersion++;
		}

		if (oldVersion == 4) {
			try{
				// Existing rows get null in the new boxed String column.
				schema.get("HistorySubjectBean")
						.addField("subjectid",String.class);
			}catch (Exception e){
				e.printStackTrace();
			}
			oldVersion++;
		}

		if (oldVersion == 5) {
			try{
				if(schema.contains("DownloadVideoInfo")){
					RealmObjectSchema deviceToken = schema.get("DownloadVideoInfo");
					// The hasField check lets this step run on a database that already has the
					// column; the boxed Integer type makes the column nullable.
					if(!deviceToken.hasField("downprogress")){
						deviceToken.addField("downprogress", Integer.class);
					}
				}
				// Each table is created only when absent, so an existing table keeps its rows and
				// its old shape.
				if(!schema.contains("ClassExamBean")) {
					schema.create("ClassExamBean").addField("title", String.class).addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED).addField("parentid", String.class);
				}
				if(!schema.contains("CourseBean")) {
					// Here the primary key is grouptyid, and id is an ordinary nullable column.
					schema.create("CourseBean").addField("id", String.class).addField("grouptyid", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED).addField("title", String.class);
				}
				// The required String primary key is id, and size is a required Long, so it cannot
				// hold null; the other thirteen String columns are nullable.
				if(!schema.contains("LessionExamBean"))
					schema.create("LessionExamBean").addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED).addField("title", String.class).addField("vid", String.class)
							.addField("uid", String.class).addField("jiangyiurl", String.class).addField("videoPath", String.class).addField("audioPath", String.class).addField("voiceurl2", String.class)
							.addField("detailTitle", String.class).addField("parentid", String.class).addField("levelName1", String.class).addField("levelName2", String.class)
							.addField("levelName3", String.class).addField("levelName4", String.class).addField("size", Long.class, FieldAttribute.REQUIRED);

				if(!schema.contains("SubjectExamBean")) {
					schema.create("SubjectExamBean").addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED).addField("title", String.class).addField("parentid", String.class);
				}
				if(!schema.contains("YearExamBean"))
					schema.create("YearExamBean").addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED).addField("title", String.class).addField("parentid", String.class);

			}catch (Exception e){
				e.printStackTrace();
			}

			oldVersion++;


		}

		if (oldVersion == 6) {
			try{
				if (schema.contains("HistoryVideoBean")) {
					// Unlike DownloadVideoInfo above, these three columns are added without
					// hasField checks.
					schema.get("HistoryVideoBean").addField("videoPath", String.class).addField("jiangyiurl", String.class).addField("id", String.class);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			oldVersion++;
		}

		// Drops and recreates the exam/course tables from scratch
		if (oldVersion == 7) {
			try{
				// Repeats the version-5 check, so a database that reaches this step without
				// downprogress still gains the column.
				if(schema.contains("DownloadVideoInfo")){
					RealmObjectSchema deviceToken = schema.get("DownloadVideoInfo");
					if(!deviceToken.hasField("downprogress")){
						deviceToken.addField("downprogress", Integer.class);
					}

				}
				// Removing a table first discards all of its stored rows; each table is then
				// recreated with the same fields as in the version-5 step.
				if(schema.contains("ClassExamBean"))
					schema.remove("ClassExamBean");
				schema.create("ClassExamBean").addField("title", String.class).addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED).addField("parentid", String.class);
				if(schema.contains("CourseBean"))
					schema.remove("CourseBean");
				schema.create("CourseBean").addField("id", String.class).addField("grouptyid", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED).addField("title", String.class);
				if(schema.contains("LessionExamBean"))
					schema.remove("LessionExamBean");
				schema.create("LessionExamBean").addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED).addField("title", String.class).addField("vid", String.class)
						.addField("uid", String.class).addField("jiangyiurl", String.class).addField("videoPath", String.class).addField("audioPath", String.class).addField("voiceurl2", String.class)
						.addField("detailTitle", String.class).addField("parentid", String.class).addField("levelName1", String.class).addField("levelName2", String.class)
						.addField("levelName3", String.class).addField("levelName4", String.class).addField("size", Long.class, FieldAttribute.REQUIRED);

				if(schema.contains("SubjectExamBean"))
					schema.remove("SubjectExamBean");
				schema.create("SubjectExamBean").addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED).addField("title", String.class).addField("parentid", String.class);

				if(schema.contains("YearExamBean"))
					schema.remove("YearExamBean");
				schema.create("YearExamBean").addField("id", String.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED).addField("title", String.class).addField("parentid", String.class);

			}catch (Exception e){
				e.printStackTrace();
			}

			oldVersion++;
		}
	}
}
