/*
 * Lists the tools from controllerManager.getTools() in a vertical RecyclerView. Tapping a row
 * marks it selected in ToolsAdapter and then runs that tool's onClick. onActivityCreated also asks
 * for camera permission if it has not been granted.
 */
package info.dordavan.decryptopro.ui.fragments.toolsFragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.tools.Tool;
import info.dordavan.decryptopro.ui.adapters.ToolsAdapter;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;
import info.dordavan.decryptopro.ui.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used to list the tools and open the selected tool
 */
public class ToolsFragment extends SuperFragment {
    private RecyclerView recyclerView;
    /**
     * This empty list is replaced in onActivityCreated. The click listener reads the field when a
     * click happens, so it sees the replaced list.
     */
    private List<Tool> tools = new ArrayList<>();

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        id = getArguments().getLong("ID");

        final View rootView = inflater.inflate(R.layout.fragment_tools, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.tools_list_recycler_view);

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ((ToolsAdapter) adapter).setItemSelected(position);
                        // The adapter was built from this same list, so a row position picks the
                        // matching tool.
                        tools.get(position).onClick();
                    }
                })
        );

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        title = getResources().getString(R.string.tools);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        tools = controllerManager.getTools();
        adapter = new ToolsAdapter(this, tools);
        recyclerView.setAdapter(adapter);

        // Runs on every onActivityCreated, but a request is made only while permission is still
        // missing.
        checkPermissions();
    }

    /**
     * Check for the camera's permission as it is required for QR Code Scanner tool
     */
    private void checkPermissions() {
        // This string is the value of Manifest.permission.CAMERA.
        int result = ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA");
        boolean flag = result == PackageManager.PERMISSION_GRANTED;

        if(!flag) {
            String[] permissions = {"android.permission.CAMERA"};
            // The request is asynchronous and the list is already shown whatever the outcome. 112
            // is the request code that the activity's permission result callback receives.
            ActivityCompat.requestPermissions(getActivity(), permissions , 112);
        }
    }

    @Override
    public SuperFragment newInstance() {
        return new ToolsFragment();
    }

    @Override
    public int getAssociatedItem() {
        return 0;
    }
}
