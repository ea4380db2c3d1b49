/*
 * Provides the shared directory browser behind the file pickers: a RecyclerView list of one
 * directory, shortcut buttons for common locations and a hook for file taps. Subclasses call
 * initialize from onCreateView, and onActivityCreated then attaches the adapter and opens external
 * storage. Every navigation sets currentDir and title to the same path, refreshes the action bar
 * and calls fill, which rebuilds the shared files list the adapter shows. Tapping a folder row
 * descends into it, while tapping a file row goes to the subclass's onFileClick.
 */
package info.dordavan.decryptopro.ui.fragments.fileExplorerFragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.adapters.FilesRecyclerAdapter;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.utils.FileItem;
import info.dordavan.decryptopro.ui.utils.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class FilesExplorerFragment extends SuperFragment {

    protected Button SDCardButton;
    protected Button localButton;
    protected Button rootButton;
    protected Button downloadsButton;

    /**
     * The directory being listed; it is set only by the navigation methods and by folder taps, so
     * it stays null until onActivityCreated opens external storage.
     */
    protected File currentDir;

    private static final int REQUEST_WRITE_STORAGE = 112;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected FilesRecyclerAdapter adapter;
    /**
     * Shared with the adapter, which is built over this same list; fill clears and refills it in
     * place.
     */
    protected List<FileItem> files;

    /**
     * Handles a tap on a file row; returning true keeps the row highlighted, and false resets it
     * to white.
     */
    protected abstract boolean onFileClick(FileItem item);

    public void initialize(View rootView)
    {
        // Must run in onCreateView, before onActivityCreated, which uses recyclerView and files.
        id = getArguments().getLong("ID");
        files = new ArrayList<>();

        // The permission request is asynchronous, so setup and the first listing go ahead without
        // waiting for the answer.
        checkPermissions();
        recyclerView = (RecyclerView)rootView.findViewById(R.id.files_list_recycler_view);

        SDCardButton = (Button) rootView.findViewById(R.id.sd_button);
        localButton = (Button) rootView.findViewById(R.id.local_button);
        rootButton = (Button) rootView.findViewById(R.id.root_button);
        downloadsButton = (Button) rootView.findViewById(R.id.download_button);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(final View view, final int position) {

                        adapter.setItemSelected(position);
                        view.setBackgroundResource(R.color.click);
                        // The tap highlight stays visible for 100 ms before the row is acted on.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                FileItem item = files.get(position);
                                // Rows are told apart by icon: every folder, including the ".."
                                // entry, is built with the folder drawable.
                                if (item.getImage() == R.drawable.folder) {
                                    currentDir = new File(item.getPath());
                                    title = item.getPath();
                                    restoreActionBar();
                                    fill(currentDir);
                                } else
                                {
                                    if (!onFileClick(item))
                                        view.setBackgroundResource(R.color.white);

                                }
                            }
                        }, 100);
                    }
                })
        );

        SDCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToExternalStorage();
            }
        });

        localButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLocal();
            }
        });

        rootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRoot();
            }
        });

        downloadsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDownloads();
            }
        });
    }

    private void checkPermissions()
    {
        boolean storagePermissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (!storagePermissionGranted)
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
    }

    private void goToExternalStorage()
    {
        String sdPath = Environment.getExternalStorageDirectory().getPath();
        currentDir = new File(sdPath);
        title = sdPath;
        restoreActionBar();
        fill(currentDir);
    }

    private void goToLocal()
    {
        // Environment.getRootDirectory is the system partition, not "/", which the root button
        // shows instead.
        String localPath = Environment.getRootDirectory().getPath();
        currentDir = new File(localPath);
        title = localPath;
        restoreActionBar();
        fill(currentDir);
    }

    private void goToRoot()
    {
        currentDir = new File("/");
        title = "/";
        restoreActionBar();
        fill(currentDir);
    }

    private void goToDownloads()
    {
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // With no downloads directory the current listing is left unchanged.
        if (download == null)
        {
            Toast.makeText(getActivity(), "No download folder found", Toast.LENGTH_SHORT).show();
            return;
        }

        String downloadPath = download.getPath();
        currentDir = new File(downloadPath);
        title = downloadPath;
        restoreActionBar();
        fill(currentDir);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FilesRecyclerAdapter(this, files);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter exists, since fill ends by updating it.
        goToExternalStorage();
    }

    private void fill(File directory) {

        // listFiles gives null for a directory it cannot read. The loop then throws, the catch
        // swallows the exception, and only the ".." row is shown.
        File[] dirs = directory.listFiles();
        files.clear();

        try {
            for (File file : dirs) {
                if (file.isDirectory()) {

                    File[] currentDirFiles = file.listFiles();
                    int nbFiles = 0;
                    int nbDir = 0;

                    // A subfolder that cannot be listed shows zero files and zero folders. A
                    // folder with 3 files and 2 subfolders gets a subtitle like "Files: 3,
                    // Folders: 2", with the labels taken from string resources.
                    if (currentDirFiles != null)
                        for (File currentFile : currentDirFiles)
                            if (currentFile.isDirectory())
                                nbDir++;
                            else
                                nbFiles++;

                    String numItems = getString(R.string.files) + ": " + nbFiles + ", " +
                            getString(R.string.folders) + ": " + nbDir;

                    files.add(new FileItem(file.getName(), numItems,
                            file.getAbsolutePath(), R.drawable.folder));
                }
                else
                {
                    // Files show their size in bytes; for example, a 2048-byte file reads "2048
                    // Byte".
                    files.add(new FileItem(file.getName(), file.length() + " Byte",
                            file.getAbsolutePath(), R.drawable.file));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting uses FileItem's own ordering and happens before ".." is added, so the parent row
        // always comes first.
        Collections.sort(files);
        // The root has no parent, so no ".." row is added there.
        if (!directory.getPath().equals("/"))
            files.add(0,new FileItem("..", getResources().getString(R.string.parent_directory),
                    directory.getParent(), R.drawable.folder));
        adapter.update(files);
    }
}
