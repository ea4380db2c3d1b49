package info.dordavan.decryptopro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A singleton that maps each Entity subclass to its EntityType and runs all SQL through one shared
 * writable SQLiteDatabase.
 */
public class EntityManager {
    private final ConcurrentHashMap<Class<? extends Entity>, EntityType> entityTypes = new ConcurrentHashMap<Class<? extends Entity>, EntityType>();

    public static final int ID = 1;
    protected static final String DB_NAME = "DecryptoDB";
    /**
     * Raising this version triggers onUpgrade, which does nothing, so existing tables stay as they
     * are.
     */
    protected static final int VERSION = 2;

    private static EntityManager entityManager = null;

    private static SQLiteDatabase db = null;

    private EntityManager() {
    }

    /**
     * Only the first call opens the database; later calls reuse it, even with another Context,
     * until closeDB. On a new database, onCreate builds tables from the registered types, so
     * getInstance().addEntityType must run before this call.
     */
    public static void instantiate(Context ctx) {
        if (db == null) {
            SQLiteOpenHelper dbHelper =
                    new EntityManagerSQLiteOpenHelper(ctx, DB_NAME, VERSION);
            db = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Created lazily on first call. The second check inside the lock keeps two threads from each
     * creating an instance.
     */
    public static EntityManager getInstance() {
        if (entityManager == null) {
            synchronized (EntityManager.class) {
                if (entityManager == null) {
                    entityManager = new EntityManager();
                }
            }
        }

        return entityManager;
    }

    public void addEntityType(EntityType entityType) {
        Class<? extends Entity> className = entityType.getClassName();

        entityTypes.put(className, entityType);
    }

    public static void closeDB(){
        // The reference is dropped, so a later instantiate opens the database again.
        if (db!=null) db.close();
        db = null;
    }

    public int getInt(String table, String column, long id){
        // Only id is bound as a parameter. The table and column names are put into the SQL text as
        // given, and rows are matched on playerId.
        Cursor cursor = query("SELECT " + column+ " FROM " + table + " WHERE playerId = ?", new String[]{Long.toString(id)});

        int toReturn;

        // Reads the first matching row only, and gives -1 when no row matches.
        if (cursor == null || !cursor.moveToFirst())
            toReturn = -1;
        else {
            toReturn = cursor.getInt(0);
        }
        if (cursor != null) cursor.close();

        return toReturn;
    }

    public long getLong(String table, String column, long id){
        Cursor cursor = query("SELECT " + column+ " FROM " + table + " WHERE playerId = ?", new String[]{Long.toString(id)});

        long toReturn;

        if (cursor == null || !cursor.moveToFirst())
            toReturn = -1;
        else {
            toReturn = cursor.getLong(0);
        }
        if (cursor != null) cursor.close();

        return toReturn;

    }

    public String getString(String table, String column, long id){
        // Unlike getInt and getLong, this one matches rows on the id column.
        Cursor cursor = query("select " + column+ " from " + table + " where id = ?", new String[]{Long.toString(id)});

        String toReturn;

        if (cursor==null || !cursor.moveToFirst())
            toReturn = null;
        else {
            toReturn = cursor.getString(0);
        }
        if (cursor != null) cursor.close();

        return toReturn;
    }

    /**
     * Columns are read by position i, so the cursor must list them in getColumns() order.
     */
    @SuppressWarnings("unchecked")
    private <T extends Entity> T loadEntity(Cursor c, Class<T> className) {
        T entity = null;

        try {
            EntityType entityType = entityTypes.get(className);
            if (entityType == null)
                throw new EntityManagerException("No such class has been defined");

            // Requires an accessible no-argument constructor. Any failure in this block is printed
            // and the method returns null.
            entity = className.newInstance();
            String[] cols = entityType.getColumns();

            for (int i = 0; i < cols.length; i++) {
                String key = cols[i];

                DataType.Type t = entityType.getType(key);
                switch (t) {
                case BOOLEAN:
                    if (c.isNull(i))
                        entity.set(key, new EntityValue<Boolean>(null));
                    else {
                        // Booleans are stored as integers, and any nonzero value means true.
                        long boolInt = c.getLong(i);
                        entity.set(key, new EntityValue<Boolean>(boolInt != 0));
                    }
                    break;
                case LONG:
                    if (c.isNull(i))
                        entity.set(key, new EntityValue<Long>(null));
                    else {
                        long l = c.getLong(i);
                        entity.set(key, new EntityValue<Long>(l));
                    }
                    break;
                case DATE:
                    if (c.isNull(i))
                        entity.set(key, new EntityValue<Calendar>(null));
                    else {
                        // Dates are stored as epoch milliseconds and rebuilt into a Calendar in
                        // the default time zone.
                        long millis = c.getLong(i);
                        Calendar d = Calendar.getInstance();
                        d.setTimeInMillis(millis);
                        entity.set(key, new EntityValue<Calendar>(d));
                    }
                    break;
                case DOUBLE:
                    if (c.isNull(i))
                        entity.set(key, new EntityValue<Double>(null));
                    else {
                        double d = c.getDouble(i);
                        entity.set(key, new EntityValue<Double>(d));
                    }
                    break;
                case STRING:
                    String s = c.getString(i);
                    entity.set(key, new EntityValue<String>(s));
                    break;
                case ENUM:
                    // The stored ordinal indexes getEnumConstants(). An ordinal past the last
                    // constant throws, and the whole entity then becomes null.
                    int ordinal = c.getInt(i);
                    Class<? extends Enum> classEnum = entityType.getEnumType(key);
                    entity.set(key, new EntityValue<Enum<?>>(
                            classEnum.getEnumConstants()[ordinal]));
                    break;
                }
            }

            entity.setEntityManager(this);
        } catch (Exception e) {
            e.printStackTrace();
            entity = null;
        }

        return entity;
    }

    /**
     * This method provides a single instance of an Entity subclass using its entity's Unique Identifier.
     *
     * @param className Class name of the object you want to obtain.
     * @param uniqueKey Value of the object's unique key.
     * @return Entity with its variables set.
     */
    public <T extends Entity> T find(Class<T> className, long uniqueKey) {
        T entity = null;

        EntityType entityType = entityTypes.get(className);
        if (entityType == null)
            throw new EntityManagerException("Undefined entity type");

        StringBuilder query = new StringBuilder();
        query.append("select ");
        // Table and column names are double-quoted. Only the key value is bound as a parameter.
        entityType.concatColumns(query).append(" from \"");
        query.append(entityType.getTableName()).append("\" where \"");
        query.append(entityType.getUniqueIdentifierColumn()).append("\" = ?");

        Cursor c = query(query, new String[]{String.valueOf(uniqueKey)});

        // Returns null when no row has that key.
        if (! c.moveToNext()) {
            c.close();
            return null;
        }

        else {
            entity = loadEntity(c, className);
            c.close();
        }

        return entity;
    }

    /**
     * Load a collection of Entities using its class method.
     * @param className Type of the class you want to be returned.
     * @param <T>
     * @return EntityCollection containing all Entities elements.
     */

    public <T extends Entity> EntityCollection<T> getEntities(Class <T> className){

        EntityCollection<T> list = new EntityCollection<T>();
        EntityType entityType = entityTypes.get(className);

        StringBuilder query = new StringBuilder();
        query.append("select ");
        entityType.concatColumns(query);
        query.append(" from \"");
        // Any double quote inside the name is doubled, and then the name is wrapped in double
        // quotes.
        query.append(entityType.getTableName().replace("\"", "\"\""));
        query.append("\"");

        // There is no order by clause, so rows come back in the database's default order.
        Cursor c = query(query);

        while ( c.moveToNext()){
             T item = loadEntity(c, className);
            list.add(item);
        }
        c.close();

        return list;
    }



    /**
     * This method provides a collection of Entity subclasses using a WHERE condition.
     * @param className Information of the class you want to be instantiated as an object from DB.
     * @param where A where condition to apply. Usage: "column = 6".
     * @param <T>
     * @return EntityCollection with all entities.
     */
    public <T extends Entity> EntityCollection<T> find(Class<T> className, String where) {
        // An empty argument array is passed, so the where clause must not contain '?'
        // placeholders.
        return findAsCharSequence(className, where, new String[0]);
    }

    /**
     * This method provides a collection of Entity subclasses using a WHERE condition.
     *
     * @param className Information of the class you want to be instantiated as an object from DB.
     * @param where A where condition to apply. Usage: "column = 6".
     * @param args Arguments to swap with '?' in the where condition
     * @param <T>
     * @return EntityCollection with all entities.
     */
    public <T extends Entity> EntityCollection<T> find(Class<T> className, String where,
                                                       Object... args) {
        EntityCollection<T> result;

        // True only when the caller passes a CharSequence array such as a String[]. Separate
        // String arguments arrive in an Object[] and go through the loop.
        if (args instanceof CharSequence[]) {
            result = findAsCharSequence(className, where, (CharSequence[]) args);
        } else {
            String[] nArgs = new String[args.length];
            for (int i = 0; i < nArgs.length; i++) {
                Object o = args[i];
                // Enums are bound by ordinal, matching how ENUM columns are stored. Other values
                // use toString, so true binds as "true", not 1. A null argument throws a
                // NullPointerException here.
                if (o.getClass().isEnum())
                    nArgs[i] = String.valueOf(((Enum<?>) o).ordinal());
                else
                    nArgs[i] = o.toString();
            }

            result = findAsCharSequence(className, where, nArgs);
        }

        return result;
    }

    /**
     * This method provides a collection of Entity subclasses using a WHERE condition.
     *
     * @param className Information of the class you want to be instantiated as an object from DB.
     * @param where A where condition to apply. Usage: "column = 6".
     * @param args Arguments to swap with '?' in the WHERE condition.
     * @param <T>
     * @return EntityCollection with all entities, ordered by unique identifier.
     */
    protected <T extends Entity> EntityCollection<T> findAsCharSequence(
            Class<T> className, String where, CharSequence[] args) {
        EntityCollection<T> list = new EntityCollection<T>();

        EntityType entityType = entityTypes.get(className);

        StringBuilder query = new StringBuilder();
        query.append("select ");
        entityType.concatColumns(query);
        query.append(" from \"");
        query.append(entityType.getTableName().replace("\"", "\"\""));
        query.append("\"");

        // A null or empty where clause selects every row.
        if (where != null && !where.isEmpty()) {
            query.append(" where ");
            query.append(where);
        }

        // Results are sorted by the unique identifier column in ascending order.
        query.append(" order by \"");
        query.append(entityType.getUniqueIdentifierColumn().replace("\"", "\"\""));
        query.append('"');
        Cursor c = query(query, args);

        while (c.moveToNext()) {
            T item = loadEntity(c, className);

            list.add(item);
        }
        c.close();

        return list;
    }

    /**
     * This method delete an Entity from Database.
     *
     * @param entity Entity to delete.
     * @return True if it was deleted, otherwise returns false.
     */
    public <T extends Entity> boolean delete(T entity){
        if (entity == null) {
            return false;
        }

        // Locks on the entity, so a concurrent persist or delete of the same object waits.
        synchronized (entity) {
            // Returns false for an entity that was never inserted or is already deleted, so
            // deleting twice does nothing.
            if (! entity.existsInLocalStorage() || entity.isDeleted()) {
                return false;
            }

            Class<? extends Entity> clazz = entity.getClass();
            EntityType entityType = entityTypes.get(clazz);

            db.delete(entityType.getTableName(), entity.getUniqueIdentifierColumn() + "=?",
                    new String[]{ String.valueOf(entity.getUniqueIdentifier()) });
            entity.deleted = true;
            // Sets the key to 0, the value that marks an entity as not stored.
            entity.set(entity.getUniqueIdentifierColumn(), new EntityValue<Integer>(0));

            return true;
        }
    }

    /**
     * This method Persists an Entity in Database.
     *
     * @param entity Entity to persist.
     * @return Entity Unique Identifier of the inserted entity. If it's negative, the insertion was wrong.
     */
    public long persist(Entity entity) {
        Class<? extends Entity> clazz = entity.getClass();
        EntityType entityType = entityTypes.get(clazz);
        long res;

        synchronized (entity) {
            // An entity with a nonzero key is updated in place; any other entity is inserted.
            if (entity.existsInLocalStorage()) {
                ContentValues cv = entity.getContentValues(entityType);
                System.out.println("Updating entity " + entity.getClass().getSimpleName()
                        + "(ID " + entity.getUniqueIdentifier() + "): " + cv);
                db.update(entityType.getTableName(), cv, entity.getUniqueIdentifierColumn()
                        + "=?", new String[]{ String.valueOf(entity.getUniqueIdentifier())});
                // The number of updated rows is not checked. The existing key is returned whether
                // or not a row matched.
                res = entity.getUniqueIdentifier();
            } else {
                ContentValues cv = entity.getContentValues(entityType);
                System.out.println("Inserting entity " + entity.getClass().getSimpleName()
                        + ": " + cv);
                // insert returns the new row id, or -1 on failure. The id is not written back into
                // the entity, so persisting it again inserts another row unless the caller sets
                // the key.
                res = db.insert(entityType.getTableName(), null, cv);
            }
        }

        entity.setEntityManager(this);

        return res;
    }

    private Cursor query(CharSequence query, CharSequence[] args) {
        // args is cast to String[], so a CharSequence[] that is not a String[] throws a
        // ClassCastException here.
        return db.rawQuery(query.toString(), (String[]) args);
    }

    private Cursor query(CharSequence query) {
        return query(query, new String[0]);
    }

    private static class EntityManagerSQLiteOpenHelper extends SQLiteOpenHelper {

        public EntityManagerSQLiteOpenHelper(Context ctx, String name, int version) {
            super(ctx, name, null, version);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // do nothing.
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Reads the registrations held by the static entityManager. A type added after the
            // database file was created gets no table.
            for (EntityType entityType : entityManager.entityTypes.values()) {
                String table = entityType.getTableName();
                StringBuilder query = new StringBuilder();
                query.append("create table \"").append(table.replace("\"", "\"\""));
                query.append("\" (");
                entityType.concatCreate(query);
                query.append(")");
                db.execSQL(query.toString());
            }
        }

    }
}
