/*
 * Maps the fifteen persisted properties of LessionExamBean onto one Realm table row. Each
 * realmGet$ and realmSet$ override reads or writes the row held in proxyState, using column
 * indices cached in LessionExamBeanColumnInfo. A proxy works only after realm$injectObjectContext
 * copies the realm, row and flags out of BaseRealm.objectContext; the helpers here fill that
 * context right before constructing a proxy and clear it in a finally block. The static helpers
 * move data between storage and JSON objects, JSON streams, unmanaged beans and detached copies.
 * Rows are keyed by the string id, which cannot change after creation, and size is the only
 * non-nullable column.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass whose overridden accessors send every property read and write to the bound row instead
 * of the bean's own fields. Its constructor is package-private, so instances come from code in
 * io.realm, such as the helpers below, which set the object context first.
 */
public class LessionExamBeanRealmProxy extends com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean
    implements RealmObjectProxy, LessionExamBeanRealmProxyInterface {

    /**
     * Holds the column index of each property for one opened schema; each proxy receives one from
     * the object context. It must change together with FIELD_NAMES and
     * createExpectedObjectSchemaInfo whenever a property is added or removed.
     */
    static final class LessionExamBeanColumnInfo extends ColumnInfo {
        /**
         * Indices are looked up by property name in the file's schema, so they follow the file's
         * actual column layout rather than the declaration order here; each accessor passes one of
         * them to the row.
         */
        long idIndex;
        long titleIndex;
        long vidIndex;
        long uidIndex;
        long jiangyiurlIndex;
        long videoPathIndex;
        long audioPathIndex;
        long voiceurl2Index;
        long detailTitleIndex;
        long parentidIndex;
        long levelName1Index;
        long levelName2Index;
        long levelName3Index;
        long levelName4Index;
        long sizeIndex;

        /**
         * Resolves all fifteen indices from the live schema. The 15 passed to super matches the
         * fifteen addColumnDetails calls below; keep them in step when properties change.
         */
        LessionExamBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(15);
            // The lookup name has to match the name given to OsObjectSchemaInfo.Builder in
            // createExpectedObjectSchemaInfo, so that both refer to the same class entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LessionExamBean");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", objectSchemaInfo);
            this.vidIndex = addColumnDetails("vid", objectSchemaInfo);
            this.uidIndex = addColumnDetails("uid", objectSchemaInfo);
            this.jiangyiurlIndex = addColumnDetails("jiangyiurl", objectSchemaInfo);
            this.videoPathIndex = addColumnDetails("videoPath", objectSchemaInfo);
            this.audioPathIndex = addColumnDetails("audioPath", objectSchemaInfo);
            this.voiceurl2Index = addColumnDetails("voiceurl2", objectSchemaInfo);
            this.detailTitleIndex = addColumnDetails("detailTitle", objectSchemaInfo);
            this.parentidIndex = addColumnDetails("parentid", objectSchemaInfo);
            this.levelName1Index = addColumnDetails("levelName1", objectSchemaInfo);
            this.levelName2Index = addColumnDetails("levelName2", objectSchemaInfo);
            this.levelName3Index = addColumnDetails("levelName3", objectSchemaInfo);
            this.levelName4Index = addColumnDetails("levelName4", objectSchemaInfo);
            this.sizeIndex = addColumnDetails("size", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). After the base class copies its own state,
         * copy(src, this) transfers the fifteen index fields, which are declared only in this
         * subclass.
         */
        LessionExamBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new LessionExamBeanColumnInfo seeded from this one; the mutable flag is passed
         * straight to the base constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new LessionExamBeanColumnInfo(this, mutable);
        }

        /**
         * Copies every index field from src to dst. Both arguments must be
         * LessionExamBeanColumnInfo, or the casts throw ClassCastException. A field left out of
         * this list would keep its default of 0 in the copy, and its accessor would then use
         * column 0.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LessionExamBeanColumnInfo src = (LessionExamBeanColumnInfo) rawSrc;
            final LessionExamBeanColumnInfo dst = (LessionExamBeanColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.titleIndex = src.titleIndex;
            dst.vidIndex = src.vidIndex;
            dst.uidIndex = src.uidIndex;
            dst.jiangyiurlIndex = src.jiangyiurlIndex;
            dst.videoPathIndex = src.videoPathIndex;
            dst.audioPathIndex = src.audioPathIndex;
            dst.voiceurl2Index = src.voiceurl2Index;
            dst.detailTitleIndex = src.detailTitleIndex;
            dst.parentidIndex = src.parentidIndex;
            dst.levelName1Index = src.levelName1Index;
            dst.levelName2Index = src.levelName2Index;
            dst.levelName3Index = src.levelName3Index;
            dst.levelName4Index = src.levelName4Index;
            dst.sizeIndex = src.sizeIndex;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo. It is
     * initialized before the static block below; this causes no problem because
     * createExpectedObjectSchemaInfo does not read FIELD_NAMES.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Names are listed in the same order as the properties in createExpectedObjectSchemaInfo;
        // a new property needs an entry in both places.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("title");
        fieldNames.add("vid");
        fieldNames.add("uid");
        fieldNames.add("jiangyiurl");
        fieldNames.add("videoPath");
        fieldNames.add("audioPath");
        fieldNames.add("voiceurl2");
        fieldNames.add("detailTitle");
        fieldNames.add("parentid");
        fieldNames.add("levelName1");
        fieldNames.add("levelName2");
        fieldNames.add("levelName3");
        fieldNames.add("levelName4");
        fieldNames.add("size");
        // Wrapped read-only, so callers of getFieldNames cannot add or remove names from the
        // shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Assigned only in realm$injectObjectContext. Every accessor dereferences it without a null
     * check, so no accessor may run before the context has been injected.
     */
    private LessionExamBeanColumnInfo columnInfo;
    /**
     * Bundles the owning realm, the bound row, the construction flag, acceptDefaultValue and the
     * excluded fields; it is also assigned only in realm$injectObjectContext.
     */
    private ProxyState<com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean> proxyState;

    /**
     * proxyState has no initializer and is set only by realm$injectObjectContext, so it must
     * already be non-null when this body runs; otherwise this line throws NullPointerException.
     * Marking construction finished switches every setter from its under-construction branch to
     * the normal write path.
     */
    LessionExamBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm and row currently stored in BaseRealm.objectContext. Callers
     * such as createOrUpdateUsingJsonObject and copyOrUpdate set that context immediately before
     * new LessionExamBeanRealmProxy() and clear it afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        // A proxy that already has state keeps it. Repeated calls are therefore no-ops, and a
        // later context cannot rebind an existing proxy to a different row.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast is unchecked at compile time; the context must carry the column info for
        // LessionExamBean, or this throws ClassCastException.
        this.columnInfo = (LessionExamBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setter calls made while under construction are
        // written to the row or dropped; the excluded fields are copied along unchanged.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter follows this shape: check that the realm is still usable, then read the column
     * from the bound row. For id, that column is the primary key.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$id() {
        // checkIfValid runs before the row is touched, so a proxy from a closed or otherwise
        // invalid realm fails here rather than inside the row read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * The key cannot be changed through a managed proxy: writes during construction are dropped,
     * and any later write throws.
     */
    @Override
    public void realmSet$id(java.lang.String value) {
        // The row already has its key when the proxy is built, because the helpers either pass the
        // key to createObjectInternal or find the row by it. Nothing is written here.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check comes before the exception, so on an invalid realm the caller sees
        // the validity failure instead of the key error. Passing the current id value throws as
        // well, because no comparison is made.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns the stored title, or null when the column holds null, since title is declared
     * nullable in the schema.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleIndex);
    }

    /**
     * Setters write in two phases. While the proxy is under construction, writes go through the
     * table with the default-value flag; afterwards they go through the row after a validity
     * check. Every other String setter below follows the same shape for its own column.
     */
    @Override
    public void realmSet$title(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, a value arriving during construction is discarded,
            // and the column keeps what the row was created with.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes go through the table by row index instead of the Row setters. The final
            // argument true makes the store record them as default values rather than ordinary
            // edits.
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.titleIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.titleIndex, row$realm.getIndex(), value, true);
            }
            // Returning here skips the validity check and the second write below, so each call
            // writes the column once.
            return;
        }

        // Normal path for a finished proxy: check the realm, then write through the row.
        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the column instead of being passed to setString; the schema marks
        // title nullable, so this is accepted.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.titleIndex, value);
        }
    }

    /**
     * Same read pattern as realmGet$title, against vidIndex; it returns null when the column is
     * null.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$vid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vidIndex);
    }

    /**
     * Same two-phase write as realmSet$title, targeting vidIndex; null clears the column in both
     * phases.
     */
    @Override
    public void realmSet$vid(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.vidIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.vidIndex, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.vidIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$uid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uidIndex);
    }

    /**
     * Same pattern as realmSet$title for uid. uid is an ordinary nullable column, not the key, so
     * unlike realmSet$id it can be changed after creation.
     */
    @Override
    public void realmSet$uid(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.uidIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.uidIndex, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.uidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.uidIndex, value);
        }
    }

    /**
     * Reads jiangyiurlIndex after the validity check; an invalid realm throws before any read
     * happens.
     */
    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$jiangyiurl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jiangyiurlIndex);
    }

    /**
     * Same two-phase write for jiangyiurl. When acceptDefaultValue is false during construction,
     * the value passed in is dropped and nothing is written.
     */
    @Override
    public void realmSet$jiangyiurl(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.jiangyiurlIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.jiangyiurlIndex, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jiangyiurlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.jiangyiurlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$videoPath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.videoPathIndex);
    }

    /**
     * Same two-phase write for videoPath. The string is stored as given, with no check on its
     * content or format.
     */
    @Override
    public void realmSet$videoPath(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.videoPathIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.videoPathIndex, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.videoPathIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.videoPathIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$audioPath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.audioPathIndex);
    }

    /**
     * Same as realmSet$videoPath, but for audioPath. The two columns are independent, so setting
     * one leaves the other untouched.
     */
    @Override
    public void realmSet$audioPath(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.audioPathIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.audioPathIndex, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.audioPathIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.audioPathIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$voiceurl2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.voiceurl2Index);
    }

    /**
     * Same two-phase write for voiceurl2, through voiceurl2Index.
     */
    @Override
    public void realmSet$voiceurl2(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.voiceurl2Index, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.voiceurl2Index, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.voiceurl2Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.voiceurl2Index, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$detailTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.detailTitleIndex);
    }

    /**
     * Same two-phase write for detailTitle, which is independent of title and has its own column.
     */
    @Override
    public void realmSet$detailTitle(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.detailTitleIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.detailTitleIndex, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.detailTitleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.detailTitleIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$parentid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.parentidIndex);
    }

    /**
     * Same two-phase write for parentid. The value is a plain nullable string with no link to
     * another row, so nothing checks that it matches any existing id.
     */
    @Override
    public void realmSet$parentid(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.parentidIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.parentidIndex, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.parentidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.parentidIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$levelName1() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.levelName1Index);
    }

    /**
     * Same two-phase write for levelName1. levelName1 to levelName4 are four separate columns,
     * each set on its own.
     */
    @Override
    public void realmSet$levelName1(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.levelName1Index, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.levelName1Index, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.levelName1Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.levelName1Index, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$levelName2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.levelName2Index);
    }

    /**
     * Same pattern for levelName2, using levelName2Index.
     */
    @Override
    public void realmSet$levelName2(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.levelName2Index, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.levelName2Index, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.levelName2Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.levelName2Index, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$levelName3() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.levelName3Index);
    }

    /**
     * Same pattern for levelName3, using levelName3Index.
     */
    @Override
    public void realmSet$levelName3(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.levelName3Index, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.levelName3Index, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.levelName3Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.levelName3Index, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$levelName4() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.levelName4Index);
    }

    /**
     * Same pattern for levelName4, using levelName4Index.
     */
    @Override
    public void realmSet$levelName4(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.levelName4Index, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.levelName4Index, row$realm.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.levelName4Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.levelName4Index, value);
        }
    }

    /**
     * size is a required INTEGER column, so the read returns a primitive long and has no null
     * case; the cast changes nothing.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$size() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.sizeIndex);
    }

    /**
     * There is no null branch because the parameter is a primitive. Since the column is required,
     * null can only be rejected earlier, as the JSON helpers do.
     */
    @Override
    public void realmSet$size(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // Construction-time write of size through the table with the default-value flag, as in
            // the String setters.
            row$realm.getTable().setLong(columnInfo.sizeIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sizeIndex, value);
    }

    /**
     * Describes the expected table: one STRING primary key, thirteen nullable STRING columns and
     * one required INTEGER. The three booleans after the type are, in order, the primary-key,
     * indexed and required flags.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LessionExamBean");
        // id is the primary key and indexed but not required, so this schema permits a null key;
        // createOrUpdateUsingJsonObject relies on that for a JSON null id.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("vid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("uid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("jiangyiurl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("videoPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("audioPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("voiceurl2", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("detailTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("parentid", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("levelName1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("levelName2", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("levelName3", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("levelName4", RealmFieldType.STRING, false, false, false);
        // size is the only property marked required; to match, the JSON helpers throw
        // IllegalArgumentException on a null size.
        builder.addPersistedProperty("size", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema built at class load; every call gets the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against one specific opened schema. Call it per schema, since
     * indices are read from each file's own layout.
     */
    public static LessionExamBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LessionExamBeanColumnInfo(schemaInfo);
    }

    /**
     * The table name is "class_" followed by the schema class name used in the builder.
     */
    public static String getTableName() {
        return "class_LessionExamBean";
    }

    /**
     * Returns the shared read-only list, in the same order as the schema definition.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies a JSONObject to storage. With update true and a matching id, the existing row is
     * edited; otherwise a new row is created with that id. Keys present in the JSON overwrite
     * their columns, JSON null clears them, and absent keys leave columns as they were. Example:
     * {"id":"a","title":null} against an existing row "a" clears title and keeps every other
     * column.
     */
    @SuppressWarnings("cast")
    public static com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Passed to createObjectInternal, so no field is excluded when a new object is created.
        final List<String> excludeFields = Collections.emptyList();
        com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean obj = null;
        // The update lookup uses the table's primary key column; without update, control goes
        // straight to creating a row.
        if (update) {
            Table table = realm.getTable(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // isNull is also true for a missing key, so both a missing and a null id leave
            // rowIndex at NO_MATCH and fall through to creation, where a missing id throws below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context carries the realm, the found row, the column info,
                    // acceptDefaultValue false and no excluded fields; the proxy constructed next
                    // reads them in realm$injectObjectContext.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class), false, Collections.<String> emptyList());
                    obj = new io.realm.LessionExamBeanRealmProxy();
                } finally {
                    // Clearing in finally means a failing constructor cannot leave this row in the
                    // context for a proxy built later.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id creates a row whose key is null, which the schema allows
                    // because id is not required.
                    obj = (io.realm.LessionExamBeanRealmProxy) realm.createObjectInternal(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.LessionExamBeanRealmProxy) realm.createObjectInternal(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Only an absent id reaches this; a present but null id was handled above.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // All setters below run on a finished proxy, so each one goes through the validity check
        // and writes the row directly.
        final LessionExamBeanRealmProxyInterface objProxy = (LessionExamBeanRealmProxyInterface) obj;
        // has() separates absent keys, which are left alone, from an explicit JSON null, which
        // clears the column.
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("vid")) {
            if (json.isNull("vid")) {
                objProxy.realmSet$vid(null);
            } else {
                objProxy.realmSet$vid((String) json.getString("vid"));
            }
        }
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                objProxy.realmSet$uid(null);
            } else {
                objProxy.realmSet$uid((String) json.getString("uid"));
            }
        }
        if (json.has("jiangyiurl")) {
            if (json.isNull("jiangyiurl")) {
                objProxy.realmSet$jiangyiurl(null);
            } else {
                objProxy.realmSet$jiangyiurl((String) json.getString("jiangyiurl"));
            }
        }
        if (json.has("videoPath")) {
            if (json.isNull("videoPath")) {
                objProxy.realmSet$videoPath(null);
            } else {
                objProxy.realmSet$videoPath((String) json.getString("videoPath"));
            }
        }
        if (json.has("audioPath")) {
            if (json.isNull("audioPath")) {
                objProxy.realmSet$audioPath(null);
            } else {
                objProxy.realmSet$audioPath((String) json.getString("audioPath"));
            }
        }
        if (json.has("voiceurl2")) {
            if (json.isNull("voiceurl2")) {
                objProxy.realmSet$voiceurl2(null);
            } else {
                objProxy.realmSet$voiceurl2((String) json.getString("voiceurl2"));
            }
        }
        if (json.has("detailTitle")) {
            if (json.isNull("detailTitle")) {
                objProxy.realmSet$detailTitle(null);
            } else {
                objProxy.realmSet$detailTitle((String) json.getString("detailTitle"));
            }
        }
        if (json.has("parentid")) {
            if (json.isNull("parentid")) {
                objProxy.realmSet$parentid(null);
            } else {
                objProxy.realmSet$parentid((String) json.getString("parentid"));
            }
        }
        if (json.has("levelName1")) {
            if (json.isNull("levelName1")) {
                objProxy.realmSet$levelName1(null);
            } else {
                objProxy.realmSet$levelName1((String) json.getString("levelName1"));
            }
        }
        if (json.has("levelName2")) {
            if (json.isNull("levelName2")) {
                objProxy.realmSet$levelName2(null);
            } else {
                objProxy.realmSet$levelName2((String) json.getString("levelName2"));
            }
        }
        if (json.has("levelName3")) {
            if (json.isNull("levelName3")) {
                objProxy.realmSet$levelName3(null);
            } else {
                objProxy.realmSet$levelName3((String) json.getString("levelName3"));
            }
        }
        if (json.has("levelName4")) {
            if (json.isNull("levelName4")) {
                objProxy.realmSet$levelName4(null);
            } else {
                objProxy.realmSet$levelName4((String) json.getString("levelName4"));
            }
        }
        // size cannot be null. An explicit null throws after the earlier columns of this call have
        // already been written, while an absent size leaves the column unchanged.
        if (json.has("size")) {
            if (json.isNull("size")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'size' to null.");
            } else {
                objProxy.realmSet$size((long) json.getLong("size"));
            }
        }
        // Returns the managed object, whether it was found or newly created.
        return obj;
    }

    /**
     * Reads one JSON object token by token into an unmanaged bean, then copies it into the realm
     * as a new object. Unlike createOrUpdateUsingJsonObject there is no update mode, and the id
     * must appear, even as null, or the object is rejected once reading ends.
     */
    @SuppressWarnings("cast")
    public static com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set as soon as an "id" name is seen, even when its value is null.
        boolean jsonHasPrimaryKey = false;
        // A plain bean, not a proxy, so the setters below assign its own state and nothing reaches
        // storage until copyToRealm.
        final com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean obj = new com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean();
        final LessionExamBeanRealmProxyInterface objProxy = (LessionExamBeanRealmProxyInterface) obj;
        // Expects the reader to be positioned at the start of an object; beginObject throws
        // otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek looks at the value without consuming it. A JSON null token must be consumed
                // with skipValue before the setter runs, or the next nextName call would fail.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Presence counts, not value: {"id":null} passes the check after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("vid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$vid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$vid(null);
                }
            } else if (name.equals("uid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$uid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$uid(null);
                }
            } else if (name.equals("jiangyiurl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jiangyiurl((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jiangyiurl(null);
                }
            } else if (name.equals("videoPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$videoPath((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$videoPath(null);
                }
            } else if (name.equals("audioPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$audioPath((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$audioPath(null);
                }
            } else if (name.equals("voiceurl2")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$voiceurl2((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$voiceurl2(null);
                }
            } else if (name.equals("detailTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$detailTitle((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$detailTitle(null);
                }
            } else if (name.equals("parentid")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$parentid((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$parentid(null);
                }
            } else if (name.equals("levelName1")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$levelName1((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$levelName1(null);
                }
            } else if (name.equals("levelName2")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$levelName2((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$levelName2(null);
                }
            } else if (name.equals("levelName3")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$levelName3((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$levelName3(null);
                }
            } else if (name.equals("levelName4")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$levelName4((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$levelName4(null);
                }
            } else if (name.equals("size")) {
                // nextLong fails for values that cannot be read as a long. A null size is skipped
                // and then rejected, because the column is required.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$size((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'size' to null.");
                }
            } else {
                // Names not in the schema are skipped together with their whole value, nested
                // objects included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is left just after this object.
        reader.endObject();
        // Checked only after the whole object is read, so the order of names inside the JSON does
        // not matter.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Hands the filled bean to copyToRealm and returns the managed result; the bean itself
        // stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the managed counterpart of object. A proxy already in this realm file is returned as
     * is. Otherwise, with update true and a row holding the same id, that row is overwritten
     * through update; if not, copy creates a new row. Example: with update true and id "k" found,
     * a proxy on that row receives every non-key field of object; with "k" absent, copy creates a
     * row keyed "k".
     */
    public static com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean copyOrUpdate(Realm realm, com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only managed proxies have a non-null realm; unmanaged beans skip both checks.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so an object from the same file is
            // still refused when it belongs to a realm on another thread.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file on the same thread: the object is already stored, so no copy is made and
            // update is not applied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // Fetched before the lookup so it can carry the found row into the proxy constructor
        // below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed objects made for them in this pass, so an
        // object met twice yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean) cachedRealmObject;
        }

        com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean realmObject = null;
        // Becomes false when no row has the key, which sends control to copy instead of update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            LessionExamBeanRealmProxyInterface objProxy = (LessionExamBeanRealmProxyInterface) object;
            // The key is read from the source through the interface, which works for both plain
            // beans and proxies.
            long rowIndex = table.findFirstString(pkColumnIndex, objProxy.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // acceptDefaultValue is false, so any setter call made while the proxy is
                    // under construction writes nothing to the existing row before update runs.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.LessionExamBeanRealmProxy();
                    // Cached before update runs, so this source maps to the same managed object
                    // for the rest of the pass.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally so the row does not linger in the shared context.
                    objectContext.clear();
                }
            }
        }

        // Either branch returns a managed object: update edits the found row, and copy makes a new
        // one.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row keyed by newObject's id and copies every other field into it. If
     * newObject was already copied in this pass, the cached result is returned instead.
     */
    public static com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean copy(Realm realm, com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean) cachedRealmObject;
        }

        // The key goes to createObjectInternal because realmSet$id on a managed proxy throws once
        // construction is finished; this is how the id reaches the new row.
        com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean realmObject = realm.createObjectInternal(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class, ((LessionExamBeanRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so the mapping exists for the rest of this pass.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        LessionExamBeanRealmProxyInterface realmObjectSource = (LessionExamBeanRealmProxyInterface) newObject;
        LessionExamBeanRealmProxyInterface realmObjectCopy = (LessionExamBeanRealmProxyInterface) realmObject;

        // Each setter here runs on a finished proxy, so nulls from the source are written as
        // nulls, and size is written even when it is 0.
        realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectCopy.realmSet$vid(realmObjectSource.realmGet$vid());
        realmObjectCopy.realmSet$uid(realmObjectSource.realmGet$uid());
        realmObjectCopy.realmSet$jiangyiurl(realmObjectSource.realmGet$jiangyiurl());
        realmObjectCopy.realmSet$videoPath(realmObjectSource.realmGet$videoPath());
        realmObjectCopy.realmSet$audioPath(realmObjectSource.realmGet$audioPath());
        realmObjectCopy.realmSet$voiceurl2(realmObjectSource.realmGet$voiceurl2());
        realmObjectCopy.realmSet$detailTitle(realmObjectSource.realmGet$detailTitle());
        realmObjectCopy.realmSet$parentid(realmObjectSource.realmGet$parentid());
        realmObjectCopy.realmSet$levelName1(realmObjectSource.realmGet$levelName1());
        realmObjectCopy.realmSet$levelName2(realmObjectSource.realmGet$levelName2());
        realmObjectCopy.realmSet$levelName3(realmObjectSource.realmGet$levelName3());
        realmObjectCopy.realmSet$levelName4(realmObjectSource.realmGet$levelName4());
        realmObjectCopy.realmSet$size(realmObjectSource.realmGet$size());
        return realmObject;
    }

    /**
     * Writes one object straight through native table calls, without creating a proxy, and returns
     * its row index. An object already managed by this file just returns its row index. An id that
     * already exists in the table is rejected through throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // Returns the existing row index without writing or caching anything.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class);
        // The native pointer and column info are fetched once and reused for every column write
        // below.
        long tableNativePtr = table.getNativePtr();
        LessionExamBeanColumnInfo columnInfo = (LessionExamBeanColumnInfo) realm.getSchema().getColumnInfo(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class);
        long pkColumnIndex = table.getPrimaryKey();
        LessionExamBeanRealmProxyInterface objProxy = (LessionExamBeanRealmProxyInterface) object;
        String primaryKeyValue = objProxy.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the lookup, so rowIndex stays NO_MATCH and a row is created with a null
        // key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The new row is created with its key already set; the remaining columns are filled
            // next.
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
        } else {
            // In this mode an existing row with the same key is an error; insertOrUpdate
            // overwrites such a row instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the columns are written; the map lets callers translate objects into row
        // indices.
        cache.put(object, rowIndex);
        String realmGet$title = objProxy.realmGet$title();
        // Null strings are skipped because the row is new, so the column keeps the value it was
        // created with; only non-null strings are written.
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$vid = objProxy.realmGet$vid();
        if (realmGet$vid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vidIndex, rowIndex, realmGet$vid, false);
        }
        String realmGet$uid = objProxy.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        }
        String realmGet$jiangyiurl = objProxy.realmGet$jiangyiurl();
        if (realmGet$jiangyiurl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, realmGet$jiangyiurl, false);
        }
        String realmGet$videoPath = objProxy.realmGet$videoPath();
        if (realmGet$videoPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
        }
        String realmGet$audioPath = objProxy.realmGet$audioPath();
        if (realmGet$audioPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioPathIndex, rowIndex, realmGet$audioPath, false);
        }
        String realmGet$voiceurl2 = objProxy.realmGet$voiceurl2();
        if (realmGet$voiceurl2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.voiceurl2Index, rowIndex, realmGet$voiceurl2, false);
        }
        String realmGet$detailTitle = objProxy.realmGet$detailTitle();
        if (realmGet$detailTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailTitleIndex, rowIndex, realmGet$detailTitle, false);
        }
        String realmGet$parentid = objProxy.realmGet$parentid();
        if (realmGet$parentid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentidIndex, rowIndex, realmGet$parentid, false);
        }
        String realmGet$levelName1 = objProxy.realmGet$levelName1();
        if (realmGet$levelName1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelName1Index, rowIndex, realmGet$levelName1, false);
        }
        String realmGet$levelName2 = objProxy.realmGet$levelName2();
        if (realmGet$levelName2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelName2Index, rowIndex, realmGet$levelName2, false);
        }
        String realmGet$levelName3 = objProxy.realmGet$levelName3();
        if (realmGet$levelName3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelName3Index, rowIndex, realmGet$levelName3, false);
        }
        String realmGet$levelName4 = objProxy.realmGet$levelName4();
        if (realmGet$levelName4 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelName4Index, rowIndex, realmGet$levelName4, false);
        }
        // size is primitive and cannot be null, so it is written for every object, 0 included.
        long realmGet$size = objProxy.realmGet$size();
        Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
        // Returns the row that now holds object; the row is new whenever execution gets this far.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer, column info and key column are looked up
     * once for all objects. An object already in cache is skipped, so the same object appearing
     * twice is written once. A duplicate key against the table throws partway, after earlier
     * objects have been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class);
        long tableNativePtr = table.getNativePtr();
        LessionExamBeanColumnInfo columnInfo = (LessionExamBeanColumnInfo) realm.getSchema().getColumnInfo(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean object = null;
        while (objects.hasNext()) {
            // The cast assumes every element is a LessionExamBean; any other model class throws
            // ClassCastException.
            object = (com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object from this file is mapped to its current row and not written
                // again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                LessionExamBeanRealmProxyInterface objProxy = (LessionExamBeanRealmProxyInterface) object;
                String primaryKeyValue = objProxy.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                } else {
                    // Also fires when two different objects in the same batch share an id, because
                    // the lookup finds the row created for the first one.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Mapped before the columns are filled, as in the single-object insert.
                cache.put(object, rowIndex);
                String realmGet$title = objProxy.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                }
                String realmGet$vid = objProxy.realmGet$vid();
                if (realmGet$vid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vidIndex, rowIndex, realmGet$vid, false);
                }
                String realmGet$uid = objProxy.realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                }
                String realmGet$jiangyiurl = objProxy.realmGet$jiangyiurl();
                if (realmGet$jiangyiurl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, realmGet$jiangyiurl, false);
                }
                String realmGet$videoPath = objProxy.realmGet$videoPath();
                if (realmGet$videoPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
                }
                String realmGet$audioPath = objProxy.realmGet$audioPath();
                if (realmGet$audioPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.audioPathIndex, rowIndex, realmGet$audioPath, false);
                }
                String realmGet$voiceurl2 = objProxy.realmGet$voiceurl2();
                if (realmGet$voiceurl2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.voiceurl2Index, rowIndex, realmGet$voiceurl2, false);
                }
                String realmGet$detailTitle = objProxy.realmGet$detailTitle();
                if (realmGet$detailTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.detailTitleIndex, rowIndex, realmGet$detailTitle, false);
                }
                String realmGet$parentid = objProxy.realmGet$parentid();
                if (realmGet$parentid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parentidIndex, rowIndex, realmGet$parentid, false);
                }
                String realmGet$levelName1 = objProxy.realmGet$levelName1();
                if (realmGet$levelName1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelName1Index, rowIndex, realmGet$levelName1, false);
                }
                String realmGet$levelName2 = objProxy.realmGet$levelName2();
                if (realmGet$levelName2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelName2Index, rowIndex, realmGet$levelName2, false);
                }
                String realmGet$levelName3 = objProxy.realmGet$levelName3();
                if (realmGet$levelName3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelName3Index, rowIndex, realmGet$levelName3, false);
                }
                String realmGet$levelName4 = objProxy.realmGet$levelName4();
                if (realmGet$levelName4 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelName4Index, rowIndex, realmGet$levelName4, false);
                }
                long realmGet$size = objProxy.realmGet$size();
                Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same key is reused and every non-key column is
     * overwritten, nulls included. Example: a stored row "k" with title "x", given an object with
     * id "k" and title null, ends with title null.
     */
    public static long insertOrUpdate(Realm realm, com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class);
        long tableNativePtr = table.getNativePtr();
        LessionExamBeanColumnInfo columnInfo = (LessionExamBeanColumnInfo) realm.getSchema().getColumnInfo(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class);
        long pkColumnIndex = table.getPrimaryKey();
        LessionExamBeanRealmProxyInterface objProxy = (LessionExamBeanRealmProxyInterface) object;
        String primaryKeyValue = objProxy.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No duplicate error here; a found row is simply reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$title = objProxy.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$vid = objProxy.realmGet$vid();
        if (realmGet$vid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vidIndex, rowIndex, realmGet$vid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vidIndex, rowIndex, false);
        }
        String realmGet$uid = objProxy.realmGet$uid();
        if (realmGet$uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
        }
        String realmGet$jiangyiurl = objProxy.realmGet$jiangyiurl();
        if (realmGet$jiangyiurl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, realmGet$jiangyiurl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, false);
        }
        String realmGet$videoPath = objProxy.realmGet$videoPath();
        if (realmGet$videoPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.videoPathIndex, rowIndex, false);
        }
        String realmGet$audioPath = objProxy.realmGet$audioPath();
        if (realmGet$audioPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioPathIndex, rowIndex, realmGet$audioPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.audioPathIndex, rowIndex, false);
        }
        String realmGet$voiceurl2 = objProxy.realmGet$voiceurl2();
        if (realmGet$voiceurl2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.voiceurl2Index, rowIndex, realmGet$voiceurl2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.voiceurl2Index, rowIndex, false);
        }
        String realmGet$detailTitle = objProxy.realmGet$detailTitle();
        if (realmGet$detailTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailTitleIndex, rowIndex, realmGet$detailTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.detailTitleIndex, rowIndex, false);
        }
        String realmGet$parentid = objProxy.realmGet$parentid();
        if (realmGet$parentid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.parentidIndex, rowIndex, realmGet$parentid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parentidIndex, rowIndex, false);
        }
        String realmGet$levelName1 = objProxy.realmGet$levelName1();
        if (realmGet$levelName1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelName1Index, rowIndex, realmGet$levelName1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.levelName1Index, rowIndex, false);
        }
        String realmGet$levelName2 = objProxy.realmGet$levelName2();
        if (realmGet$levelName2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelName2Index, rowIndex, realmGet$levelName2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.levelName2Index, rowIndex, false);
        }
        String realmGet$levelName3 = objProxy.realmGet$levelName3();
        if (realmGet$levelName3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelName3Index, rowIndex, realmGet$levelName3, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.levelName3Index, rowIndex, false);
        }
        String realmGet$levelName4 = objProxy.realmGet$levelName4();
        if (realmGet$levelName4 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelName4Index, rowIndex, realmGet$levelName4, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.levelName4Index, rowIndex, false);
        }
        // size overwrites the stored value in every case, 0 included.
        long realmGet$size = objProxy.realmGet$size();
        Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the lookups shared across objects. Objects already in
     * cache, including managed ones from this file, are not written again. When two objects in one
     * batch share an id, both write to the same row and the later one's values remain.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class);
        long tableNativePtr = table.getNativePtr();
        LessionExamBeanColumnInfo columnInfo = (LessionExamBeanColumnInfo) realm.getSchema().getColumnInfo(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean object = null;
        while (objects.hasNext()) {
            object = (com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                LessionExamBeanRealmProxyInterface objProxy = (LessionExamBeanRealmProxyInterface) object;
                String primaryKeyValue = objProxy.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$title = objProxy.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }
                String realmGet$vid = objProxy.realmGet$vid();
                if (realmGet$vid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vidIndex, rowIndex, realmGet$vid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vidIndex, rowIndex, false);
                }
                String realmGet$uid = objProxy.realmGet$uid();
                if (realmGet$uid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, rowIndex, realmGet$uid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.uidIndex, rowIndex, false);
                }
                String realmGet$jiangyiurl = objProxy.realmGet$jiangyiurl();
                if (realmGet$jiangyiurl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, realmGet$jiangyiurl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jiangyiurlIndex, rowIndex, false);
                }
                String realmGet$videoPath = objProxy.realmGet$videoPath();
                if (realmGet$videoPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.videoPathIndex, rowIndex, realmGet$videoPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.videoPathIndex, rowIndex, false);
                }
                String realmGet$audioPath = objProxy.realmGet$audioPath();
                if (realmGet$audioPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.audioPathIndex, rowIndex, realmGet$audioPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.audioPathIndex, rowIndex, false);
                }
                String realmGet$voiceurl2 = objProxy.realmGet$voiceurl2();
                if (realmGet$voiceurl2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.voiceurl2Index, rowIndex, realmGet$voiceurl2, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.voiceurl2Index, rowIndex, false);
                }
                String realmGet$detailTitle = objProxy.realmGet$detailTitle();
                if (realmGet$detailTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.detailTitleIndex, rowIndex, realmGet$detailTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.detailTitleIndex, rowIndex, false);
                }
                String realmGet$parentid = objProxy.realmGet$parentid();
                if (realmGet$parentid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.parentidIndex, rowIndex, realmGet$parentid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parentidIndex, rowIndex, false);
                }
                String realmGet$levelName1 = objProxy.realmGet$levelName1();
                if (realmGet$levelName1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelName1Index, rowIndex, realmGet$levelName1, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.levelName1Index, rowIndex, false);
                }
                String realmGet$levelName2 = objProxy.realmGet$levelName2();
                if (realmGet$levelName2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelName2Index, rowIndex, realmGet$levelName2, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.levelName2Index, rowIndex, false);
                }
                String realmGet$levelName3 = objProxy.realmGet$levelName3();
                if (realmGet$levelName3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelName3Index, rowIndex, realmGet$levelName3, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.levelName3Index, rowIndex, false);
                }
                String realmGet$levelName4 = objProxy.realmGet$levelName4();
                if (realmGet$levelName4 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelName4Index, rowIndex, realmGet$levelName4, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.levelName4Index, rowIndex, false);
                }
                long realmGet$size = objProxy.realmGet$size();
                Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
            }
        }
    }

    /**
     * Builds an unmanaged LessionExamBean holding the values of realmObject, returning null past
     * maxDepth or for a null input. The cache maps each source to its copy and the shallowest
     * depth seen. An object reached again at the same or a deeper level reuses its copy; one
     * reached at a shallower level is refreshed.
     */
    public static com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean createDetachedCopy(com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: currentDepth 3 with maxDepth 2 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean unmanagedObject;
        // First visit: a new bean is made and cached with the current depth before its fields are
        // filled.
        if (cachedObject == null) {
            unmanagedObject = new com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: cached at minDepth 1 and now reached at depth 2; since 2 >= 1, the existing
            // copy is returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean) cachedObject.object;
            }
            unmanagedObject = (com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean) cachedObject.object;
            // Reached at a shallower depth, e.g. cached at 3 and now at 1: the same bean is
            // reused, minDepth drops to 1, and its fields are copied again below.
            cachedObject.minDepth = currentDepth;
        }
        LessionExamBeanRealmProxyInterface unmanagedCopy = (LessionExamBeanRealmProxyInterface) unmanagedObject;
        LessionExamBeanRealmProxyInterface realmSource = (LessionExamBeanRealmProxyInterface) realmObject;
        // Unlike in copy and update, id is copied too, because the target is the plain bean
        // created above, so the proxy's key restriction does not apply.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$vid(realmSource.realmGet$vid());
        unmanagedCopy.realmSet$uid(realmSource.realmGet$uid());
        unmanagedCopy.realmSet$jiangyiurl(realmSource.realmGet$jiangyiurl());
        unmanagedCopy.realmSet$videoPath(realmSource.realmGet$videoPath());
        unmanagedCopy.realmSet$audioPath(realmSource.realmGet$audioPath());
        unmanagedCopy.realmSet$voiceurl2(realmSource.realmGet$voiceurl2());
        unmanagedCopy.realmSet$detailTitle(realmSource.realmGet$detailTitle());
        unmanagedCopy.realmSet$parentid(realmSource.realmGet$parentid());
        unmanagedCopy.realmSet$levelName1(realmSource.realmGet$levelName1());
        unmanagedCopy.realmSet$levelName2(realmSource.realmGet$levelName2());
        unmanagedCopy.realmSet$levelName3(realmSource.realmGet$levelName3());
        unmanagedCopy.realmSet$levelName4(realmSource.realmGet$levelName4());
        unmanagedCopy.realmSet$size(realmSource.realmGet$size());

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key column of the managed realmObject with newObject's values, nulls
     * included, and returns realmObject. id is left out because the rows already match by key and
     * realmSet$id would throw.
     */
    static com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean update(Realm realm, com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean realmObject, com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean newObject, Map<RealmModel, RealmObjectProxy> cache) {
        LessionExamBeanRealmProxyInterface realmObjectTarget = (LessionExamBeanRealmProxyInterface) realmObject;
        LessionExamBeanRealmProxyInterface realmObjectSource = (LessionExamBeanRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$vid(realmObjectSource.realmGet$vid());
        realmObjectTarget.realmSet$uid(realmObjectSource.realmGet$uid());
        realmObjectTarget.realmSet$jiangyiurl(realmObjectSource.realmGet$jiangyiurl());
        realmObjectTarget.realmSet$videoPath(realmObjectSource.realmGet$videoPath());
        realmObjectTarget.realmSet$audioPath(realmObjectSource.realmGet$audioPath());
        realmObjectTarget.realmSet$voiceurl2(realmObjectSource.realmGet$voiceurl2());
        realmObjectTarget.realmSet$detailTitle(realmObjectSource.realmGet$detailTitle());
        realmObjectTarget.realmSet$parentid(realmObjectSource.realmGet$parentid());
        realmObjectTarget.realmSet$levelName1(realmObjectSource.realmGet$levelName1());
        realmObjectTarget.realmSet$levelName2(realmObjectSource.realmGet$levelName2());
        realmObjectTarget.realmSet$levelName3(realmObjectSource.realmGet$levelName3());
        realmObjectTarget.realmSet$levelName4(realmObjectSource.realmGet$levelName4());
        realmObjectTarget.realmSet$size(realmObjectSource.realmGet$size());
        return realmObject;
    }

    /**
     * Exposes the state that the static helpers use to test whether an object is managed, and by
     * which realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash combines realm path, table name and row index, the same three values equals
     * compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // 17 and 31 are the usual seed and multiplier for combining the parts.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. Row 5 gives 5; row 4294967299 (2^32 + 3) gives (2^32
        // + 3) XOR 1 = 2^32 + 2, whose low 32 bits are 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * realm file, regardless of field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a plain LessionExamBean never equals a proxy, even
        // with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        LessionExamBeanRealmProxy aLessionExamBean = (LessionExamBeanRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aLessionExamBean.proxyState.getRealm$realm().getPath();
        // The path comparison tolerates nulls: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLessionExamBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name agree.
        if (proxyState.getRow$realm().getIndex() != aLessionExamBean.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
