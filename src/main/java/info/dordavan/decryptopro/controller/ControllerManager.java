/*
 * Process-wide hub that holds every code and tool, defines the message and user tables, and runs
 * encoding and decoding. Call instantiate before the first getInstance, because the constructor
 * passes the static mainActivity to every code and tool and to EntityManager.instantiate. encode
 * and decode pick a code by its index in the list, give it the arguments, run it and store the
 * result on that code. The thread variants do the same work off the caller's thread and leave the
 * result in the static tmpThreadMessage. decodeAll walks every weighted code on a worker thread,
 * pausing after each code until the UI calls UIEnded and padding each step to a minimum duration.
 */
package info.dordavan.decryptopro.controller;

import android.widget.Toast;

import info.dordavan.decryptopro.controller.codes.AESCode;
import info.dordavan.decryptopro.controller.codes.ASCIICode;
import info.dordavan.decryptopro.controller.codes.AffineCode;
import info.dordavan.decryptopro.controller.codes.AtbashCode;
import info.dordavan.decryptopro.controller.codes.Base64Code;
import info.dordavan.decryptopro.controller.codes.BinaryCode;
import info.dordavan.decryptopro.controller.codes.BlowfishCode;
import info.dordavan.decryptopro.controller.codes.BrailleCode;
import info.dordavan.decryptopro.controller.codes.CesarCode;
import info.dordavan.decryptopro.controller.codes.CharsetCode;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.controller.codes.HashCode;
import info.dordavan.decryptopro.controller.codes.HexCode;
import info.dordavan.decryptopro.controller.codes.LattinAlphabetCode;
import info.dordavan.decryptopro.controller.codes.MorseCode;
import info.dordavan.decryptopro.controller.codes.NumeralCode;
import info.dordavan.decryptopro.controller.codes.PigpenCode;
import info.dordavan.decryptopro.controller.codes.PlayFairCode;
import info.dordavan.decryptopro.controller.codes.PolybiusSquareCode;
import info.dordavan.decryptopro.controller.codes.RSACode;
import info.dordavan.decryptopro.controller.codes.RailFenceCode;
import info.dordavan.decryptopro.controller.codes.ReverseCode;
import info.dordavan.decryptopro.controller.codes.RomanCode;
import info.dordavan.decryptopro.controller.codes.RotationCode;
import info.dordavan.decryptopro.controller.codes.SGACode;
import info.dordavan.decryptopro.controller.codes.ScytaleCode;
import info.dordavan.decryptopro.controller.codes.StreamCode;
import info.dordavan.decryptopro.controller.codes.TemplarCode;
import info.dordavan.decryptopro.controller.codes.VigenereCode;
import info.dordavan.decryptopro.controller.tools.AnagramTool;
import info.dordavan.decryptopro.controller.tools.AsciiTool;
import info.dordavan.decryptopro.controller.tools.PasswordStrengthTool;
import info.dordavan.decryptopro.controller.tools.PrngTool;
import info.dordavan.decryptopro.controller.tools.QrCodeGeneratorTool;
import info.dordavan.decryptopro.controller.tools.QrCodeScannerTool;
import info.dordavan.decryptopro.controller.tools.Tool;
import info.dordavan.decryptopro.controller.tools.VigenereTool;
import info.dordavan.decryptopro.database.DataType;
import info.dordavan.decryptopro.database.EntityManager;
import info.dordavan.decryptopro.database.EntityType;
import info.dordavan.decryptopro.database.Message;
import info.dordavan.decryptopro.database.User;
import info.dordavan.decryptopro.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class ControllerManager {

	private static Dictionary dictionary;
	private EntityManager entityManager;
	private MessageController messageController;
	private UserController userController;
	private static CharSequence tmpThreadMessage;
	/**
	 * Set true when a threaded encode or decode starts, and false once it ends, whether it
	 * succeeded or failed.
	 */
	private static boolean isBeasy = false;
	private static Code code;
	private static DecodeAllRunnable decodeAllRunnable;
	private static MainActivity mainActivity;
	private static ControllerManager instance = null;
	private static List<Code> codes;
	private static List<Tool> tools;
	private static int totalWeight;
	
	public enum Process {WAITING, IN_PROGRESS, FOUND, NOT_FOUND}; 
	/**
	 * Minimum milliseconds that each code's step in decodeAll lasts, counted from the start of its
	 * decode. It is static, so a change through setDuration reaches a runnable that is already
	 * running.
	 */
	private static int DURATION = 1000;
	
	private ControllerManager() {
		// mainActivity is the static field set by instantiate; it is null here if getInstance runs
		// first.
		Code.setMainActivity(mainActivity);

		// Insertion order defines the ids: decode and encode call codes.get(codeId), so each
		// position must match the constants declared further down, such as CesarCode at 0 and
		// HashCode at 21.
		codes = new ArrayList<>();
		codes.add(new CesarCode(this, mainActivity));
		codes.add(new BinaryCode(this, mainActivity));
		codes.add(new ASCIICode(this, mainActivity));
		codes.add(new NumeralCode(this, mainActivity));
		codes.add(new RomanCode(this, mainActivity));
		codes.add(new ReverseCode(this, mainActivity));
		codes.add(new MorseCode(this, mainActivity));
		codes.add(new VigenereCode(this, mainActivity));
		codes.add(new LattinAlphabetCode(this, mainActivity));
		codes.add(new AtbashCode(this, mainActivity));
		codes.add(new AffineCode(this, mainActivity));
		codes.add(new RotationCode(this, mainActivity));
		codes.add(new PlayFairCode(this, mainActivity));
		codes.add(new PolybiusSquareCode(this, mainActivity));
		codes.add(new Base64Code(this, mainActivity));
		codes.add(new ScytaleCode(this, mainActivity));
		codes.add(new RailFenceCode(this, mainActivity));
		codes.add(new HexCode(this, mainActivity));
		codes.add(new AESCode(this, mainActivity));
		codes.add(new CharsetCode(this, mainActivity));
		codes.add(new PigpenCode(this, mainActivity));
		codes.add(new HashCode(this, mainActivity));
		codes.add(new BlowfishCode(this, mainActivity));
		codes.add(new TemplarCode(this, mainActivity));
		codes.add(new RSACode(this, mainActivity));
		codes.add(new BrailleCode(this, mainActivity));
		codes.add(new StreamCode(this, mainActivity));
		codes.add(new SGACode(this, mainActivity));

		Tool.setMainActivity(mainActivity);
		tools = new ArrayList<>();
		tools.add(new AsciiTool());
		tools.add(new VigenereTool());
		tools.add(new AnagramTool());
		tools.add(new PrngTool());
		tools.add(new PasswordStrengthTool());
		tools.add(new QrCodeGeneratorTool());
		tools.add(new QrCodeScannerTool());
		
		// totalWeight is static, so each new instance sums the weights of its own codes afresh.
		totalWeight = 0;
		for (Code code : codes) {
			totalWeight += code.getWeight();
		}

		entityManager = EntityManager.getInstance();

		// Declares the message table, keyed by message_id. code_parameter is the only column built
		// with a true factory argument.
		EntityType message = new EntityType(Message.class);
		message.setTableName("message");
		message.addColumn("message_id", DataType.longFactory(false));
		message.addColumn("name", DataType.stringFactory(false));
		message.addColumn("message_text", DataType.stringFactory(false));
		message.addColumn("message_text_decrypted", DataType.stringFactory(false));
		message.addColumn("date", DataType.longFactory(false));				
		message.addColumn("type", DataType.longFactory(false));				
		message.addColumn("code", DataType.longFactory(false));				
		message.addColumn("code_parameter", DataType.stringFactory(true));				
		message.setUniqueIdentifierColumn("message_id");

		// The user table holds only its id and the short_duration flag, which setDictionary reads
		// to choose the word list.
		EntityType user = new EntityType(User.class);
		user.setTableName("user");
		user.addColumn("user_id", DataType.longFactory(false));
		user.addColumn("short_duration", DataType.booleanFactory(false));				
		user.setUniqueIdentifierColumn("user_id");
		
		entityManager.addEntityType(message);
		entityManager.addEntityType(user);

		EntityManager.instantiate(mainActivity);
		
		// createUser persists a new User when get(1) returns null, so the user row is there before
		// setDictionary reads it.
		getUserController().createUser();
	}

	/**
	 * Clearing instance makes the next getInstance build a fresh manager with this activity, which
	 * also replaces the static code and tool lists and totalWeight.
	 */
	public static void instantiate(MainActivity mainActivity) {
		ControllerManager.mainActivity = mainActivity;
		instance = null;
	}

	/**
	 * Builds the manager on the first call after instantiate. The second null check, made under
	 * the class lock, stops two threads that passed the first check from both building one.
	 */
	public static ControllerManager getInstance() {
		if (instance == null) {
			synchronized (ControllerManager.class) {
				if (instance == null) {
					instance = new ControllerManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns at once while decode runs on a new thread. On failure a toast is shown and
	 * tmpThreadMessage keeps its previous value; isBeasy is cleared in both cases.
	 */
	public void decodeInThread(final String message, final int codeId, final List<Object> arguments) throws Exception {
		isBeasy = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					tmpThreadMessage = decode(message, codeId, arguments);
				} catch (Exception e) {
					// A toast needs the UI thread's looper.
					mainActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mainActivity, "Cannot decrypt file", Toast.LENGTH_SHORT).show();
						}
					});
				}
				isBeasy = false;
			}
		}).start();
	}

	/**
	 * Same flow as decodeInThread, but calls encode and shows the encrypt failure toast.
	 */
	public void encodeInThread(final String message, final int codeId, final List<Object> arguments) throws Exception {
		isBeasy = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					tmpThreadMessage = encode(message, codeId, arguments);
				} catch (Exception e) {
					// A toast needs the UI thread's looper.
					mainActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mainActivity, "Cannot encrypt file", Toast.LENGTH_SHORT).show();
						}
					});
				}
				isBeasy = false;
			}
		}).start();
	}

	/**
	 * codeId is a position in the list, not a lookup by getId, so an id outside 0 to 27 throws
	 * IndexOutOfBoundsException. The chosen code is also kept in the static code field, and the
	 * result is stored on it through setDecryptedMessage.
	 */
	public CharSequence decode(String message, int codeId, List<Object> arguments) throws Exception {
		code = codes.get(codeId);
		code.addArguments(arguments);
		CharSequence messageDecrypted = code.decode(message);
		code.setDecryptedMessage(messageDecrypted);
		return messageDecrypted;
	}

	/**
	 * The encoded result is stored on the code through setDecryptedMessage as well, just as decode
	 * stores its result.
	 */
	public CharSequence encode(String message, int codeId, List<Object> arguments) throws Exception {
		code = codes.get(codeId);
		code.addArguments(arguments);
		CharSequence messageEncrypted = code.encode(message);
		code.setDecryptedMessage(messageEncrypted);
		return messageEncrypted;
	}

	/**
	 * Each call replaces decodeAllRunnable, so UIEnded, stopDecoding and continueDecoding only
	 * reach the latest run. A thread started by an earlier call keeps running.
	 */
	public void decodeAll(String message) {
		decodeAllRunnable = new DecodeAllRunnable(message);
		new Thread(decodeAllRunnable).start();
	}
	
	/**
	 * Deletes every stored message; the user row is left in place.
	 */
	public void resetDatabase() {
		getMessageController().deleteMessages();
	}

	public List<Code> getCodes() {
		return codes;
	}
	
	public List<Tool> getTools() {
		return tools;
	}
	
	/**
	 * Returns the same shared list as getCodes, not a copy.
	 */
	public List<Code> getEncryptCodes() {
		return codes;
	}

	/**
	 * Works on a copy, so the shared list keeps its entries. remove with an int argument removes
	 * by position, and position 21 holds the HashCode added in the constructor.
	 */
	public List<Code> getDecryptCodes() {
		List<Code> returnCodes = new ArrayList<>();
		returnCodes.addAll(codes);
		returnCodes.remove(HASH_CODE);
		return returnCodes;
	}
	
	/**
	 * Keeps list order and returns a new list, which is empty when no code matches the category.
	 */
	public List<Code> getEncryptCodesForCategory(Code.Category category) {
		List<Code> returnCodes = new ArrayList<>();

		for (Code code : codes) {
			if (code.isFromCateogy(category)) {
				returnCodes.add(code);
			}
		}
		return returnCodes;
	}

	/**
	 * Unlike getDecryptCodes, this version drops the hash code by comparing getId with HASH_CODE
	 * rather than by position.
	 */
	public List<Code> getDecryptCodesForCategory(Code.Category category) {
		List<Code> returnCodes = new ArrayList<>();

		for (Code code : codes) {
			if (code.isFromCateogy(category) && code.getId() != HASH_CODE) {
				returnCodes.add(code);
			}
		}
		return returnCodes;
	}
	
	public static int getTotalWeight() {
		return totalWeight;
	}
	
	public void setDuration(int duration) {
		DURATION = duration;
	}
	
	/**
	 * Releases the decodeAll worker, which waits after each code until the UI calls this.
	 */
	public void UIEnded() {
		if (decodeAllRunnable != null)
			decodeAllRunnable.UIEnded();
	}

	/**
	 * Takes effect only before the next code starts; a decode already running finishes first.
	 */
	public void stopDecoding() {		
		if (decodeAllRunnable != null) 
			decodeAllRunnable.pause();
	}

	public void continueDecoding() {
		if (decodeAllRunnable != null)
			decodeAllRunnable.unPaused();
	}


	/**
	 * Created on first use and then reused for as long as this manager instance lives.
	 */
	public MessageController getMessageController() {
		if (messageController == null) {
			messageController = new MessageController(entityManager, Message.class,  this);
		}
		return messageController;
	}

	public UserController getUserController() {
		if (userController == null) {
			userController = new UserController(entityManager, User.class,  this);
		}
		return userController;
	}

	
	/**
	 * Positions in the codes list, which follow the constructor's add order. getCode matches these
	 * values against each code's getId.
	 */
	public static final int CESAR_CODE = 0;
	public static final int BINARY_CODE = 1;
	public static final int ASCII_CODE = 2;
	public static final int NUMERAL_CODE = 3;
	public static final int ROMAN_CODE = 4;
	public static final int REVERSE_CODE = 5;
	public static final int MORSE_CODE = 6;
	public static final int VIGENERE_CODE = 7;
	public static final int LATIN_CODE = 8;
	public static final int ATBASH_CODE = 9;
	public static final int AFFINE_CODE = 10;
	public static final int ROTATION_CODE = 11;
	public static final int PLAYFAIR_CODE = 12;
	public static final int POLYBIUS_SQUARE_CODE = 13;
	public static final int BASE64_CODE = 14;
	public static final int SCYTALE_CODE = 15;
	public static final int RAIL_FENCE_CODE = 16;
	public static final int HEX_CODE = 17;
	public static final int AES_CODE = 18;
	public static final int CHARSET_CODE = 19;
	public static final int PIGPEN_CODE = 20;
	public static final int HASH_CODE = 21;
	public static final int BLOWFISH_CODE = 22;
	public static final int TEMPLAR_CODE = 23;
	public static final int RSA_CODE = 24;
	public static final int BRAILLE_CODE = 25;
	public static final int STREAM_CODE = 26;
	public static final int SGA_CODE = 27;

	
	/**
	 * Linear search by getId; returns null when no code has that id.
	 */
	public Code getCode(int id) {
		for (Code code : codes) {
			if (code.getId() == id) {
				return code;
			}
		}
		return null;
	}

	/**
	 * Picks the short or full word list from the stored user's flag and shares the new Dictionary
	 * with every code through Code.setDictionary. UserController calls this again from its thread
	 * when the flag changes.
	 */
	public void setDictionary() {
		dictionary = new Dictionary(mainActivity, getUserController().getUser().getShortDuration());
		Code.setDictionary(dictionary);
	}
	

	/**
	 * Builds the dictionary on first use, which loads the whole word list on the calling thread.
	 */
	public Dictionary getDictionnary() {
		if (dictionary == null) {
			setDictionary();
		}
		return dictionary;
	}

	public boolean isDictionarySetted() {
		return dictionary != null;
	}

	public void notifyCodeProgression() {
		mainActivity.notifyCodeProgression();
	}

	public static MainActivity getMainActivity() {
		return mainActivity;
	}

	
	/**
	 * One pass of decodeAll over the weighted codes. Its lock and flags let the UI pause the pass
	 * and decide when each next code may start.
	 */
	private class DecodeAllRunnable implements Runnable {
		/**
		 * True until the UI acknowledges the code that just finished; it is set back to true at
		 * the end of each code's step.
		 */
		private boolean UIThreadInProgress = true;
		private String message;
		/**
		 * System.nanoTime at the start of the current code's decode, used to measure how long that
		 * step has taken.
		 */
		private long time;
		private int duration;
		/**
		 * volatile because pause writes it without taking the lock.
		 */
		private volatile boolean paused = false;


		public DecodeAllRunnable(String message) {
			this.message = message;
			this.time = System.nanoTime();
		}

		@Override
		public void run() {
			// Codes whose weight is 0 are left out of the pass.
			List<Code> weightedCodes = new ArrayList<>();

			for (Code code : codes) {
				if (code.getWeight() != 0) {
					weightedCodes.add(code);
				}
			}

			// Loads the dictionary on this worker thread before the first code runs, if it is not
			// loaded yet.
			if (dictionary == null) {
				setDictionary();
			}

			for (Code code : weightedCodes) {
				// Pause is checked only between codes, so a running decodeAll is not interrupted.
				// The notify in unPaused wakes this wait. The flag is read under the lock that
				// unPaused takes to notify, so that notify cannot fall before the wait.
				synchronized(this) {
					if (paused) {
						try {
							wait();
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}

				}
				try {
					// Reset for each code, so the padding below measures only this code's step.
					time = System.nanoTime();
					CharSequence decryptedMessage = code.decodeAll(message);
					// setPercentage is called on both the success path and the failure path, so
					// progress moves forward even when a code throws.
					code.setPercentage();

					// A null result means the code found no readable candidate.
					if (decryptedMessage != null) {
						code.setProcess(Process.FOUND);
						code.setDecryptedMessage(decryptedMessage);
					} else {
						code.setProcess(Process.NOT_FOUND);
					}
				} catch (Exception e) {
					e.printStackTrace();
					code.setPercentage();
					code.setProcess(Process.NOT_FOUND);
				}
				// The finish notice goes to the UI thread, and this worker then waits for UIEnded
				// in the block below.
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mainActivity.notifyCodeFinished();
					}
				});

				// Loops so that a wakeup only ends the wait once UIEnded has cleared the flag. If
				// UIEnded already ran, no wait happens. The flag is read under UIEnded's lock, so its
				// notify cannot fall between the check and the wait.
				synchronized(this) {
					while (UIThreadInProgress) {
						try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				synchronized(this) {
					try {
						// Elapsed milliseconds include the decode and the wait for the UI. With
						// DURATION at 1000, a step that took 300 ms waits 700 ms more, while a
						// step that took 1200 ms does not wait. A notify from unPaused or UIEnded
						// can end this wait early.
						duration = (int)((System.nanoTime() - time) / 1000000l);

						if (duration < DURATION) {
							wait(DURATION - duration);
						}
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}

				// Rearms the flag so the next code waits for its own UIEnded.
				UIThreadInProgress = true;
			}
		}

		/**
		 * notifyAll wakes the worker's wait for the UI; if this runs before the worker gets there,
		 * the cleared flag means it does not wait.
		 */
		public void UIEnded() {
			synchronized (this) {
				UIThreadInProgress = false;
				this.notifyAll();
			}
		}

		public void pause() {
			this.paused = true;
		}

		/**
		 * Clears the flag before taking the lock, then notify wakes a worker that is blocked in
		 * its pause wait.
		 */
		public void unPaused() {
			this.paused = false;
			synchronized(this) {
				notify();
			}
		}

	}
}
