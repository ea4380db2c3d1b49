/*
 * Shows a scan result and its type, both read from the fragment arguments under "result" and
 * "result_type". A button launches ScannerActivity so the user can scan again.
 */
package info.dordavan.decryptopro.ui.fragments.toolsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.activities.ScannerActivity;
import info.dordavan.decryptopro.ui.fragments.SuperFragment;

/**
 * Fragment used to display the result of the scan
 */
public class ScannerResultFragment extends SuperFragment {
    private TextView resultView;
    private TextView typeView;
    private Button scanButton;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        id = getArguments().getLong("ID");

        // getString returns null for a missing key, and TextView.setText(null) shows empty text.
        String result = getArguments().getString("result");
        String resultType = getArguments().getString("result_type");

        final View rootView = inflater.inflate(R.layout.fragment_scanner, container, false);

        resultView = (TextView) rootView.findViewById(R.id.result);
        typeView = (TextView) rootView.findViewById(R.id.result_type);
        scanButton = (Button) rootView.findViewById(R.id.scan_again);

        // The labels are set once at creation, so showing another result needs a new fragment with
        // new arguments.
        resultView.setText(result);
        typeView.setText(resultType);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopen the camera to scan a new qr code
                Intent intent = new Intent(getActivity(), ScannerActivity.class);
                // This starts a new ScannerActivity on top of the current screen, and this
                // fragment is neither removed nor finished here.
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public SuperFragment newInstance() {
        return new ScannerResultFragment();
    }

    @Override
    public int getAssociatedItem() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        title = getResources().getString(R.string.qr_scanner);
    }
}
