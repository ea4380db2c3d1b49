/*
 * Base class for controllers bound to one entity class: get looks an entity of that class up by id
 * through the shared EntityManager, and delete removes one through it.
 */
package info.dordavan.decryptopro.controller;

import info.dordavan.decryptopro.database.Entity;
import info.dordavan.decryptopro.database.EntityManager;

public abstract class Controller<T extends Entity> {
	Class<T> className;
	protected EntityManager entityManager;
	protected ControllerManager controllerManager;

	public Controller(EntityManager entityManager, Class<T> className, ControllerManager controllerManager) {
		this.className = className;
		this.entityManager = entityManager;
		this.controllerManager = controllerManager;
	}
	
	public T get(long id) {
		return entityManager.find(className, id); 
	}
	
	protected void delete(Entity entity) {
		entityManager.delete(entity);
	}
}
