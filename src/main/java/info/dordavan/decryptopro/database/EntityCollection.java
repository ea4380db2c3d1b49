/*
 * Typed ArrayList that EntityManager fills with loaded entities in cursor order.
 */
package info.dordavan.decryptopro.database;

import java.util.ArrayList;

public class EntityCollection<E extends Entity> extends ArrayList<E> {

}
