/*
 * Hosts the app's screens as SuperFragment instances in a main pane and, on layouts that have one,
 * a dual pane beside it. onCreate picks the first screen from the launching intent and builds the
 * drawer items, and later screen changes go through replaceMainFragment or replaceDualFragment.
 * Two parallel stacks hold the fragments and bundles saved by TRANSITION_START, and back() unwinds
 * them. The options menu and action bar title are rebuilt from the fragment classes the panes
 * show.
 */
package info.dordavan.decryptopro.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.ControllerManager;
import info.dordavan.decryptopro.ui.drawerItems.CodeItem;
import info.dordavan.decryptopro.ui.drawerItems.DecryptAllItem;
import info.dordavan.decryptopro.ui.drawerItems.DecryptFileItem;
import info.dordavan.decryptopro.ui.drawerItems.DecryptItem;
import info.dordavan.decryptopro.ui.drawerItems.DrawerItem;
import info.dordavan.decryptopro.ui.drawerItems.EncryptFileItem;
import info.dordavan.decryptopro.ui.drawerItems.EncryptItem;
import info.dordavan.decryptopro.ui.drawerItems.FrequencyItem;
import info.dordavan.decryptopro.ui.drawerItems.MenuItem;
import info.dordavan.decryptopro.ui.drawerItems.MessagesItem;
import info.dordavan.decryptopro.ui.drawerItems.ParametersItem;
import info.dordavan.decryptopro.ui.fragments.CodesListDecryptFragment;
import info.dordavan.decryptopro.ui.fragments.CodesListDescFragment;
import info.dordavan.decryptopro.ui.fragments.CodesListEncryptFragment;
import info.dordavan.decryptopro.ui.fragments.DecryptAllFragment;
import info.dordavan.decryptopro.ui.fragments.EmptyFragment;
import info.dordavan.decryptopro.ui.fragments.FrequencyAnalysisFragment;
import info.dordavan.decryptopro.ui.fragments.MenuFragment;
import info.dordavan.decryptopro.ui.fragments.MessageFragment;
import info.dordavan.decryptopro.ui.fragments.MessagesListFragment;
import info.dordavan.decryptopro.ui.fragments.NavigationDrawerFragment;
import info.dordavan.decryptopro.ui.fragments.OptionsFragment;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decryptopro.ui.fragments.encryptFragments.EncryptFragment;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.ScannerResultFragment;

import java.util.ArrayList;
import java.util.Stack;

public class MainActivity extends AppCompatActivity {

	/**
	 * Transition codes for the replace methods. Only TRANSITION_START saves the outgoing main
	 * fragment for back. TRANSITION_START_NOT_SAVED animates the same way without saving, and only
	 * the dual pane handles TRANSITION_START_NO_OUT. NO_TRANSITION also keeps the dual frame
	 * hidden.
	 */
	public static final int NO_TRANSITION = -1;
	public static final int TRANSITION_START_NO_OUT = 0;
	public static final int TRANSITION_START = 1;
	public final static int TRANSITION_BACK = 2;
	public final static int TRANSITION_START_NOT_SAVED = 3;

    /**
     * Drawer item indices, in the same order as the items built in onCreate. The text and file
     * entries share fragment classes and are told apart by this number.
     */
    public final static int MENU_ITEM = 0;
    public final static int ENCRYPT_ITEM = 1;
    public final static int DECRYPT_ITEM = 2;
    public final static int ENCRYPT_FILE_ITEM = 3;
    public final static int DECRYPT_FILE_ITEM = 4;
    public final static int DECRYPT_ALL_ITEM = 5;
    public final static int CODES_ITEM = 6;
    public final static int FREQUENCY_ITEM = 7;
	public final static int MESSAGES_ITEM = 8;
    public final static int OPTIONS_ITEM = 9;

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment navigationDrawerFragment;




	private FragmentManager fragmentManager;
	/**
	 * The fragments now placed in each pane. dualFragment stays null until replaceDualFragment
	 * first runs in a dual-pane layout.
	 */
	private SuperFragment mainFragment, dualFragment;

	private float x1, x2;
	private FrameLayout mainView, dualView;
	/**
	 * Parallel stacks: TRANSITION_START pushes the outgoing fragment and its bundle together, and
	 * back() pops them in pairs, so the top bundle belongs to the top fragment.
	 */
	private Stack<SuperFragment> superFragmentStack;
	private Stack<Bundle> fragmentsBundleStack;

	/**
	 * Set by modifyOptionsMenu so the next onCreateOptionsMenu inflates the message menu. That
	 * call clears it, so the request lasts one rebuild.
	 */
	private boolean optionsMenuMessage;
	private int width, height;
	private boolean dualPane;

	private Menu menu;

