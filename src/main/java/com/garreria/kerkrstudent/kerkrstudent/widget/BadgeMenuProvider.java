/*
 * Supplies a toolbar action view made of an icon and a badge marker, sized as a square with the
 * default action-bar height. The views exist only after onCreateActionView runs, so showBadge and
 * the getters need that call, or the setters, first. Tapping the view hides the badge and opens
 * the message screen.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget;

import android.content.Context;
import android.content.Intent;
import android.support.design.R;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MessageActivity;

/***
 * Custom ActionProvider for the Badged Icon
 */
public class BadgeMenuProvider extends ActionProvider {
    private ImageView iv_icon;
    private View v_badge;

    public BadgeMenuProvider(Context context) {
        super(context);
    }


    @Override
    public View onCreateActionView() {
        // The side length comes from the design support library's default action-bar height, so
        // the square matches a standard toolbar row.
        int DEFAULT_TOOLBAR_HEIGHT = getContext().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DEFAULT_TOOLBAR_HEIGHT, DEFAULT_TOOLBAR_HEIGHT);
        // Inflated without a parent, so the layout params set on the next line are what sizes the
        // view.
        View view = LayoutInflater.from(getContext()).inflate(com.solvimex.kerkrstudent2.R.layout.view_badge_menu, null, false);
        view.setLayoutParams(params);
        iv_icon = view.findViewById(com.solvimex.kerkrstudent2.R.id.iv_icon);
        v_badge = view.findViewById(com.solvimex.kerkrstudent2.R.id.v_badge);


        view.setOnClickListener(v -> {
            // The badge is hidden before the message screen starts, so the toolbar shows no badge
            // when the user comes back.
            showBadge(false);
            getContext().startActivity(new Intent(getContext(), MessageActivity.class));
        });


        return view;
    }

    public View getBadgeView() {
        return v_badge;
    }

    public void setBadgeView(View v_badge) {
        this.v_badge = v_badge;
    }

    public ImageView getIcon() {
        return iv_icon;
    }

    public void setIcon(ImageView iv_icon) {
        this.iv_icon = iv_icon;
    }

    public void showBadge(boolean show) {
        // INVISIBLE rather than GONE keeps the badge's space, so the icon does not shift when the
        // badge toggles.
        v_badge.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
