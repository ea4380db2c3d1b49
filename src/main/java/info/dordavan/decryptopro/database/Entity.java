/*
 * Keeps an entity's column values in a map from key to EntityValue and converts them into
 * ContentValues, which EntityManager uses for inserts and updates. Subclasses name the
 * unique-identifier column, and the Long stored there decides whether the entity counts as already
 * persisted. Each set overload wraps its argument in an EntityValue and overwrites any earlier
 * value for that key. get returns null for keys that were never set instead of throwing.
 */
package info.dordavan.decryptopro.database;

import android.content.ContentValues;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Entity {
    private EntityManager entityManager;

    /**
     * ConcurrentHashMap rejects null keys and null values, so set with a null key or a null
     * EntityValue throws NullPointerException.
     */
    private ConcurrentHashMap<String, EntityValue<?>> values = new ConcurrentHashMap<String, EntityValue<?>>();
    protected boolean deleted = false;

    public abstract String getUniqueIdentifierColumn();

    /**
     * Provides the unique identifier of this entity.
     * 
     * @return the unique identifier of this entity, or 0 if this entity does not exist in local storage.
     */
    public final long getUniqueIdentifier() {
        // The identifier column must hold a Long, because the generic get is cast to Long here; an
        // unset column gives null and so 0.
        Long uid = get(getUniqueIdentifierColumn());
        if (uid == null) {
            return 0L;
        }

        return uid;
    }

    public final boolean existsInLocalStorage() {
        // 0 means "not stored", so a row whose identifier is 0 would be treated as new.
        return getUniqueIdentifier() != 0L;
    }

    /**
     * Only keys that were set are copied, so an update built from these values leaves other
     * columns unchanged; a value whose Java type doesn't fit its column's DataType throws
     * EntityManagerException.
     */
    protected final ContentValues getContentValues(EntityType entityType) {
        ContentValues cv = new ContentValues();

        for (Map.Entry<String, EntityValue<?>> entry : values.entrySet()) {
            switch (entityType.getType(entry.getKey())) {
            case LONG:
                EntityValue<?> s = entry.getValue();
                if (s.isNull())
                    cv.putNull(entry.getKey());
                else {
                    Object o = s.getValue();
                    if (o instanceof Long)
                        cv.put(entry.getKey(), (Long) o);
                    else
                        throw new EntityManagerException("Wrong type");
                }
                break;
            case STRING:
                s = entry.getValue();
                if (s.isNull())
                    cv.putNull(entry.getKey());
                else {
                    Object o = s.getValue();
                    if (o instanceof CharSequence)
                        cv.put(entry.getKey(), o.toString());
                    else
                        throw new EntityManagerException("Wrong type");
                }
                break;
            case DATE:
                s = entry.getValue();
                if (s.isNull())
                    cv.putNull(entry.getKey());
                else {
                    Object o = s.getValue();
                    // DATE takes either raw epoch millis or a Calendar; a Calendar one second
                    // after the epoch is stored as 1000.
                    if (o instanceof Long)
                        cv.put(entry.getKey(), (Long) o);
                    else if (o instanceof Calendar) {
                        Calendar d = (Calendar) o;
                        cv.put(entry.getKey(), d.getTimeInMillis());
                    } else
                        throw new EntityManagerException("Wrong type");
                }
                break;
            case BOOLEAN:
                s = entry.getValue();
                if (s.isNull())
                    cv.putNull(entry.getKey());
                else {
                    Object o = s.getValue();
                    // A Long is read as true when non-zero: 2L stores true and 0L stores false.
                    if (o instanceof Long) {
                        long l = (Long) o;
                        cv.put(entry.getKey(), new Boolean(l != 0));
                    } else if (o instanceof Boolean)
                        cv.put(entry.getKey(), (Boolean) o);
                    else
                        throw new EntityManagerException("Wrong type");
                }
                break;
            case DOUBLE:
                s = entry.getValue();
                if (s.isNull())
                    cv.putNull(entry.getKey());
                else {
                    Object o = s.getValue();
                    if (o instanceof Double)
                        cv.put(entry.getKey(), (Double) o);
                    else
                        throw new EntityManagerException("Wrong type");
                }
                break;
            case ENUM:
                s = entry.getValue();
                // Enums are stored by ordinal, so the third constant becomes 2; EntityManager
                // reads it back by indexing getEnumConstants, which ties stored rows to the
                // declaration order.
                Object o = s.getValue();
                if (o instanceof Enum)
                    cv.put(entry.getKey(), ((Enum<?>) o).ordinal());
                else
                    throw new EntityManagerException("Wrong type : " + o.getClass());
                break;
            }
        }

        return cv;
    }


    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        T toReturn = null;

        try {
            // getValue throws for an unknown key, and that is caught so the result stays null.
            EntityValue<T> o = (EntityValue<T>) getValue(key);
            toReturn = o.getValue();

        } catch (EntityManagerException e) {
        }
        return toReturn;
    }

    protected final EntityValue getValue(String key) {
        if (!values.containsKey(key)) {
            throw new EntityManagerException("Unknown key");
        }
        return values.get(key);
    }

    /**
     * An Integer matches no case in getContentValues, which accepts only Long, CharSequence,
     * Calendar, Boolean, Double or Enum; LONG columns need the long overload.
     */
    public void set(String key, int v) {
        set(key, new EntityValue<Integer>(v));
    }

    public void set(String key, long v) {
        set(key, new EntityValue<Long>(v));
    }

    public void set(String key, char c) {
        set(key, new EntityValue<Character>(c));
    }

    public void set(String key, String o) {
        set(key, new EntityValue(o));
    }

    public void set(String key, boolean o) {
        set(key, new EntityValue<Boolean>(o));
    }

    public void set(String key, float o) {
        set(key, new EntityValue<Float>(o));
    }

    public void set(String key, double o) {
        set(key, new EntityValue<Double>(o));
    }

    public void set(String key, EntityValue o) {
        values.put(key, o);
    }

    /**
     * Set to true by EntityManager.delete once the row has been removed.
     */
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * EntityManager calls this after loading or persisting the entity.
     */
    protected void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }
}
