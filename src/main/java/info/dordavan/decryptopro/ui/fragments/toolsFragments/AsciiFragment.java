/*
 * Shows a scrolling list whose rows come from an AsciiAdapter built with this fragment.
 * onCreateView inflates the layout and keeps only the RecyclerView, and onActivityCreated then
 * sets the title, the layout manager and the adapter. That order matters, because
 * onActivityCreated uses recyclerView without a null check.
 */
package info.dordavan.decryptopro.ui.fragments.toolsFragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.adapters.AsciiAdapter;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used to display the ASCII table
 */
public class AsciiFragment extends SuperFragment {
    private RecyclerView recyclerView;
    private List<Code> codes = new ArrayList<>();

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Bundle.getLong returns 0 when "ID" is absent, but getArguments() itself must be non-null
        // or this line throws.
        id = getArguments().getLong("ID");

        final View rootView = inflater.inflate(R.layout.ascii_table_fragment, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.ascii_table_recycler_view);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        title = getResources().getString(R.string.ascii_table);

        // Declares that adapter changes never resize the RecyclerView, so it can skip a full
        // relayout when items change.
        recyclerView.setHasFixedSize(true);

        // A LinearLayoutManager built with only a context lays rows out vertically, one per line.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AsciiAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public SuperFragment newInstance() {
        return new AsciiFragment();
    }

    @Override
    public int getAssociatedItem() {
        return 0;
    }
}
