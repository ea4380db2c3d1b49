/*
 * Shows the home menu as six entries, each a button paired with an image, leading to decrypting,
 * encrypting, decrypting a file, encrypting a file, frequency analysis and the tools screen.
 * onCreateView reads the fragment's id from its arguments, inflates the layout and gives every
 * button and every image a click listener, and a button and its image do the same thing. Each
 * listener swaps the image to a highlighted drawable, posts a task that restores the plain
 * drawable 25 milliseconds later, then asks the base class to replace the main fragment. The two
 * file entries reuse the text fragments and only add a bundle with the flag "file" set to true.
 * The title is set later, in onActivityCreated.
 */
package info.dordavan.decryptopro.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.ToolsFragment;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * Extends SuperFragment, from which the id and title fields and replaceMainFragment used below are
 * inherited.
 */
public class MenuFragment extends SuperFragment {

    /**
     * Buttons for the six menu entries; each button's listener mirrors the one on the image of the
     * same entry.
     */
    private Button encryptButton;
    private Button decryptButton;
    private Button encryptFileButton;
    private Button decryptFileButton;
    private Button frequencyButton;
    private Button toolsButton;
    /**
     * Images beside the buttons; the listeners swap their background to show a press, and the
     * images are clickable themselves.
     */
    private ImageView encryptView;
    private ImageView decryptView;
    private ImageView encryptFileView;
    private ImageView decryptFileView;
    private ImageView frequencyView;
    private ImageView toolsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() must return a bundle here, so the fragment has to be created with
        // arguments; a missing "ID" key yields 0 from getLong.
        id = getArguments().getLong("ID");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        /* FIND ALL BUTTONS */
        encryptButton = (Button) rootView.findViewById(R.id.encrypt_button);
        decryptButton = (Button) rootView.findViewById(R.id.decrypt_button);
        encryptFileButton = (Button) rootView.findViewById(R.id.encrypt_file_button);
        decryptFileButton = (Button) rootView.findViewById(R.id.decrypt_file_button);
        frequencyButton = (Button) rootView.findViewById(R.id.frequency_button);
        toolsButton = (Button) rootView.findViewById(R.id.tools_button);

        /* FIND ALL IMAGEVIEW */
        encryptView = (ImageView) rootView.findViewById(R.id.encrypt_image);
        decryptView = (ImageView) rootView.findViewById(R.id.decrypt_image);
        encryptFileView = (ImageView) rootView.findViewById(R.id.encrypt_file_image);
        decryptFileView = (ImageView) rootView.findViewById(R.id.decrypt_file_image);
        frequencyView = (ImageView) rootView.findViewById(R.id.frequency_image);
        toolsView = (ImageView) rootView.findViewById(R.id.tools_image);

        // The decrypt button highlights its image, then opens the list of decryption codes.
        decryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orange drawable is the pressed look; the posted task below puts the plain
                // one back.
                decryptView.setBackgroundResource(R.drawable.unlock_up_orange);