	/**
	 * Arguments of the current main fragment, pushed with it on TRANSITION_START so that back()
	 * can rebuild it with the same arguments.
	 */
	private Bundle mainBundle = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		optionsMenuMessage = false;
        
        ControllerManager.instantiate(this);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;

		superFragmentStack = new Stack<SuperFragment>();
		fragmentsBundleStack = new Stack<Bundle>();

		SuperFragment.initializeMainActivity(this);

		fragmentManager = getSupportFragmentManager();

		navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
			.findFragmentById(R.id.navigation_drawer);

		// Set up the drawer.
		navigationDrawerFragment.setUp(R.id.navigation_drawer,
			(DrawerLayout) findViewById(R.id.drawer_layout));

		mainView = (FrameLayout) findViewById(R.id.main_fragment);
		dualView = (FrameLayout) findViewById(R.id.dual_fragment);

		// Dual-pane mode is decided once, here. It is on only when the layout has a dual_fragment
		// frame that starts visible. The frame is hidden right away and shown again only when a
		// dual fragment is placed.
		dualPane = dualView != null && dualView.getVisibility() == View.VISIBLE;

		if (dualPane) {
			hideDualFragment();
		}

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // A text/plain share opens the dialog that asks whether to encrypt or decrypt the shared
        // text. Any other shared type only shows a toast.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String message = intent.getStringExtra(Intent.EXTRA_TEXT);
                launchAlertDialog(message);
            }
            else {
                Toast.makeText(this, getResources().getString(R.string.type_not_supported), Toast.LENGTH_SHORT).show();
            }
        }

		String result = intent.getStringExtra("result");
		String resultType;

		// A result extra opens ScannerResultFragment with TRANSITION_START_NOT_SAVED, so nothing
		// is pushed, and back() from it takes the empty-stack branch and shows MenuFragment.
		if (result != null) {
			resultType = intent.getStringExtra("result_type");
			mainFragment = new ScannerResultFragment();
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			bundle.putString("result_type", resultType);
			replaceMainFragment(0, mainFragment, TRANSITION_START_NOT_SAVED, bundle);
		} else {
			// mainFragment is assigned before the call, so TRANSITION_START pushes this same
			// MenuFragment with an empty bundle. That bottom entry is what makes back() from the
			// menu open the home screen.
			mainFragment = new MenuFragment();
			this.replaceMainFragment(0, mainFragment, TRANSITION_START);
		}

        ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();
        items.add(new MenuItem(this, 0, MenuFragment.class));
        items.add(new EncryptItem(this, 0, CodesListEncryptFragment.class));
        items.add(new DecryptItem(this, 0, CodesListDecryptFragment.class));
        items.add(new EncryptFileItem(this, 0, CodesListEncryptFragment.class));
        items.add(new DecryptFileItem(this, 0, CodesListDecryptFragment.class));
        items.add(new DecryptAllItem(this, 0, DecryptAllFragment.class));
        items.add(new CodeItem(this, 0, CodesListDescFragment.class));
        items.add(new FrequencyItem(this, 0, FrequencyAnalysisFragment.class));
        items.add(new MessagesItem(this, 0, MessagesListFragment.class));
        items.add(new ParametersItem(this, 0, OptionsFragment.class));
        updateNavigationDrawer(items, mainFragment);

		navigationDrawerFragment.itemSelected(MENU_ITEM);
	}

	/**
	 * The title comes from the main fragment, even while the dual pane shows another one.
	 */
	public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            if (mainFragment != null)
                actionBar.setTitle(mainFragment.getTitle());
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu m) {
		menu = m;
		if (optionsMenuMessage) {
			getMenuInflater().inflate(R.menu.menu_message_options, menu);
			optionsMenuMessage = false;
		} else {
			if (DecryptFragment.class.isAssignableFrom(mainFragment.getClass()) ||
                (dualFragment != null && DecryptFragment.class.isAssignableFrom(dualFragment.getClass()))) {
				getMenuInflater().inflate(R.menu.menu_decryt_all, menu);
			} else if (EncryptFragment.class.isAssignableFrom(mainFragment.getClass()) ||
                (dualFragment != null && EncryptFragment.class.isAssignableFrom(dualFragment.getClass()))) {
				getMenuInflater().inflate(R.menu.menu_decryt_all, menu);
			} else if (mainFragment instanceof DecryptAllFragment ||
                (dualFragment != null && dualFragment instanceof DecryptAllFragment)) {
				getMenuInflater().inflate(R.menu.menu_decryt_all, menu);
			}
			else if (mainFragment instanceof  MessageFragment ||
                (dualFragment != null && dualFragment instanceof  MessageFragment)) {
				getMenuInflater().inflate(R.menu.menu_message_options, menu);
			}
            else if (mainFragment instanceof MessagesListFragment ||
                (dualFragment != null && dualFragment instanceof MessagesListFragment)) {
                getMenuInflater().inflate(R.menu.menu_search, menu);
            }
			else
				getMenuInflater().inflate(R.menu.menu_main, menu);
		}
		restoreActionBar();
		return true;
	}

	public void replaceMainFragment(long id, SuperFragment fragment, int transition) {
		replaceMainFragment(id, fragment, transition, new Bundle());
	}

	/**
	 * The id goes into the bundle under ID, which back() reads to restore it. Only
	 * TRANSITION_START saves the outgoing fragment, so back steps, which use TRANSITION_BACK, push
	 * nothing. commitAllowingStateLoss lets the swap run even after the activity's state was
	 * saved. Changing the main pane also empties the dual pane and highlights the new fragment's
	 * drawer item.
	 */
	public void replaceMainFragment(long id, SuperFragment fragment, int transition, Bundle bundle) {
		bundle.putLong("ID", id);

		if (transition == TRANSITION_START) {
			superFragmentStack.push(mainFragment);
			fragmentsBundleStack.push(mainBundle);
		}

		mainBundle = bundle;
		mainFragment = fragment;
		mainFragment.setArguments(bundle);

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Codes with no case here, such as NO_TRANSITION, swap fragments with no custom animation.
		switch (transition) {
			case TRANSITION_START:
			case TRANSITION_START_NOT_SAVED:
				fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
				break;
			case TRANSITION_BACK:
				fragmentTransaction.setCustomAnimations(R.anim.slide_back_out, R.anim.slide_back_in);
				break;
		}
		fragmentTransaction.replace(R.id.main_fragment, mainFragment).commitAllowingStateLoss();

		if(dualPane())
			hideDualFragment();
		navigationDrawerFragment.itemSelected(mainFragment.getAssociatedItem());
	}

	public void replaceDualFragment(long id, SuperFragment fragment, int transition) {
		replaceDualFragment(id, fragment, transition, new Bundle());
	}

	/**
	 * Without a dual pane the fragment is dropped: a toast shows, and MenuFragment opens with
	 * TRANSITION_START, which saves the current screen for back. With a dual pane, every
	 * transition except NO_TRANSITION also makes the frame visible. hideDualFragment relies on
	 * that to empty the pane while it stays hidden.
	 */
	public void replaceDualFragment(long id, SuperFragment fragment, int transition, Bundle bundle) {
		if(!dualPane()) {
			Toast.makeText(this, getResources().getString(R.string.dual_pane_error), Toast.LENGTH_SHORT).show();
			replaceMainFragment(0, new MenuFragment(), TRANSITION_START);
		}
		else {
			bundle.putLong("ID", id);
			dualFragment = fragment;
			dualFragment.setArguments(bundle);

			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			switch (transition) {
				// Slides the new fragment in with no exit animation for the one it replaces.
				case TRANSITION_START_NO_OUT:
					fragmentTransaction.setCustomAnimations(R.anim.slide_in, 0);
					break;
				case TRANSITION_START:
				case TRANSITION_START_NOT_SAVED:
					fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
					break;
				case TRANSITION_BACK:
					fragmentTransaction.setCustomAnimations(R.anim.slide_back_out, R.anim.slide_back_in);
					break;
			}
			fragmentTransaction.replace(R.id.dual_fragment, dualFragment).commitAllowingStateLoss();

			if (transition != NO_TRANSITION)
				displayDualFragment();
		}
	}

    /**
     * Routes the items by which pane holds the fragment, compared with equals. A fragment in
     * neither pane changes nothing.
     */
    public void updateNavigationDrawer(ArrayList<DrawerItem> items, SuperFragment fragment) {
        if (fragment.equals(mainFragment))
            navigationDrawerFragment.updateMainItems(items);
        else if (fragment.equals(dualFragment))
            navigationDrawerFragment.updateDualItems(items);
    }

	/**
	 * The back key is always consumed and handled by back(), so the default back handling is not
	 * reached from here. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean consumed = false;
		// On back pressed
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			back();
			consumed = true;
		}
		else
			consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}

	public void back() {
		back(null);
	}

	/**
	 * A visible dual pane is closed first. Otherwise saved entries are popped, skipping those
	 * whose class matches the current main fragment, and the first different one is shown with its
	 * bundle. Given arguments are merged into that bundle and override its keys. Trace: going from
	 * the menu to a code list and then to an encrypt screen leaves the stack as MenuFragment,
	 * MenuFragment, code list. Back then shows the list, then the menu. A third back finds only a
	 * MenuFragment of the same class, empties the stack and opens the home screen.
	 */
	public void back(Bundle arguments) {
		if (dualPane && dualView.getVisibility() == View.VISIBLE)
			hideDualFragment();
		else if (!superFragmentStack.isEmpty()) {
			Bundle bundle = fragmentsBundleStack.pop();
			if (arguments != null)
				bundle.putAll(arguments);
			long id = bundle.getLong("ID");
			while (!superFragmentStack.isEmpty()) {
				SuperFragment oldFragment = superFragmentStack.pop();
				if (oldFragment.getClass() != mainFragment.getClass()) {
					// ID is removed here, and replaceMainFragment writes it back from id.
					bundle.remove("ID");
					replaceMainFragment(id, oldFragment.newInstance(), TRANSITION_BACK, bundle);
					return;
				}
				if (superFragmentStack.isEmpty()) {
					if (oldFragment instanceof MenuFragment) {
						// Opens the home screen without finishing this activity.
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					}
					else
						replaceMainFragment(0, new MenuFragment(), TRANSITION_BACK);
					return;
				}
				bundle = fragmentsBundleStack.pop();
				if (arguments != null)
					bundle.putAll(arguments);
				id = bundle.getLong("ID");
			}
		}
		else if (mainFragment instanceof MenuFragment) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
		else
			replaceMainFragment(0, new MenuFragment(), TRANSITION_BACK);
	}

	/**
	 * invalidateOptionsMenu makes the framework call onCreateOptionsMenu again, where the flag
	 * takes effect.
	 */
	public void modifyOptionsMenu() {
		optionsMenuMessage = true;
		invalidateOptionsMenu();
	}

	public void resetOptionsMenu() {
		optionsMenuMessage = false;
		invalidateOptionsMenu();
	}

	/**
	 * Only a DecryptAllFragment in the main pane receives the call; otherwise it is dropped.
	 */
	public void notifyCodeFinished() {
		if (mainFragment instanceof DecryptAllFragment)
			((DecryptAllFragment) mainFragment).notifyCodeFinished();
	}

	public void notifyCodeProgression() {
		if (mainFragment instanceof DecryptAllFragment)
			((DecryptAllFragment) mainFragment).notifyCodeProgression();
	}

	/**
	 * Needs a dual-pane layout, since dualView is null when the layout has no dual_fragment frame.
	 * NO_TRANSITION keeps replaceDualFragment from showing the frame again, and -1 is stored as
	 * the empty fragment's ID.
	 */
	public void hideDualFragment() {
		dualView.setVisibility(View.GONE);
		replaceDualFragment(-1, new EmptyFragment (), NO_TRANSITION);
	}

	private void displayDualFragment() {
		dualView.setVisibility(View.VISIBLE);
	}

	public boolean isMainFragment(SuperFragment fragment) {
		return fragment.equals(mainFragment);
	}

	public boolean isDualFragment(SuperFragment fragment) {
		return fragment.equals(dualFragment);
	}
	
	/**
	 * Classes must match exactly, so a subclass of fragmentClass does not count.
	 */
	public boolean isFragmentClassDisplayed(Class fragmentClass) {
		return isMainFragmentOfClass(fragmentClass) || isDualFragmentOfClass(fragmentClass);
	}
	
	/**
	 * True when the main pane shows the fragment class with the given drawer item, so a list in
	 * text mode and the same list in file mode are told apart.
	 */
	public boolean isItemDisplayed(Class fragmentClass, int item) {
		return isMainFragmentOfClass(fragmentClass) && mainFragment.getAssociatedItem() == item;
	}

	private boolean isMainFragmentOfClass(Class fragmentClass) {
		return fragmentClass.equals(mainFragment.getClass());
	}
	
	private boolean isDualFragmentOfClass(Class fragmentClass) {
		return dualFragment != null && fragmentClass.equals(dualFragment.getClass());
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean dualPane() {
		return dualPane;
	}

	/**
	 * Null until onCreateOptionsMenu first runs.
	 */
	public Menu getMenu() {
		return menu;
	}

    /**
     * The same bundle, holding the text under send_message, goes to whichever list is picked. Both
     * lists open with TRANSITION_START, so back returns to the screen shown before.
     */
    public void launchAlertDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        View view = getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        builder.setView(view);

        TextView textView = (TextView) view.findViewById(R.id.text_view_alert_dialog);
        textView.setText(getResources().getString(R.string.what_to_do));

        final Bundle bundle = new Bundle();
        bundle.putString("send_message", text);

        builder.setNegativeButton(R.string.encrypt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MainActivity.this.replaceMainFragment(0, new CodesListEncryptFragment(), TRANSITION_START, bundle);
            }
        });
        builder.setPositiveButton(R.string.decrypt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MainActivity.this.replaceMainFragment(0, new CodesListDecryptFragment(), TRANSITION_START, bundle);
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }
}
