package info.dordavan.decryptopro.database;

/**
 * <p>
 *     This class is responsible for defining  what type is assigned to each column in SQLite DB
 *     As default, could be 6 data types.
 *     1. LONG    -> Long
 *     2. STRING  -> String
 *     3. DATE    -> Calendar
 *     4. BOOLEAN -> Boolean
 *     5. DOUBLE  -> Double
 *     6. ENUM    -> Enumerations
 * </p>
 *
 */

public class DataType {


    /**
     * Default Data types
     */
    public enum Type {LONG, STRING, DATE, BOOLEAN, DOUBLE, ENUM}

    private Type type;
    /**
     * Nullable by default. Only the enum constructor and the two-argument constructor can make a
     * column non-null.
     */
    private boolean nullAllowed = true;
    private Class<? extends Enum> enumClass;

    public DataType(Type type, boolean nullAllowed){

        this.nullAllowed = nullAllowed;
        this.type = type;
    }

    /**
     * Enum columns are always non-null. They are stored by ordinal, and getContentValues has no
     * null branch for ENUM.
     */
    public DataType(Class<? extends Enum> className){
        this.nullAllowed = false;
        type= Type.ENUM;
        // Kept so that a stored ordinal can be mapped back to a constant of this enum class when
        // rows are loaded.
        enumClass=className;
    }

    public DataType(Type type){
        // The one-argument form allows null.
        this(type,true);
    }

    /**
     * Set if this attribute could be null or not.
     *
     * @param nullAllowed true if this entity could be null
     */

    public void setNullAllowed(boolean nullAllowed) {
        this.nullAllowed = nullAllowed;
    }

    /**
     * Check if DataType is the same
     * @return boolean
     * */

    public boolean is(Type type){
        // Compares by identity, which is enough for enum constants.
        return type == this.type;
    }
    public Type getType(){
        return type;
    }

    /**
     * Create an ENUM DataType for the given enumeration, which isn't allowed to be null
     * @return DataType of the enumeration
     * */

    public static DataType enumFactory(Class<? extends Enum> className){
        return new DataType(className);
    }

    /**
     * Create a LONG DataType, which is allowed to be null
     * @return DataType entity
     * */

    public static DataType longFactory(){
        // The factories without an argument create nullable columns. Pass false to forbid null.
        return longFactory(true);
    }
    public static DataType longFactory(boolean nullAllowed){
        return new DataType(Type.LONG,nullAllowed);
    }

    public static DataType stringFactory() {
        return stringFactory(true);
    }
    public static DataType stringFactory(boolean nullAllowed){ return new DataType(Type.STRING,nullAllowed);}

    public static DataType dateFactory(){
        return dateFactory(true);
    }
    public static DataType dateFactory(boolean nullAllowed){
        return new DataType(Type.DATE,nullAllowed);
    }

    public static DataType booleanFactory(){
        return booleanFactory(true);
    }
    public static DataType booleanFactory(boolean nullAllowed){
        return new DataType(Type.BOOLEAN,nullAllowed);
    }

    public static DataType doubleFactory(){
        return doubleFactory(true);
    }
    public static DataType doubleFactory(boolean nullAllowed){
        return new DataType(Type.DOUBLE,nullAllowed);
    }

    public boolean isNullAllowed(){
        return nullAllowed;
    }

    public Class<? extends Enum> getEnum(){
        return enumClass;
    }
}
