/*
 * Shows one code's details in a fixed layout: onCreateView reads the ID argument and binds the
 * image and text views, then onActivityCreated looks the code up and fills them. The id read in
 * the first step becomes the index into controllerManager.getCodes() in the second, and the views
 * must already be bound when the second runs. Type and difficulty enum values are mapped to string
 * resources, and difficulty also picks a text colour.
 */
package info.dordavan.decryptopro.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.controller.codes.Code;
import info.dordavan.decryptopro.ui.activities.MainActivity;

/**
 * Shows the details of one code, picked by the "ID" argument, and shares the codes item of the
 * navigation drawer with CodesListDescFragment.
 */
public class CodeFragment extends SuperFragment {

    /**
     * Bound once in onCreateView and written only in onActivityCreated, each showing one property
     * of the looked-up code.
     */
    private TextView
            authorView,
            dateView,
            typeView,
            descriptionView,
            difficultyView,
            operationView,
            linkView;
    private ImageView imageView;
    private Code code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bundle.getLong gives 0L when ID is absent, so a missing argument shows the first code;
        // getArguments() itself must not be null.
        id = getArguments().getLong("ID");
        View rootView = inflater.inflate(R.layout.fragment_code, container, false);

        imageView = (ImageView) rootView.findViewById(R.id.image_code);
        authorView = (TextView) rootView.findViewById(R.id.invented_by_view);
        dateView = (TextView) rootView.findViewById(R.id.invented_in_view);
        typeView = (TextView) rootView.findViewById(R.id.type_view);
        descriptionView = (TextView) rootView.findViewById(R.id.description_view);
        difficultyView = (TextView) rootView.findViewById(R.id.difficulty_view);
        operationView = (TextView) rootView.findViewById(R.id.operation_view);
        linkView = (TextView) rootView.findViewById(R.id.link_view);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The id is narrowed to int and used as a list position rather than matched against getId,
        // so it must be a valid index into getCodes(); for example, id 3 shows the fourth code.
        code = controllerManager.getCodes().get((int) id);
        title = code.getName();

        imageView.setBackgroundResource(code.getRessourceId());
        authorView.setText(code.getAuthor());
        dateView.setText(code.getCreation());
        descriptionView.setText(code.getDescription());
        operationView.setText(code.getOperation());
        linkView.setText(code.getLink());

        // There is no default branch, so a type without a case here leaves typeView with whatever
        // text the layout gives it.
        switch (code.getType()) {
            case NUMBERS:
                typeView.setText(getResources().getString(R.string.numbers));
                break;

            case SUBSTITUTION:
                typeView.setText(getResources().getString(R.string.substitution));
                break;

            case WORDS:
                typeView.setText(getResources().getString(R.string.words));
                break;

            case TRANSPOSITION:
                typeView.setText(getResources().getString(R.string.transposition));
                break;

            case SYMMETRIC_KEY:
                typeView.setText(getResources().getString(R.string.symmetric_key));
                break;

            case ASYMMETRIC_KEY:
                typeView.setText(getResources().getString(R.string.asymmetric_key));
                break;

            case HASH:
                typeView.setText(getResources().getString(R.string.hash));
                break;
        }

        // Difficulty sets both label and colour: EASY is green, MEDIUM orange and HARD red; any
        // other value leaves the view as inflated.
        switch (code.getDifficulty()) {
            case EASY:
                difficultyView.setText(getResources().getString(R.string.easy));
                difficultyView.setTextColor(getResources().getColor(R.color.green));
                break;

            case MEDIUM:
                difficultyView.setText(getResources().getString(R.string.medium));
                difficultyView.setTextColor(getResources().getColor(R.color.orange));
                break;

            case HARD:
                difficultyView.setText(getResources().getString(R.string.hard));
                difficultyView.setTextColor(getResources().getColor(R.color.red));
                break;
        }
    }

    /**
     * Returns a fresh instance with no arguments, so the caller must supply the ID argument before
     * onCreateView runs.
     */
    @Override
    public SuperFragment newInstance() {
        return new CodeFragment();
    }

    @Override
    public int getAssociatedItem() {
        return MainActivity.CODES_ITEM;
    }
}
