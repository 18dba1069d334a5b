/*
 * Binds a sprite info layout with a LinearLayout root and nine required children: four TextViews,
 * a MarqueeTextView, an ImageView, a ConstraintLayout and two LinearLayouts. Inflation ends in
 * bind, which resolves these children in a fixed order and throws a NullPointerException with the
 * first missing resource name. The binding keeps only the root. Constructor parameter names differ
 * from several resource ids, so tracing a view means matching each lookup to its local variable.
 */
package com.wx.desktop.bathmos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wx.desktop.bathmos.R;
import com.wx.desktop.bathmos.ui.view.MarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSpriteInfoBinding implements ViewBinding {
    /**
     * Returned by getRoot; set from the cast rootView only after every child lookup succeeded.
     */
    @NonNull
    private final LinearLayout root;

    private LayoutSpriteInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView userExplore, @NonNull TextView userHealth, @NonNull TextView userMood, @NonNull TextView userPhysical,
                                    @NonNull MarqueeTextView userTv, @NonNull ImageView exploreIntroduceIv, @NonNull ConstraintLayout spriteConstraintLayout, @NonNull LinearLayout spriteInfoNameLl, @NonNull LinearLayout switchSpriteIv) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutSpriteInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSpriteInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root for bind; attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_sprite_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSpriteInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Local names drop the bath_home_ prefix of the ids, for example userExplore comes
            // from bath_home_user_explore.
            id = R.id.bath_home_user_explore;
            TextView userExplore = ViewBindings.findChildViewById(rootView, id);
            if (userExplore != null) {
                id = R.id.bath_home_user_health;
                TextView userHealth = ViewBindings.findChildViewById(rootView, id);
                if (userHealth != null) {
                    id = R.id.bath_home_user_mood;
                    TextView userMood = ViewBindings.findChildViewById(rootView, id);
                    if (userMood != null) {
                        id = R.id.bath_home_user_physical;
                        TextView userPhysical = ViewBindings.findChildViewById(rootView, id);
                        if (userPhysical != null) {
                            id = R.id.bath_home_user_tv;
                            // Typed as MarqueeTextView, so a plain TextView with this id throws
                            // ClassCastException at this assignment, not the missing-id error.
                            MarqueeTextView userTv = ViewBindings.findChildViewById(rootView, id);
                            if (userTv != null) {
                                id = R.id.expore_introduce_iv;
                                ImageView exploreIntroduceIv = ViewBindings.findChildViewById(rootView, id);
                                if (exploreIntroduceIv != null) {
                                    id = R.id.sprite_constraintLayout;
                                    ConstraintLayout spriteConstraintLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (spriteConstraintLayout != null) {
                                        id = R.id.sprite_info_name_ll;
                                        LinearLayout spriteInfoNameLl = ViewBindings.findChildViewById(rootView, id);
                                        if (spriteInfoNameLl != null) {
                                            id = R.id.switch_sprite_iv;
                                            // Resolved as a LinearLayout, so the view carrying
                                            // this id must be a LinearLayout or a subclass.
                                            LinearLayout switchSpriteIv = ViewBindings.findChildViewById(rootView, id);
                                            if (switchSpriteIv != null) {
                                                // The root cast happens only after all nine children
                                                // are found.
                                                return new LayoutSpriteInfoBinding((LinearLayout) rootView, userExplore, userHealth, userMood, userPhysical, userTv, exploreIntroduceIv, spriteConstraintLayout, spriteInfoNameLl, switchSpriteIv);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the earlier children are found but sprite_info_name_ll is missing, the
        // message ends in ":id/sprite_info_name_ll" and switch_sprite_iv is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
