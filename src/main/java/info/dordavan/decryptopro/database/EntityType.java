package info.dordavan.decryptopro.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describes one table: column names with their types in insertion order, which column is the
 * unique identifier, and the entity class whose rows it holds.
 */
public class EntityType {
    private String tableName;
    private ConcurrentHashMap<String, DataType> columns = new ConcurrentHashMap<String, DataType>();
    private ArrayList<String> columnOrder = new ArrayList<String>();
    private String[] sortedColumns = null;
    private String uniqueIdentifierColumn;
    private Class<? extends Entity> className;
    private StringBuilder concat;

    public EntityType(Class<? extends Entity> className) {
        this.className = className;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Columns keep the order they are added in, and that order drives getColumns, concatCreate and
     * concatColumns. Returns this so calls can be chained.
     */
    public EntityType addColumn(String name, DataType type) {
        boolean first = columns.isEmpty();
        columns.put(name, type);
        columnOrder.add(name);
        // The column lists built so far lack this column, so they are built again on next use.
        sortedColumns = null;
        concat = null;
        // Only the very first column becomes the identifier on its own, and only if it holds a
        // long. Otherwise the identifier stays unset until setUniqueIdentifierColumn is called.
        if (first && type.is(DataType.Type.LONG))
            uniqueIdentifierColumn = name;
        return this;
    }

    public String getUniqueIdentifierColumn() {
        return this.uniqueIdentifierColumn;
    }

    /**
     * Accepts only a column already added with type LONG. Anything else throws and leaves the
     * current identifier as it was.
     */
    public void setUniqueIdentifierColumn(String identifier) {
        if (!columns.containsKey(identifier))
            throw new EntityManagerException("Unknown unique identifier");
        else if (!columns.get(identifier).is(DataType.Type.LONG))
            throw new EntityManagerException("Unique identifier is not a long");
        this.uniqueIdentifierColumn = identifier;
    }

    public Class<? extends Entity> getClassName() {
        return this.className;
    }

    public String getTableName() {
        return this.tableName;
    }

    /**
     * The array is built on the first call and that same array is returned afterwards, until a
     * column is added.
     */
    public String[] getColumns() {
        if (sortedColumns == null)
            sortedColumns = columnOrder.toArray(new String[0]);
        return sortedColumns;
    }

    /**
     * Appends comma-separated column definitions for a create statement, e.g. "id" integer primary
     * key,"name" text,"score" real. LONG, DATE, BOOLEAN and ENUM are all stored as integer. A
     * double quote inside a name is doubled, as SQL escapes it.
     */
    public void concatCreate(StringBuilder builder) {
        String column, columnEscaped, separator = "";
        DataType type;

        for (Iterator<String> it = columnOrder.iterator(); it.hasNext(); ) {
            column = it.next();
            type = columns.get(column);
            columnEscaped = column.replace("\"", "\"\"");

            builder.append(separator).append('\"').append(columnEscaped).append("\" ");

            switch (type.getType()) {
                case LONG:
                case DATE:
                case BOOLEAN:
                case ENUM:
                    builder.append("integer");
                    break;
                case STRING:
                    builder.append("text");
                    break;
                case DOUBLE:
                    builder.append("real");
                    break;
            }

            if (column.equals(uniqueIdentifierColumn))
                builder.append(" primary key");

            separator = ",";
        }
    }

    protected DataType.Type getType(String name) {
        DataType type = columns.get(name);
        return type == null ? null : type.getType();
    }

    /**
     * An unknown column gives null, but a known column of another type throws.
     */
    protected Class<? extends Enum> getEnumType(String name) {
        DataType type = columns.get(name);
        if (type == null)
            return null;
        if (!type.is(DataType.Type.ENUM))
            throw new IllegalArgumentException("Column is not an enum");
        return type.getEnum();
    }

    public StringBuilder concatColumns() {
        StringBuilder columnsBuilder = new StringBuilder();
        concatColumns(columnsBuilder);
        return columnsBuilder;
    }

    public StringBuilder concatColumns(StringBuilder columnsBuilder) {
        return concatColumns(columnsBuilder, null);
    }

    /**
     * Appends comma-separated "table"."column" pairs. The alias is used in place of the table name
     * when it is not null. The list built with the table name is kept in concat and appended on
     * every later call without an alias.
     */
    public StringBuilder concatColumns(StringBuilder columnsBuilder, String aliasTableName) {
        if (concat != null && aliasTableName == null) {
            if (columnsBuilder != null)
                columnsBuilder.append(concat);
        } else {
            StringBuilder concat = new StringBuilder();
            String column, columnEscaped, separator = "", aliasTableNameEscaped;
            for (Iterator<String> it = columnOrder.iterator(); it.hasNext();) {
                column = it.next();
                columnEscaped = column.replace("\"", "\"\"");

                if (aliasTableName == null)
                    aliasTableNameEscaped = this.tableName;
                else
                    aliasTableNameEscaped = aliasTableName;

                aliasTableNameEscaped = "\"" + aliasTableNameEscaped.replace("\"", "\"\"") + "\".";

                concat.append(separator).append(aliasTableNameEscaped).append('\"').append(columnEscaped).append('\"');


                separator = ",";
            }
            if (aliasTableName == null)
                this.concat = concat;
            // With a null builder the list is only built, and kept when there is no alias, and null
            // is returned.
            if (columnsBuilder != null)
                columnsBuilder.append(concat);
        }
        return columnsBuilder;
    }
}