                // new Handler() binds to the looper of the thread it is built on, here the main
                // thread that runs click listeners, so the restore runs on the UI thread 25
                // milliseconds later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        decryptView.setBackgroundResource(R.drawable.unlock_up);
                    }
                }, 25);

                // 0 is passed as the id argument; the target fragment is built fresh on each
                // click, so no state carries over between visits.
                replaceMainFragment(0, new CodesListDecryptFragment(), MainActivity.TRANSITION_START);
            }
        });

        // Same pattern as the decrypt button, for encryption, with the lock drawables.
        encryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                encryptView.setBackgroundResource(R.drawable.lock_up_orange);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        encryptView.setBackgroundResource(R.drawable.lock_up);
                    }
                }, 25);
                replaceMainFragment(0, new CodesListEncryptFragment(), MainActivity.TRANSITION_START);
            }
        });
        // The file variant of decryption opens the same CodesListDecryptFragment; the bundle with
        // "file" set to true is the only difference from the text decrypt entry.
        decryptFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptFileView.setBackgroundResource(R.drawable.file_unlock_click);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        decryptFileView.setBackgroundResource(R.drawable.file_unlock);
                    }
                }, 25);
                Bundle bundle = new Bundle();
                bundle.putBoolean("file", true);
                // This overload of replaceMainFragment takes the extra bundle as its fourth
                // argument.
                replaceMainFragment(0, new CodesListDecryptFragment(), MainActivity.TRANSITION_START, bundle);
            }
        });

        // Mirror of the decrypt-file entry: CodesListEncryptFragment with the "file" flag set.
        encryptFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                encryptFileView.setBackgroundResource(R.drawable.file_lock_click);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        encryptFileView.setBackgroundResource(R.drawable.file_lock);
                    }
                }, 25);

                Bundle bundle = new Bundle();
                bundle.putBoolean("file", true);
                replaceMainFragment(0, new CodesListEncryptFragment(), MainActivity.TRANSITION_START, bundle);
            }
        });

        // Opens FrequencyAnalysisFragment, flashing the chart image.
        frequencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frequencyView.setBackgroundResource(R.drawable.chart_up_orange);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frequencyView.setBackgroundResource(R.drawable.chart_up);
                    }
                }, 25);

                replaceMainFragment(0, new FrequencyAnalysisFragment(), MainActivity.TRANSITION_START);
            }
        });
        // Opens ToolsFragment from its own sub-package, flashing the tools image.
        toolsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolsView.setBackgroundResource(R.drawable.tools_orange);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toolsView.setBackgroundResource(R.drawable.tools);
                    }
                }, 25);

                replaceMainFragment(0, new ToolsFragment(), MainActivity.TRANSITION_START);
            }
        });

        // From here on the images get the same listeners as their buttons, so tapping either part
        // of an entry behaves alike; changing an entry's target means changing both listeners.
        decryptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptView.setBackgroundResource(R.drawable.unlock_up_orange);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            decryptView.setBackgroundResource(R.drawable.unlock_up);
                        }
                    }, 25);

                replaceMainFragment(0, new CodesListDecryptFragment(), MainActivity.TRANSITION_START);
            }
        });

        encryptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                encryptView.setBackgroundResource(R.drawable.lock_up_orange);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        encryptView.setBackgroundResource(R.drawable.lock_up);
                    }
                }, 25);
                replaceMainFragment(0, new CodesListEncryptFragment(), MainActivity.TRANSITION_START);
            }
        });

        decryptFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decryptFileView.setBackgroundResource(R.drawable.file_unlock_click);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        decryptFileView.setBackgroundResource(R.drawable.file_unlock);
                    }
                }, 25);

                Bundle bundle = new Bundle();
                bundle.putBoolean("file", true);
                replaceMainFragment(0, new CodesListDecryptFragment(), MainActivity.TRANSITION_START, bundle);
            }
        });

        encryptFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                encryptFileView.setBackgroundResource(R.drawable.file_lock_click);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        encryptFileView.setBackgroundResource(R.drawable.file_lock);
                    }
                }, 25);

                Bundle bundle = new Bundle();
                bundle.putBoolean("file", true);
                replaceMainFragment(0, new CodesListEncryptFragment(), MainActivity.TRANSITION_START, bundle);
            }
        });

        frequencyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frequencyView.setBackgroundResource(R.drawable.chart_up_orange);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        frequencyView.setBackgroundResource(R.drawable.chart_up);
                    }
                }, 25);

                replaceMainFragment(0, new FrequencyAnalysisFragment(), MainActivity.TRANSITION_START);
            }
        });
        toolsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolsView.setBackgroundResource(R.drawable.tools_orange);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toolsView.setBackgroundResource(R.drawable.tools);
                    }
                }, 25);
                replaceMainFragment(0, new ToolsFragment(), MainActivity.TRANSITION_START);
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the inherited title field to the menu string, after the base class's
        // onActivityCreated has run.
        title = getResources().getString(R.string.menu);
    }

    /**
     * Returns a new MenuFragment with no arguments; a caller must supply the "ID" argument before
     * onCreateView runs, since getArguments() returns null when none were set.
     */
    @Override
    public SuperFragment newInstance() {
        return new MenuFragment();
    }

    /**
     * Ties this fragment to MainActivity.MENU_ITEM.
     */
    @Override
    public int getAssociatedItem() {
        return MainActivity.MENU_ITEM;
    }

    /**
     * Has no menu items of its own; every selection goes to the base handler.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
