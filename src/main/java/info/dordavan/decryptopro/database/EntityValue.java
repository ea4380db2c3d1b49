/*
 * Wraps one possibly null value for reading, replacing and comparing.
 */
package info.dordavan.decryptopro.database;

public class EntityValue<T> {
    private T value;

	public EntityValue(T value) {
        setValue(value);
	}

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

	/**
	 * A null value matches a null holder or null value; otherwise both values must be equal.
	 */
	public boolean equals(EntityValue<T> cmp) {
		if (value == null)
			return cmp == null || cmp.value == null;
		return cmp != null && cmp.value != null && value.equals(cmp.value);
	}

    public boolean isNull() {
        return value == null;
    }
}
