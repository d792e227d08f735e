/*
 * Shows ten custom label and value pairs of one item, taken from an ItemModel or an ItemModel2, in
 * a card whose ten rows come from a ViewStub. When the parent tag is "ArticoliDetFragment", it
 * takes over the parent ItemFragmentDetail's header while shown. It hides the left and option
 * buttons, sets its own title and turns the right button into a close button. That close button
 * restores the header through setHeaderComponents and then pops the parent's child back stack. The
 * rows are filled once in onViewCreated, after the stub is inflated.
 */
package com.evlatro.idhoc3.item;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.views.LabelWithHorizontalScrollView;

public class ItemOtherInfoFragment extends Fragment {
    public static final String TAG = "ItemOtherInfoFragment";
    private View mContentView;
    /**
     * Bound only after the stub is inflated; if the stub is missing they stay null and refreshView
     * passes null labels to fillLabel.
     */
    private LabelWithHorizontalScrollView label1, label2, label3, label4, label5, label6, label7, label8, label9, label10;
    private Context mContext = null;
    private ItemModel itemModel;
    private ItemModel2 itemModel2;
    /**
     * Empty by default, so the header takeover only happens when a parent tag is given.
     */
    private String parent = "";
    private ItemFragmentDetail parentFragment;

    private ViewStub content;

    /**
     * The framework needs this no-argument constructor to recreate the fragment, which is why the
     * data goes through the arguments.
     */
    public ItemOtherInfoFragment(){}

    /**
     * Uses the key "item"; the ItemModel2 overload uses "item2", and onCreate reads both keys.
     */
    public static ItemOtherInfoFragment newInstance(ItemModel itemModel, String parent) {
        Bundle args = new Bundle();
        ItemOtherInfoFragment fragment = new ItemOtherInfoFragment();
        args.putParcelable("item", itemModel);
        args.putString("parent", parent);
        fragment.setArguments(args);
        return fragment;
    }

    public static ItemOtherInfoFragment newInstance(ItemModel2 itemModel, String parent) {
        Bundle args = new Bundle();
        ItemOtherInfoFragment fragment = new ItemOtherInfoFragment();
        args.putParcelable("item2", itemModel);
        args.putString("parent", parent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing key gives null, so usually only one of the two models is set.
            itemModel = bundle.getParcelable("item");
            itemModel2 = bundle.getParcelable("item2");
            parent = bundle.getString("parent");
        }
        mContext = getActivity();
        parentFragment = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.title_with_sigle_card_view, container, false);
        content = mContentView.findViewById(R.id.ten_rows_layout);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The card title is always hidden; the title is shown in the parent's header instead.
        mContentView.findViewById(R.id.card_title).setVisibility(View.GONE);

        // The match ignores case, and getParentFragment must then be an ItemFragmentDetail, or the
        // cast throws.
        if(parent != null && parent.equalsIgnoreCase("ArticoliDetFragment")){
            parentFragment = (ItemFragmentDetail)getParentFragment();
            if(parentFragment != null){
                parentFragment.btnLeft.setVisibility(View.GONE);
                // setHeaderComponents runs first so the parent's buttons and title are restored,
                // and then popBackStack removes the latest entry of the parent's child back stack.
                parentFragment.btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parentFragment.setHeaderComponents();
                        parentFragment.getChildFragmentManager().popBackStack();
                    }
                });
                parentFragment.btnOption.setVisibility(View.GONE);
                parentFragment.btnRight.setVisibility(View.VISIBLE);
                parentFragment.btnRight.setText(mContext.getString(R.string.txFilterClose));
                // The parent's title is replaced in upper case while this view is shown.
                parentFragment.tvTitle.setText(getString(R.string.txArticoliLblAltridati).toUpperCase());
            }
        }
        // A ViewStub can be inflated only once; the rows must exist before the findViewById calls
        // below.
        if(content != null) {
            content.inflate();
            label1 = mContentView.findViewById(R.id.view_1);
            label2 = mContentView.findViewById(R.id.view_2);
            label3 = mContentView.findViewById(R.id.view_3);
            label4 = mContentView.findViewById(R.id.view_4);
            label5 = mContentView.findViewById(R.id.view_5);
            label6 = mContentView.findViewById(R.id.view_6);
            label7 = mContentView.findViewById(R.id.view_7);
            label8 = mContentView.findViewById(R.id.view_8);
            label9 = mContentView.findViewById(R.id.view_9);
            label10 = mContentView.findViewById(R.id.view_10);
        }
        refreshView();
    }

    /**
     * itemModel wins when both are set, and if neither is set no row is filled. Each row N+1 gets
     * custom label N and custom value N: row 1 gets getCustoml0 and getCustomf0, and row 10 gets
     * getCustoml9 and getCustomf9, each passed to fillLabel with -1 as the last argument.
     */
    private void refreshView(){
        if(itemModel != null) {
            UtilityClass.fillLabel(label1, itemModel.getCustoml0(), itemModel.getCustomf0(), -1);
            UtilityClass.fillLabel(label2, itemModel.getCustoml1(), itemModel.getCustomf1(), -1);
            UtilityClass.fillLabel(label3, itemModel.getCustoml2(), itemModel.getCustomf2(), -1);
            UtilityClass.fillLabel(label4, itemModel.getCustoml3(), itemModel.getCustomf3(), -1);
            UtilityClass.fillLabel(label5, itemModel.getCustoml4(), itemModel.getCustomf4(), -1);
            UtilityClass.fillLabel(label6, itemModel.getCustoml5(), itemModel.getCustomf5(), -1);
            UtilityClass.fillLabel(label7, itemModel.getCustoml6(), itemModel.getCustomf6(), -1);
            UtilityClass.fillLabel(label8, itemModel.getCustoml7(), itemModel.getCustomf7(), -1);
            UtilityClass.fillLabel(label9, itemModel.getCustoml8(), itemModel.getCustomf8(), -1);
            UtilityClass.fillLabel(label10, itemModel.getCustoml9(), itemModel.getCustomf9(), -1);
        } else if(itemModel2 != null){
            UtilityClass.fillLabel(label1, itemModel2.getCustoml0(), itemModel2.getCustomf0(), -1);
            UtilityClass.fillLabel(label2, itemModel2.getCustoml1(), itemModel2.getCustomf1(), -1);
            UtilityClass.fillLabel(label3, itemModel2.getCustoml2(), itemModel2.getCustomf2(), -1);
            UtilityClass.fillLabel(label4, itemModel2.getCustoml3(), itemModel2.getCustomf3(), -1);
            UtilityClass.fillLabel(label5, itemModel2.getCustoml4(), itemModel2.getCustomf4(), -1);
            UtilityClass.fillLabel(label6, itemModel2.getCustoml5(), itemModel2.getCustomf5(), -1);
            UtilityClass.fillLabel(label7, itemModel2.getCustoml6(), itemModel2.getCustomf6(), -1);
            UtilityClass.fillLabel(label8, itemModel2.getCustoml7(), itemModel2.getCustomf7(), -1);
            UtilityClass.fillLabel(label9, itemModel2.getCustoml8(), itemModel2.getCustomf8(), -1);
            UtilityClass.fillLabel(label10, itemModel2.getCustoml9(), itemModel2.getCustomf9(), -1);
        }
    }
}
