package info.dordavan.decryptopro.ui.fragments.toolsFragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.adapters.AnagramAdapter;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment used to list all the available anagrams of a word, if any
 */
public class AnagramFragment extends SuperFragment {
    private TextView anagramLoading;
    private EditText anagramText;
    private Button searchButton;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private static HashMap<Character, Long> primes;
    private List<String> anagrams;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        id = getArguments().getLong("ID");
        // Rebuilds the static letter-to-prime map on every view creation. isValid and computeScore
        // read it, so it must exist before the first search.
        initPrimes();

        final View rootView = inflater.inflate(R.layout.fragment_anagram, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.anagram_list_recycler_view);
        anagramText = (EditText) rootView.findViewById(R.id.anagram_edit_text);
        searchButton = (Button) rootView.findViewById(R.id.anagram_search_button);
        anagramLoading = (TextView) rootView.findViewById(R.id.anagram_loading);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anagramLoading.setVisibility(View.VISIBLE);
                anagramText.setVisibility(View.GONE);

                // We need to postpone the computation of anagrams else the anagramLoading
                // won't be visible
                Handler handler = new Handler();
                // The Handler is bound to the thread that creates it, here the UI thread. The
                // search itself still runs on the UI thread, only after the loading text has had
                // 200 ms to be drawn.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        computeAnagrams(anagramText.getText().toString());
                        ((AnagramAdapter) adapter).changeAnagrams(anagrams);
                        anagramLoading.setVisibility(View.GONE);
                        anagramText.setVisibility(View.VISIBLE);

                    }
                }, 200);
            }
        });

        return rootView;
    }

    /**
     * Initialize the HashMap mapping each letter to the prime used by the algorithm
     */
    private void initPrimes() {
        primes = new HashMap<>();

        primes.put('a', 2L);
        primes.put('b', 3L);
        primes.put('c', 5L);
        primes.put('d', 7L);
        primes.put('e', 11L);
        primes.put('f', 13L);
        primes.put('g', 17L);
        primes.put('h', 19L);
        primes.put('i', 23L);
        primes.put('j', 29L);
        primes.put('k', 31L);
        primes.put('l', 37L);
        primes.put('m', 41L);
        primes.put('n', 43L);
        primes.put('o', 47L);
        primes.put('p', 53L);
        primes.put('q', 59L);
        primes.put('r', 61L);
        primes.put('s', 67L);
        primes.put('t', 71L);
        primes.put('u', 73L);
        primes.put('v', 79L);
        primes.put('w', 83L);
        primes.put('x', 89L);
        primes.put('y', 97L);
        primes.put('z', 101L);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title = getResources().getString(R.string.anagram);

        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AnagramAdapter(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public int getAssociatedItem() {
        return 0;
    }

    @Override
    public SuperFragment newInstance() {
        return new AnagramFragment();
    }

    /**
     * Compute the anagrams of the word
     *
     * @param text word to compute the anagrams from
     */
    private void computeAnagrams(String text) {
        // A fresh list on every search, so earlier results never carry over.
        anagrams = new ArrayList<>();
        Iterator<String> iterator = controllerManager.getDictionnary().getIterator();

        // Decompose accented characters into base letter and combining mark (NFD)
        text = Normalizer.normalize(text.toLowerCase(), Normalizer.Form.NFD);

        // Empty input shows the error toast instead of searching. So does any character outside a
        // to z after lowercasing and NFD, such as spaces, digits or the combining mark of an
        // accented letter.
        if (!text.isEmpty() && isValid(text)) {
            while (iterator.hasNext()) {
                String dictionnaryWord = iterator.next();
                // Dictionary words are decomposed but not lowercased here. isValid and
                // computeScore lowercase them, but the list keeps each word as decomposed.
                dictionnaryWord = Normalizer.normalize(dictionnaryWord, Normalizer.Form.NFD);

                // isValid must run first, because computeScore unboxes primes.get, which is null
                // for a character outside the map.
                if (isValid(dictionnaryWord) && isAnagram(text, dictionnaryWord)) {
                    anagrams.add(dictionnaryWord);
                }

            }
            // The input is not listed as its own anagram. Only an exact match of the lowercased
            // input is removed, and only its first occurrence.
            if (anagrams.contains(text)) {
                anagrams.remove(text);
            }
            if (anagrams.isEmpty()) {
                Toast.makeText(getActivity(), getString(R.string.anagram_empty), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.anagram_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Check if the word is valid i.e only contains valid characters (a to z)
     *
     * @param word word to check
     * @return if the word is valid
     */
    private boolean isValid(String word) {
        // An empty word passes, since the loop never runs. Any character without a prime fails,
        // including whitespace and combining marks.
        word = word.toLowerCase();
        for (int i = 0; i < word.length(); i++) {
            if (!primes.containsKey(word.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if the two words are anagrams
     *
     * @param word1 first word
     * @param word2 second word
     * @return true if they are anagrams
     */
    private boolean isAnagram(String word1, String word2) {
        // Each letter has its own prime, so two products are equal exactly when both words use the
        // same letters the same number of times, in any order.
        return computeScore(word1) == computeScore(word2);
    }

    /**
     * Compute the score of the words. The algorithm consists of multiplying the prime of each characters of the word
     * @param word word to score
     * @return product of the primes of its characters
     */
    private long computeScore(String word) {
        word = word.toLowerCase();
        // Starts at 1, so an empty word scores 1. For example, "dog" is 7 × 47 × 17 = 5593, and
        // "god" is 17 × 47 × 7 = 5593.
        long score = 1;
        for (int i = 0; i < word.length(); i++) {
            score *= primes.get(word.charAt(i));
        }

        return score;
    }
}
