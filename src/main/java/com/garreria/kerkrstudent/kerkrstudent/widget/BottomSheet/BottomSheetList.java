/*
 * Wraps a BottomSheetDialog around an inflated layout holding an icon, a title and a RecyclerView.
 * Callers chain setTitle and setAdapter and then call show, which refuses to open until an adapter
 * is present.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.widget.decoration.ListSpacingDecoration;
import com.garreria.kerkrstudent.kerkrstudent.widget.decoration.SpacingDecoration;

public class BottomSheetList {
    private Context context;
    private BottomSheetDialog dialog;
    private RecyclerView recyclerView;
    private TextView titleView;
    private ImageView iconView;

    public BottomSheetList(Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(context, R.style.MyBottomSheetDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_layout, null);
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        recyclerView = view.findViewById(R.id.bottom_sheet_recycler_view);
        dialog.setContentView(view);
    }

    /**
     * A ShareAdapter gets a three-column grid and spacing 20; any other adapter only gets list
     * spacing 8 and relies on the caller to supply a layout manager through setLayoutManager. Each
     * call adds one more decoration, so calling it twice stacks a second one on the list.
     */
    public BottomSheetList setAdapter(RecyclerView.Adapter adapter) {

        if (adapter instanceof ShareAdapter) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(new SpacingDecoration(20));
        } else {
            recyclerView.addItemDecoration(new ListSpacingDecoration(8));
        }

        recyclerView.setAdapter(adapter);

        return this;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Setting a title hides the icon, so the header shows text only.
     */
    public BottomSheetList setTitle(String value) {
        titleView.setText(value);
        iconView.setVisibility(View.GONE);
        return this;
    }

    public void show() {

        if (recyclerView.getAdapter() == null) {
            throw new IllegalArgumentException("A adapter must be setup before show this.");
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Dialog.hide keeps the dialog instance, so a later show can bring the same sheet back.
     */
    public void hide() {
        if (dialog != null) {
            dialog.hide();
        }
    }

}
