/*
 * Maps a permission-screen style number to layout, image, color and animation resources. Every
 * lookup switches on the style: STYLE_0 picks the "_style1" variant, and any other value falls to
 * the default resource. That includes STYLE_1 to STYLE_3 and numbers outside the interface.
 * Passing one style value to every lookup keeps a screen's list, items, icons, progress dialog,
 * toast and guide from the same set.
 */
package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.LottieAnimationView;
import com.test.rommatch.R;

public class PermissionStyleResources {
    /**
     * No switch here matches STYLE_1, STYLE_2 or STYLE_3, so they select the same defaults as any
     * unknown number.
     */
    public interface PermissionStyle {
        int STYLE_0 = 0;
        int STYLE_1 = 1;
        int STYLE_2 = 2;
        int STYLE_3 = 3;
    }

    public static int getPermissionListLayout(int style) {
        int resId;
        // Writing default first does not change matching: Java checks all case labels and uses
        // default only when none matches, so 0 still reaches the STYLE_0 branch.
        switch (style) {
            default:
                resId = R.layout.fragment_permission_list;
                break;

            case PermissionStyle.STYLE_0:
                resId = R.layout.fragment_permission_list_style1;
                break;
        }
        return resId;
    }

    /**
     * Returns a color int, not a resource id: Color.parseColor turns a six-digit hex string into
     * an opaque ARGB value.
     */
    public static int getPermissionColor(int style) {
        int resId;
        switch (style) {
            default:
                resId = Color.parseColor("#EE4365");
                break;

            case PermissionStyle.STYLE_0:
                resId = Color.parseColor("#2198FF");
                break;
        }
        return resId;
    }

    /**
     * Item layout for the list; it follows the same two-way split as the list layout from
     * getPermissionListLayout.
     */
    public static int getPermissionItemLayout(int style) {
        int resId;
        switch (style) {
            default:
                resId = R.layout.permission_item_layout;
                break;

            case PermissionStyle.STYLE_0:
                resId = R.layout.permission_item_layout_style1;
                break;
        }
        return resId;
    }

    public static int getPermissionOpenIcon(int style) {
        int resId;
        switch (style) {
            default:
                resId = R.mipmap.ic_permission_open;
                break;

            case PermissionStyle.STYLE_0:
                resId = R.mipmap.ic_permission_open_style1;
                break;
        }
        return resId;
    }

    public static int getPermissionOpenButtonIcon(int style) {
        int resId;
        switch (style) {
            default:
                resId = R.mipmap.ic_permission_open_btn;
                break;

            case PermissionStyle.STYLE_0:
                resId = R.mipmap.ic_permission_open_btn_style1;
                break;
        }
        return resId;
    }

    public static int getPermissionProgressLayout(int style) {
        int resId;
        switch (style) {
            default:
                resId = R.layout.dialog_permissionopenprogress;
                break;

            case PermissionStyle.STYLE_0:
                resId = R.layout.dialog_permissionopenprogress_style1;
                break;
        }
        return resId;
    }

    public static int getPermissionProgressItemLayout(int style) {
        int resId;
        switch (style) {
            default:
                resId = R.layout.view_permissionopenprogress_item;
                break;

            case PermissionStyle.STYLE_0:
                resId = R.layout.view_permissionopenprogress_item_style1;
                break;
        }
        return resId;
    }

    /**
     * The authorized, unauthorized and checking status icons each follow the same STYLE_0 versus
     * default split, so a style change swaps all three together.
     */
    public static int getAuthorizedIcon(int style) {
        int resId;
        switch (style) {
            default:
                resId = R.mipmap.ic_state_authorized;
                break;

            case PermissionStyle.STYLE_0:
                resId = R.mipmap.ic_state_authorized_style1;
                break;
        }
        return resId;
    }

    public static int getUnauthorizedIcon(int style) {
        int resId;
        switch (style) {
            default:
                resId = R.mipmap.ic_state_unauthorized;
                break;

            case PermissionStyle.STYLE_0:
                resId = R.mipmap.ic_state_unauthorized_style1;
                break;
        }
        return resId;
    }

    public static int getCheckingIcon(int style) {
        int resId;
        switch (style) {
            default:
                resId = R.mipmap.ic_state_checking;
                break;

            case PermissionStyle.STYLE_0:
                resId = R.mipmap.ic_state_checking_style1;
                break;
        }
        return resId;
    }

    /**
     * For STYLE_0 the caller's icon is replaced by one fixed dot image. For any other style
     * iconRes comes back unchanged, so style 2 with icon X returns X.
     */
    public static int getStyledIcon(int style, int iconRes) {
        int resId;
        switch (style) {
            default:
                resId = iconRes;
                break;

            case PermissionStyle.STYLE_0:
                resId = R.mipmap.ic_permission_blue_dot_style1;
                break;
        }
        return resId;
    }

    public static int getAutoPermissionToastLayout(int style) {
        int resId;
        switch (style) {
            default:
                resId = R.layout.toast_auto_permissioning;
                break;

            case PermissionStyle.STYLE_0:
                resId = R.layout.toast_auto_permissioning_style1;
                break;
        }
        return resId;
    }

    /**
     * Sets both the animation JSON and the asset folder its images load from. The two are switched
     * together so the style1 animation never looks in the default image folder.
     */
    public static void applyProgressAnimation(int style, LottieAnimationView view) {
        switch (style) {
            default:
                view.setAnimation("lottie/permissionprogress.json");
                view.setImageAssetsFolder("lottie/images_permissionprogress");
                break;

            case PermissionStyle.STYLE_0:
                view.setAnimation("lottie/permissionprogress_style1.json");
                view.setImageAssetsFolder("lottie/images_permissionprogress_style1");
                break;
        }
    }

    /**
     * Picks the open-guide screen layout with the same STYLE_0 versus default split as the other
     * lookups.
     */
    public static int getOpenGuideLayout(int style) {
        int res;
        switch (style) {
            default:
                res = R.layout.activity_permission_open_guide;
                break;

            case PermissionStyle.STYLE_0:
                res = R.layout.activity_permission_open_guide_style1;
                break;
        }

        return res;
    }
}
