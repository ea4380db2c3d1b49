/*
 * Loads a word list from a raw resource into a set of lowercase strings and scores text against
 * it. The constructor picks the short or full list from its flag and loads it at once. exist and
 * getNbWords split text into lines and then on single spaces, lowercase each piece and look it up,
 * and they treat any string that Double.parseDouble accepts as a match.
 */
package info.dordavan.decryptopro.controller;

import android.content.Context;
import android.widget.Toast;

import info.dordavan.decryptopro.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Dictionary {

	private Set<String> dictionnary; 
	private int ressourceId;
	private Context context;
	
	public Dictionary(Context context, boolean shortDuration) {
		this.context = context;
		if (shortDuration) {
			ressourceId = R.raw.dictionary_short;
		} else {
			ressourceId = R.raw.dictionary;
		}
		dictionnary = new HashSet<>();
		loadDictionary();
	}

	private void loadDictionary() {
		InputStream inputStream;
		try {
			inputStream = context.getResources().openRawResource(ressourceId);
			InputStreamReader inputreader = new InputStreamReader(inputStream);
			BufferedReader buffreader = new BufferedReader(inputreader);
			String line;
			// Each whole line, lowercased, becomes one entry; duplicate lines collapse into a
			// single set entry.
			while ((line = buffreader.readLine()) != null) {
				dictionnary.add(line.toLowerCase());
			}
			buffreader.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Error when loading dictionary", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Stops at the first word found. For "Xq hello" it returns true, while "hello," does not match
	 * because punctuation stays attached to the word. Numeric input such as "42" returns true.
	 */
	public boolean exist(String message) {
		boolean found = true;
		if (!isNumeric(message)) {
			String lines[] = message.split("\n");
			for (String sentence : lines) {
				String[] words = sentence.toLowerCase().split(" ");
			    for (String word : words) {
			      if (dictionnary.contains(word)) {
			    	  return found;
			      }
			    }
			}
			found = false;
		}
		return found;
	}
	
	/**
	 * Counts every matching piece, repeats included: "the the cat" scores 3 if both words are
	 * listed. A numeric string counts as 1.
	 */
	public int getNbWords(String message) {
		int count = 0;
		if (!isNumeric(message)) {
			String lines[] = message.split("\n");
			for (String sentence : lines) {
				String[] words = sentence.toLowerCase().split(" ");
			    for (String word : words) {
			      if (dictionnary.contains(word)) {
			    	  count++;
			      }
			    }
			}
		} else {
			count = 1;
		}
		return count;
	}
	
	/**
	 * Double.parseDouble throws NullPointerException for null, which the NumberFormatException
	 * catch does not handle.
	 */
	public boolean isNumeric(String string) {
	    boolean result = false;
	    try {
	        Double.parseDouble(string);
	        result = true;
	    } catch(NumberFormatException exc) {}
	    return result;
	}

	public int getSize() {
		return dictionnary.size();
	}

	public Iterator<String> getIterator() {
		return dictionnary.iterator();
	}
	

}
