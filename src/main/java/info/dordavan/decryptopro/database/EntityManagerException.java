/*
 * Unchecked exception for unknown keys, undefined entity types and value-type mismatches.
 */
package info.dordavan.decryptopro.database;

public class EntityManagerException extends RuntimeException {
    public EntityManagerException(String message) {
        super(message);
    }
}
