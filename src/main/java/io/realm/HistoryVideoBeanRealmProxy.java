/*
 * Binds the HistoryVideoBean model to a Realm table of nine columns whose primary key is the
 * string videoId. A managed proxy reads and writes its fields through a Row, using the column
 * indices held in HistoryVideoBeanColumnInfo; the static helpers turn plain beans, JSON objects
 * and JSON streams into rows, and turn rows back into plain beans. Proxies are created only after
 * a thread-local object context has been filled with the realm, row and column info;
 * realm$injectObjectContext pulls that state in during construction, and callers clear the context
 * afterwards in a finally block. Setters behave differently while an object is still under
 * construction than afterwards, and nullable and non-nullable fields handle null differently.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryVideoBean;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryVideoBeanRealmProxy extends HistoryVideoBean
    implements RealmObjectProxy, HistoryVideoBeanRealmProxyInterface {

    /**
     * Maps each of the nine persisted properties to its column index in the open realm's schema,
     * so accessors can address a column by number instead of by name.
     */
    static final class HistoryVideoBeanColumnInfo extends ColumnInfo {
        /**
         * Each index field below is filled once per schema by addColumnDetails and copied verbatim
         * by copy(); an index that is added or removed here must also be handled in both
         * constructors and in copy(ColumnInfo, ColumnInfo).
         */
        long idIndex;
        long jiangyiurlIndex;
        long levelNameIndex;
        long studyPercentIndex;
        long studyProcessIndex;
        long studyTimeIndex;
        long titleIndex;
        long videoIdIndex;
        long videoPathIndex;

        /**
         * Resolves every property name against the "HistoryVideoBean" object schema; the names
         * must match those passed to the schema builder in createExpectedObjectSchemaInfo.
         */
        HistoryVideoBeanColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 passed to the superclass is the number of columns registered below, so it must
            // change whenever a column is added or removed.
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HistoryVideoBean");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.jiangyiurlIndex = addColumnDetails("jiangyiurl", objectSchemaInfo);
            this.levelNameIndex = addColumnDetails("levelName", objectSchemaInfo);
            this.studyPercentIndex = addColumnDetails("studyPercent", objectSchemaInfo);
            this.studyProcessIndex = addColumnDetails("studyProcess", objectSchemaInfo);
            this.studyTimeIndex = addColumnDetails("studyTime", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", objectSchemaInfo);
            this.videoIdIndex = addColumnDetails("videoId", objectSchemaInfo);
            this.videoPathIndex = addColumnDetails("videoPath", objectSchemaInfo);
        }

        /**
         * Copy constructor: the superclass copies its own state, then copy(src, this) copies the
         * nine index fields that only this subclass knows.
         */
        HistoryVideoBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new column info with the same indices; the mutable flag is passed on
         * unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new HistoryVideoBeanColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this class, so they must be HistoryVideoBeanColumnInfo
         * instances or a ClassCastException is thrown.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HistoryVideoBeanColumnInfo src = (HistoryVideoBeanColumnInfo) rawSrc;
            final HistoryVideoBeanColumnInfo dst = (HistoryVideoBeanColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.jiangyiurlIndex = src.jiangyiurlIndex;
            dst.levelNameIndex = src.levelNameIndex;
            dst.studyPercentIndex = src.studyPercentIndex;
            dst.studyProcessIndex = src.studyProcessIndex;
            dst.studyTimeIndex = src.studyTimeIndex;
            dst.titleIndex = src.titleIndex;
            dst.videoIdIndex = src.videoIdIndex;
            dst.videoPathIndex = src.videoPathIndex;
        }
    }

    /**
     * Built once during class initialisation; it lists what the model is expected to look like,
     * not what the realm file actually holds.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned in realm$injectObjectContext; every accessor dereferences it and therefore depends
     * on that method having run.
     */
    private HistoryVideoBeanColumnInfo columnInfo;
    /**
     * Holds the realm, row and construction flags for this proxy; it stays null until
     * realm$injectObjectContext fills it.
     */
    private ProxyState<HistoryVideoBean> proxyState;
    /**
     * Unmodifiable, so callers of getFieldNames cannot change the list; its order follows the
     * column order in the schema builder.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("jiangyiurl");
        fieldNames.add("levelName");
        fieldNames.add("studyPercent");
        fieldNames.add("studyProcess");
        fieldNames.add("studyTime");
        fieldNames.add("title");
        fieldNames.add("videoId");
        fieldNames.add("videoPath");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only code that has first filled BaseRealm.objectContext should call this, because
     * realm$injectObjectContext reads from that context.
     */
    HistoryVideoBeanRealmProxy() {
        // proxyState must already be set when this body runs, so realm$injectObjectContext has to
        // run earlier during construction; otherwise this line throws a NullPointerException. Once
        // the flag is set, setters stop treating writes as construction defaults.
        proxyState.setConstructionFinished();
    }

    /**
     * Fills proxyState from the thread-local context, which the caller sets just before
     * constructing the proxy; the early return makes repeated calls harmless.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so it must have been set on the same thread that constructs
        // the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (HistoryVideoBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<HistoryVideoBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Getters first check that the realm is still usable, then read the column straight from the
     * row; a string column may return null where the schema allows it.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * Nullable string setter; the same two-phase pattern is repeated for the other nullable string
     * fields below.
     */
    @Override
    public void realmSet$id(java.lang.String value) {
        // While the proxy is still under construction, a write comes from object initialisation
        // rather than from a caller.
        if (proxyState.isUnderConstruction()) {
            // If the context does not accept default values, construction-time writes are dropped,
            // so the values already in the row are kept.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the value is written through the table with the row's index
            // instead of through the Row accessor used afterwards.
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.idIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.idIndex, row$realm.getIndex(), value, true);
            return;
        }

        // After construction, a write to a closed or invalid realm fails here before anything
        // touches the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.idIndex, value);
    }

    @Override
    public String realmGet$jiangyiurl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.jiangyiurlIndex);
    }

    @Override
    public void realmSet$jiangyiurl(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.jiangyiurlIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.jiangyiurlIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jiangyiurlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.jiangyiurlIndex, value);
    }

    @Override
    public String realmGet$levelName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.levelNameIndex);
    }

    @Override
    public void realmSet$levelName(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.levelNameIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.levelNameIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.levelNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.levelNameIndex, value);
    }

    @Override
    public String realmGet$studyPercent() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.studyPercentIndex);
    }

    /**
     * studyPercent is a required column, so this setter rejects null in both phases instead of
     * writing a null.
     */
    @Override
    public void realmSet$studyPercent(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                // A null default is rejected even during construction, so object initialisation
                // cannot leave this column unset through this path.
                throw new IllegalArgumentException("Trying to set non-nullable field 'studyPercent' to null.");
            }
            row$realm.getTable().setString(columnInfo.studyPercentIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'studyPercent' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.studyPercentIndex, value);
    }

    /**
     * The column holds a 64-bit integer; the cast keeps only the low 32 bits, so a stored
     * 4294967301 would come back as 5.
     */
    @Override
    public int realmGet$studyProcess() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.studyProcessIndex);
    }

    /**
     * Integer setter: a primitive cannot be null, so there is no null branch; the int is widened
     * to long when stored.
     */
    @Override
    public void realmSet$studyProcess(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.studyProcessIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.studyProcessIndex, value);
    }

    /**
     * Reads the stored timestamp back as a java.util.Date.
     */
    @Override
    public Date realmGet$studyTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDate(columnInfo.studyTimeIndex);
    }

    /**
     * studyTime is a required column; null is rejected in both phases just as for studyPercent.
     */
    @Override
    public void realmSet$studyTime(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'studyTime' to null.");
            }
            row$realm.getTable().setDate(columnInfo.studyTimeIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'studyTime' to null.");
        }
        proxyState.getRow$realm().setDate(columnInfo.studyTimeIndex, value);
    }

    @Override
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    @Override
    public void realmSet$title(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.titleIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.titleIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.titleIndex, value);
    }

    @Override
    public String realmGet$videoId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.videoIdIndex);
    }

    /**
     * videoId is the primary key, fixed by createObjectInternal when the row is made, so this
     * setter never writes to the row.
     */
    @Override
    public void realmSet$videoId(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Outside construction every call fails, even when the new value equals the current key;
        // the validity check runs first, so a closed realm reports that error instead.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'videoId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$videoPath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.videoPathIndex);
    }

    @Override
    public void realmSet$videoPath(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.videoPathIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.videoPathIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.videoPathIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.videoPathIndex, value);
    }

    /**
     * Each call passes name, type and three flags (primary key, indexed, required); the required
     * flags match the fields whose setters reject null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("HistoryVideoBean");
        builder.addPersistedProperty("id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("jiangyiurl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("levelName", RealmFieldType.STRING, false, false, false);
        // studyPercent, studyProcess and studyTime are the required non-key columns.
        builder.addPersistedProperty("studyPercent", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("studyProcess", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("studyTime", RealmFieldType.DATE, false, false, true);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        // videoId is the only column that is primary key, indexed and required at once.
        builder.addPersistedProperty("videoId", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("videoPath", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the realm's schema to build the index map for this model.
     */
    public static HistoryVideoBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HistoryVideoBeanColumnInfo(schemaInfo);
    }

    /**
     * Table name is the class name with the "class_" prefix.
     */
    public static String getTableName() {
        return "class_HistoryVideoBean";
    }

    /**
     * Returns the same shared unmodifiable list on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates one object from an already parsed JSON object; with update true, an
     * existing row whose videoId matches is reused instead of adding a new one.
     */
    @SuppressWarnings("cast")
    public static HistoryVideoBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded, so every column may take its construction-time default value.
        final List<String> excludeFields = Collections.emptyList();
        HistoryVideoBean obj = null;
        // Lookup runs only in update mode; with update false, a duplicate videoId is left for
        // createObjectInternal to handle.
        if (update) {
            Table table = realm.getTable(HistoryVideoBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // isNull is also true when the key is absent, so a missing or null videoId skips the
            // lookup and leaves rowIndex at NO_MATCH.
            if (!json.isNull("videoId")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("videoId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set just before the constructor runs, so
                // realm$injectObjectContext attaches the new proxy to the matched row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false argument means construction-time default values are not accepted
                    // for this existing row, which keeps its stored values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(HistoryVideoBean.class), false, Collections.<String> emptyList());
                    obj = new HistoryVideoBeanRealmProxy();
                } finally {
                    // Clearing in finally stops a stale row from leaking into the next proxy built
                    // on this thread, even if construction throws.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a new row must be created.
        if (obj == null) {
            // For example, {"title":"x"} with update true finds no row, then fails here, because
            // the key is needed to create one.
            if (!json.has("videoId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'videoId'.");
            }
            // A JSON null videoId creates a row with a null primary key; otherwise the string
            // value becomes the key. Passing true accepts construction-time default values.
            obj = json.isNull("videoId") ? (HistoryVideoBeanRealmProxy) realm.createObjectInternal(HistoryVideoBean.class, null, true, excludeFields) : (HistoryVideoBeanRealmProxy) realm.createObjectInternal(HistoryVideoBean.class, json.getString("videoId"), true, excludeFields);
        }
        // Only keys present in the JSON are applied; fields absent from it keep their current or
        // default values.
        final HistoryVideoBeanRealmProxyInterface objProxy = (HistoryVideoBeanRealmProxyInterface) obj;
        if (json.has("id")) {
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                objProxy.realmSet$id(json.getString("id"));
            }
        }
        if (json.has("jiangyiurl")) {
            if (json.isNull("jiangyiurl")) {
                objProxy.realmSet$jiangyiurl(null);
            } else {
                objProxy.realmSet$jiangyiurl(json.getString("jiangyiurl"));
            }
        }
        if (json.has("levelName")) {
            if (json.isNull("levelName")) {
                objProxy.realmSet$levelName(null);
            } else {
                objProxy.realmSet$levelName(json.getString("levelName"));
            }
        }
        // A JSON null here reaches realmSet$studyPercent(null), which throws
        // IllegalArgumentException because the column is required.
        if (json.has("studyPercent")) {
            if (json.isNull("studyPercent")) {
                objProxy.realmSet$studyPercent(null);
            } else {
                objProxy.realmSet$studyPercent(json.getString("studyPercent"));
            }
        }
        // An int column cannot hold null, so a JSON null is rejected directly; getInt also accepts
        // a numeric string.
        if (json.has("studyProcess")) {
            if (json.isNull("studyProcess")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'studyProcess' to null.");
            } else {
                objProxy.realmSet$studyProcess(json.getInt("studyProcess"));
            }
        }
        // A JSON null passes null to the setter, which throws because studyTime is required.
        if (json.has("studyTime")) {
            if (json.isNull("studyTime")) {
                objProxy.realmSet$studyTime(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate; any other value is read with
                // getLong as milliseconds, so 0 becomes the epoch.
                Object timestamp = json.get("studyTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$studyTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$studyTime(new Date(json.getLong("studyTime")));
                }
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title(json.getString("title"));
            }
        }
        if (json.has("videoPath")) {
            if (json.isNull("videoPath")) {
                objProxy.realmSet$videoPath(null);
            } else {
                objProxy.realmSet$videoPath(json.getString("videoPath"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a plain, unmanaged bean and only touches the realm at the end,
     * through copyToRealm.
     */
    public static HistoryVideoBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain HistoryVideoBean, so the realmSet$ calls below run the bean's own
        // accessors, not this proxy's.
        final HistoryVideoBean obj = new HistoryVideoBean();
        final HistoryVideoBeanRealmProxyInterface objProxy = (HistoryVideoBeanRealmProxyInterface) obj;
        // Reads exactly one object; keys may come in any order and unknown keys are skipped.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
            } else if (name.equals("jiangyiurl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jiangyiurl(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jiangyiurl(null);
                }
            } else if (name.equals("levelName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$levelName(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$levelName(null);
                }
            } else if (name.equals("studyPercent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$studyPercent(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$studyPercent(null);
                }
            } else if (name.equals("studyProcess")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$studyProcess(reader.nextInt());
                } else {
                    reader.skipValue();
                    // The null token is consumed before the exception, although the parse is
                    // aborted either way.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'studyProcess' to null.");
                }
            } else if (name.equals("studyTime")) {
                // studyTime accepts a JSON null, a number of milliseconds, or a string date.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$studyTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Negative numbers are ignored and leave the field unchanged: -5 sets nothing,
                    // while 0 sets the epoch.
                    if (timestamp > -1) {
                        objProxy.realmSet$studyTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$studyTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("videoId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$videoId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$videoId(null);
                }
                // Records that the key appeared, even as null, for the check after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("videoPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$videoPath(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$videoPath(null);
                }
            } else {
                // Unknown keys are consumed as a whole value, including nested objects or arrays,
                // so the reader stays in step.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A stream without any videoId key fails only after the entire object has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'videoId'.");
        }
        // The returned object is the managed copy, not the unmanaged bean that was filled above.
        return realm.copyToRealm(obj);
    }

    /**
     * Makes object managed in realm: returns it unchanged if it already is, reuses the row with
     * the same videoId when update is true, and otherwise creates a new row. The cache maps source
     * objects to their managed results within one copy operation.
     */
    public static HistoryVideoBean copyOrUpdate(Realm realm, HistoryVideoBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                // An object from a realm opened on another thread is refused outright instead of
                // being copied.
                if (objectProxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same realm file means the object is already managed here, so nothing is copied.
                if (objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is checked before any lookup, so an object met twice in one operation maps to
        // one managed result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HistoryVideoBean) cachedRealmObject;
        }

        HistoryVideoBean realmObject = null;
        // canUpdate drops to false when no row has this videoId, which sends control to copy
        // instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(HistoryVideoBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The source's videoId is read through the proxy interface, so managed and unmanaged
            // sources are both accepted.
            long rowIndex = table.findFirstString(pkColumnIndex, ((HistoryVideoBeanRealmProxyInterface) object).realmGet$videoId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The context is filled before the proxy constructor runs and cleared in
                    // finally, as in createOrUpdateUsingJsonObject.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(HistoryVideoBean.class), false, Collections.<String> emptyList());
                    realmObject = new HistoryVideoBeanRealmProxy();
                    // Cached before update runs, so a later encounter of the same source object
                    // reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update overwrites the existing row's fields; copy creates a new row with the source's
        // key.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source's videoId and copies the other eight fields into it.
     */
    public static HistoryVideoBean copy(Realm realm, HistoryVideoBean newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HistoryVideoBean) cachedRealmObject;
        }

        // The key is fixed at creation; false means construction-time default values are not
        // accepted, so the fields start as the new row holds them until the calls below overwrite
        // them.
        HistoryVideoBean realmObject = realm.createObjectInternal(HistoryVideoBean.class, ((HistoryVideoBeanRealmProxyInterface) newObject).realmGet$videoId(), false, Collections.<String>emptyList());
        // Cached right after creation so repeated references to newObject resolve to this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        HistoryVideoBeanRealmProxyInterface realmObjectSource = (HistoryVideoBeanRealmProxyInterface) newObject;
        HistoryVideoBeanRealmProxyInterface realmObjectCopy = (HistoryVideoBeanRealmProxyInterface) realmObject;

        // videoId is left out because it was set at creation and its setter rejects changes; a
        // null studyPercent or studyTime on the source makes these setters throw.
        realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectCopy.realmSet$jiangyiurl(realmObjectSource.realmGet$jiangyiurl());
        realmObjectCopy.realmSet$levelName(realmObjectSource.realmGet$levelName());
        realmObjectCopy.realmSet$studyPercent(realmObjectSource.realmGet$studyPercent());
        realmObjectCopy.realmSet$studyProcess(realmObjectSource.realmGet$studyProcess());
        realmObjectCopy.realmSet$studyTime(realmObjectSource.realmGet$studyTime());
        realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectCopy.realmSet$videoPath(realmObjectSource.realmGet$videoPath());
        return realmObject;
    }

    /**
     * Inserts one object without building a proxy and returns its row index; a row that already
     * has this videoId is an error, not an update.
     */
    public static long insert(Realm realm, HistoryVideoBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // An object already managed by this realm file is not inserted again; its current row
            // index is returned.
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(HistoryVideoBean.class);
        long tableNativePtr = table.getNativePtr();
        HistoryVideoBeanColumnInfo columnInfo = (HistoryVideoBeanColumnInfo) realm.getSchema().getColumnInfo(HistoryVideoBean.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((HistoryVideoBeanRealmProxyInterface) object).realmGet$videoId();
        long rowIndex = Table.NO_MATCH;
        // With a null key the lookup is skipped, so a new row is attempted with a null primary
        // key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; a found key is reported as a duplicate.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
        } else {
            // Called for its exception; when it throws, the writes below never run.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the field writes, so other parts of the same operation can refer to this
        // row.
        cache.put(object, rowIndex);
        String realmGet$id = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$id();
        // Null fields are skipped, so the new row keeps whatever value it was created with in that
        // column.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        String realmGet$jiangyiurl = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$jiangyiurl();
        if (realmGet$jiangyiurl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, realmGet$jiangyiurl, false);
        }
        String realmGet$levelName = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$levelName();
        if (realmGet$levelName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelNameIndex, rowIndex, realmGet$levelName, false);
        }
        String realmGet$studyPercent = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyPercent();
        if (realmGet$studyPercent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.studyPercentIndex, rowIndex, realmGet$studyPercent, false);
        }
        // studyProcess is a primitive and is always written; there is no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.studyProcessIndex, rowIndex, ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyProcess(), false);
        Date realmGet$studyTime = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyTime();
        if (realmGet$studyTime != null) {
            // The Date is stored as its millisecond value from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.studyTimeIndex, rowIndex, realmGet$studyTime.getTime(), false);
        }
        String realmGet$title = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$videoPath = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$videoPath();
        if (realmGet$videoPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: table, column info and primary-key column are looked up once and
     * reused for every object in the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(HistoryVideoBean.class);
        long tableNativePtr = table.getNativePtr();
        HistoryVideoBeanColumnInfo columnInfo = (HistoryVideoBeanColumnInfo) realm.getSchema().getColumnInfo(HistoryVideoBean.class);
        long pkColumnIndex = table.getPrimaryKey();
        HistoryVideoBean object = null;
        while (objects.hasNext()) {
            object = (HistoryVideoBean) objects.next();
            // Objects already in the cache were handled earlier in this operation and are skipped,
            // so duplicates in the iterator are written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    // An already managed object is recorded with its existing row index and is not
                    // written again.
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                // From here each object follows the single-object insert path, including the
                // duplicate-key failure.
                String primaryKeyValue = ((HistoryVideoBeanRealmProxyInterface) object).realmGet$videoId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$id = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                }
                String realmGet$jiangyiurl = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$jiangyiurl();
                if (realmGet$jiangyiurl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, realmGet$jiangyiurl, false);
                }
                String realmGet$levelName = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$levelName();
                if (realmGet$levelName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelNameIndex, rowIndex, realmGet$levelName, false);
                }
                String realmGet$studyPercent = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyPercent();
                if (realmGet$studyPercent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.studyPercentIndex, rowIndex, realmGet$studyPercent, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.studyProcessIndex, rowIndex, ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyProcess(), false);
                Date realmGet$studyTime = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyTime();
                if (realmGet$studyTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.studyTimeIndex, rowIndex, realmGet$studyTime.getTime(), false);
                }
                String realmGet$title = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                }
                String realmGet$videoPath = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$videoPath();
                if (realmGet$videoPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row that already has this videoId is overwritten instead of causing an
     * error.
     */
    public static long insertOrUpdate(Realm realm, HistoryVideoBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(HistoryVideoBean.class);
        long tableNativePtr = table.getNativePtr();
        HistoryVideoBeanColumnInfo columnInfo = (HistoryVideoBeanColumnInfo) realm.getSchema().getColumnInfo(HistoryVideoBean.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((HistoryVideoBeanRealmProxyInterface) object).realmGet$videoId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // With no else branch an existing row is reused, so both new and existing rows fall
        // through to the writes below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$id = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            // Unlike insert, nulls are written explicitly so that an updated row does not keep
            // values from before the update.
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        String realmGet$jiangyiurl = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$jiangyiurl();
        if (realmGet$jiangyiurl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, realmGet$jiangyiurl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, false);
        }
        String realmGet$levelName = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$levelName();
        if (realmGet$levelName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelNameIndex, rowIndex, realmGet$levelName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.levelNameIndex, rowIndex, false);
        }
        String realmGet$studyPercent = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyPercent();
        if (realmGet$studyPercent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.studyPercentIndex, rowIndex, realmGet$studyPercent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.studyPercentIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.studyProcessIndex, rowIndex, ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyProcess(), false);
        Date realmGet$studyTime = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyTime();
        if (realmGet$studyTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.studyTimeIndex, rowIndex, realmGet$studyTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.studyTimeIndex, rowIndex, false);
        }
        String realmGet$title = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$videoPath = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$videoPath();
        if (realmGet$videoPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.videoPathIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and managed-object skipping as the batch
     * insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(HistoryVideoBean.class);
        long tableNativePtr = table.getNativePtr();
        HistoryVideoBeanColumnInfo columnInfo = (HistoryVideoBeanColumnInfo) realm.getSchema().getColumnInfo(HistoryVideoBean.class);
        long pkColumnIndex = table.getPrimaryKey();
        HistoryVideoBean object = null;
        while (objects.hasNext()) {
            object = (HistoryVideoBean) objects.next();
            // Each uncached, unmanaged object is upserted by videoId and every column is
            // overwritten, nulls included.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                String primaryKeyValue = ((HistoryVideoBeanRealmProxyInterface) object).realmGet$videoId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$id = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                String realmGet$jiangyiurl = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$jiangyiurl();
                if (realmGet$jiangyiurl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, realmGet$jiangyiurl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, false);
                }
                String realmGet$levelName = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$levelName();
                if (realmGet$levelName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelNameIndex, rowIndex, realmGet$levelName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.levelNameIndex, rowIndex, false);
                }
                String realmGet$studyPercent = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyPercent();
                if (realmGet$studyPercent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.studyPercentIndex, rowIndex, realmGet$studyPercent, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.studyPercentIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.studyProcessIndex, rowIndex, ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyProcess(), false);
                Date realmGet$studyTime = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$studyTime();
                if (realmGet$studyTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.studyTimeIndex, rowIndex, realmGet$studyTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.studyTimeIndex, rowIndex, false);
                }
                String realmGet$title = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }
                String realmGet$videoPath = ((HistoryVideoBeanRealmProxyInterface)object).realmGet$videoPath();
                if (realmGet$videoPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.videoPathIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a plain bean; depth tracks nesting from the starting object,
     * and objects deeper than maxDepth become null.
     */
    public static HistoryVideoBean createDetachedCopy(HistoryVideoBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // For example, maxDepth 0 copies only the starting object at depth 0; anything reached at
        // depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each source object to its copy and the shallowest depth at which it was
        // copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        HistoryVideoBean unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new HistoryVideoBean();
            // A new copy is cached before its fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, cached at depth 2 and reached again at depth 3: the existing copy
                // is returned and no fields are copied again.
                return (HistoryVideoBean) cachedObject.object;
            }
            unmanagedObject = (HistoryVideoBean) cachedObject.object;
            // Reached at a shallower depth than before, so the fields are copied again and
            // minDepth is lowered to match.
            cachedObject.minDepth = currentDepth;
        }
        // unmanagedCopy is a plain bean, so its setters, videoId included, are the bean's own and
        // not the proxy setters that block key changes.
        HistoryVideoBeanRealmProxyInterface unmanagedCopy = (HistoryVideoBeanRealmProxyInterface) unmanagedObject;
        HistoryVideoBeanRealmProxyInterface realmSource = (HistoryVideoBeanRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$jiangyiurl(realmSource.realmGet$jiangyiurl());
        unmanagedCopy.realmSet$levelName(realmSource.realmGet$levelName());
        unmanagedCopy.realmSet$studyPercent(realmSource.realmGet$studyPercent());
        unmanagedCopy.realmSet$studyProcess(realmSource.realmGet$studyProcess());
        unmanagedCopy.realmSet$studyTime(realmSource.realmGet$studyTime());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$videoId(realmSource.realmGet$videoId());
        unmanagedCopy.realmSet$videoPath(realmSource.realmGet$videoPath());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with the source's values; videoId is skipped because it
     * already matches and cannot change.
     */
    static HistoryVideoBean update(Realm realm, HistoryVideoBean realmObject, HistoryVideoBean newObject, Map<RealmModel, RealmObjectProxy> cache) {
        HistoryVideoBeanRealmProxyInterface realmObjectTarget = (HistoryVideoBeanRealmProxyInterface) realmObject;
        HistoryVideoBeanRealmProxyInterface realmObjectSource = (HistoryVideoBeanRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectTarget.realmSet$jiangyiurl(realmObjectSource.realmGet$jiangyiurl());
        realmObjectTarget.realmSet$levelName(realmObjectSource.realmGet$levelName());
        realmObjectTarget.realmSet$studyPercent(realmObjectSource.realmGet$studyPercent());
        realmObjectTarget.realmSet$studyProcess(realmObjectSource.realmGet$studyProcess());
        realmObjectTarget.realmSet$studyTime(realmObjectSource.realmGet$studyTime());
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$videoPath(realmObjectSource.realmGet$videoPath());
        return realmObject;
    }

    /**
     * Prints every field in schema order; an object whose realm or row is no longer valid prints
     * "Invalid object" instead.
     */
    @Override
    public String toString() {
        // Checked first because the getters below would fail on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HistoryVideoBean = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jiangyiurl:");
        stringBuilder.append(realmGet$jiangyiurl() != null ? realmGet$jiangyiurl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{levelName:");
        stringBuilder.append(realmGet$levelName() != null ? realmGet$levelName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{studyPercent:");
        // No null substitute is needed for the required fields; StringBuilder.append still prints
        // "null" for a null reference.
        stringBuilder.append(realmGet$studyPercent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{studyProcess:");
        stringBuilder.append(realmGet$studyProcess());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{studyTime:");
        stringBuilder.append(realmGet$studyTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoId:");
        stringBuilder.append(realmGet$videoId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoPath:");
        stringBuilder.append(realmGet$videoPath() != null ? realmGet$videoPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets Realm's helpers reach this proxy's realm and row through the RealmObjectProxy
     * interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and row index, the same three values equals compares, so
     * equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // The 17 and 31 scheme folds each part in turn; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The high and low 32 bits of the index are XORed together: index 5 contributes 5, and
        // index 4294967296 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point to the same row of the same table in the same realm
     * file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared, so a plain HistoryVideoBean never equals a proxy, even when it
        // holds the same values.
        if (o == null || getClass() != o.getClass()) return false;
        HistoryVideoBeanRealmProxy aHistoryVideoBean = (HistoryVideoBeanRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aHistoryVideoBean.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: both paths must be null or both must be equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aHistoryVideoBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table, so the row index alone decides whether both proxies address the
        // same object.
        if (proxyState.getRow$realm().getIndex() != aHistoryVideoBean.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
