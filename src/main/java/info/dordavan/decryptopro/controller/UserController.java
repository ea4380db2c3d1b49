package info.dordavan.decryptopro.controller;

import info.dordavan.decryptopro.database.EntityManager;
import info.dordavan.decryptopro.database.User;

/**
 * Manages the single user, always looked up with id 1.
 */
public class UserController extends Controller<User> {
	
	private static final long DURATION = 86400000l;
	
	public UserController(EntityManager entityManager,  Class<User> className, ControllerManager controllerManager) {
		super(entityManager, className, controllerManager);
	}
	
	public void createUser() {
		User user = get(1);
		if (user == null) {
			User newUser = new User();
			entityManager.persist(newUser);
		}
	}
	
	/**
	 * Runs only when the flag actually changes. The flag update, save and dictionary reload happen
	 * off the calling thread; the dictionary reads the saved flag.
	 */
	public void updateUserShortDuration(final boolean shortDuration) {
		final User user = get(1);
		final boolean currentShortDuration = user.getShortDuration();
		if (currentShortDuration != shortDuration) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					user.setShortDuration(shortDuration);
					entityManager.persist(user);
					controllerManager.setDictionary();
				}
			}).start();
		} 
	}
	
	public User getUser() {
		return get(1);
	}

}
