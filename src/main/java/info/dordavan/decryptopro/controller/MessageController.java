/*
 * Keeps a lazily loaded, date-sorted cache of stored messages alongside the EntityManager.
 * getMessages loads and sorts the cache on first use. Create and update load it first, persist the
 * change and then re-sort, while deletes set it to null so the next read reloads it. get searches
 * the cache once it exists and asks the store only before then.
 */
package info.dordavan.decryptopro.controller;

import info.dordavan.decryptopro.database.EntityManager;
import info.dordavan.decryptopro.database.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageController extends Controller<Message> {
	
	/**
	 * Null until loaded, kept newest first; deleteMessage and deleteMessages set it back to null.
	 */
	public List<Message> messages;
	
	public MessageController(EntityManager entityManager,  Class className, ControllerManager controllerManager) {
		super(entityManager, className, controllerManager);
	}
	
	public void createMessage(String name, String messageText, CharSequence messageDecrypted, long date, Message.Type type, int code, String codeParameter) {
		// messageDecrypted must not be null, since toString is called on it.
		Message message = new Message(name, messageText, messageDecrypted.toString(), date, type, code, codeParameter);
		// The cache is loaded first, so that it keeps every stored message, then holds the stored
		// copy fetched by the new id.
		getMessages();
		long id = entityManager.persist(message);
		messages.add(super.get(id));
		sortMessagesByDate();
	}

	public void updateMessage(long id, String name, String messageText, CharSequence messageDecrypted, long date, Message.Type type, int code, String codeParameter) {
		// The cache is loaded first, so that the message changed is the cached one that is sorted.
		getMessages();
		Message message = get(id);
		message.setName(name);
		message.setMessage(messageText);
		message.setMessageDecrypted(messageDecrypted.toString());
		message.setDate(date);
		message.setType(type);
		message.setCode(code);
		message.setCodeParameter(codeParameter);
		entityManager.persist(message);
		sortMessagesByDate();
	}
	
	/**
	 * Sets the cache to null instead of removing the entry, so the next getMessages reloads it
	 * from the store.
	 */
	public void deleteMessage(long id) {
		entityManager.delete(get(id));
		messages = null;
	}
	
	public void deleteMessages() {
		if (messages == null) {
			messages = entityManager.getEntities(Message.class);
		}
		for (Message message : messages) {
			entityManager.delete(message);
		}
		messages = null;
	}
	
	public List<Message> getMessages() {
		if (messages == null) {
			messages = entityManager.getEntities(Message.class);
			sortMessagesByDate();
		}
		return messages;
	}
	
	/**
	 * Once the cache is loaded, an id missing from it returns null, even if the store holds that
	 * id; updateMessage would then throw on its first setter.
	 */
	@Override
	public Message get(long id) {
		if (messages != null) {
			for (Message message : messages) {
				if (message.getId() == id) {
					return message;
				}
			}
			return null;
		} else {
			return super.get(id);
		}
	}
	
	/**
	 * Selection sort, newest first, that empties the cache list and replaces it. Dates 5, 9, 5
	 * come out as 9, then the first 5, then the second 5.
	 */
	private void sortMessagesByDate() {
		List<Message> result = new ArrayList<>();
		while (!messages.isEmpty()) {
			int index = findMax(messages);
			result.add(messages.get(index));
			messages.remove(index);
		}
		messages = result;
	}
	
	private int findMax(List<Message> messages) {
		int index = 0;
		long max = Long.MIN_VALUE;
		int i = 0;
		for (Message message : messages) {
			// The strict greater-than keeps the earliest of equal dates, so messages with the same
			// date keep their relative order.
			if (message.getDate() > max) {
				max = message.getDate();
				index = i;
			}
			i++;
		}
		return index;
	}
	
	
	
}
