/*
 * Lists every code with its description in a vertical list and opens a CodeFragment for the tapped
 * one. onActivityCreated loads the codes and builds the adapter from the same list that the click
 * handler reads, so a tapped position maps straight to a code. On a dual-pane layout the details
 * go to the second pane; otherwise they replace the main fragment.
 */
package info.dordavan.decryptopro.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.adapters.CodeDescriptionAdapter;
import info.dordavan.decryptopro.ui.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;
import info.dordavan.decryptopro.ui.activities.MainActivity;

public class CodesListDescFragment extends SuperFragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;


    /**
     * Starts empty so the field is never null, then is replaced by controllerManager.getCodes() in
     * onActivityCreated.
     */
    private List<Code> codes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        id = getArguments().getLong("ID");
        View rootView = inflater.inflate(R.layout.fragment_codes_desc, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.codes_list_recycler_view);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ((CodeDescriptionAdapter) adapter).setItemSelected(position);
                        // The code's getId is passed on, and CodeFragment uses its ID argument as
                        // a position in getCodes(), so ids must match list positions for the right
                        // detail page to open.
                        if (dualPane())
                            replaceDualFragment(codes.get(position).getId(), new CodeFragment(), MainActivity.TRANSITION_START);
                        else
                            replaceMainFragment(codes.get(position).getId(), new CodeFragment(), MainActivity.TRANSITION_START);
                    }
                })
        );

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        title = getResources().getString(R.string.codes_list);

        // Item changes do not resize the RecyclerView itself, so it can skip relaying out its own
        // bounds.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        codes = controllerManager.getCodes();
        adapter = new CodeDescriptionAdapter(this, codes);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public SuperFragment newInstance() {
        return new CodesListDescFragment();
    }

    @Override
    public int getAssociatedItem() {
        return MainActivity.CODES_ITEM;
    }
}
