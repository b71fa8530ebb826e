// Written as the data binding compiler writes it for activity_main.xml: one field a bound view.
package photo.editor.collage.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pixelcan.inkpageindicator.InkPageIndicator;

import photo.editor.collage.R;

/**
 * Holds the views of activity_main as final fields, each found once by id. The layout has no
 * variables or expressions, so the binding methods below do nothing.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final LinearLayout navView;
    public final TextView llBuger;
    public final RelativeLayout rlTopContent;
    public final ImageView ivPromotion;
    public final ImageView ivWatermarkTopLeft;
    public final LinearLayout rlDetailCustom;
    public final ImageView ivLogo;
    public final TextView tvHeadline;
    public final TextView tvAdvertiser;
    public final TextView tvActionCall;
    public final FrameLayout containerNativeHomeAd;
    public final LinearLayout viewContainerMainAction;
    public final ImageView adLogo;
    public final ImageView adWatermark;
    public final FrameLayout viewNativeAd;
    public final TextView tvCollection;
    public final ViewPager vpStickers;
    public final InkPageIndicator ipi;
    public final LinearLayout viewSponsored;
    public final FrameLayout viewSponsoredContainer;

    /**
     * Each field is looked up once here from root. An id missing from the inflated layout leaves
     * that field null without an error.
     */
    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed up is the count of observed local fields, of which there are none.
        super(bindingComponent, root, 0);
        this.drawerLayout = root.findViewById(R.id.drawer_layout);
        this.navView = root.findViewById(R.id.nav_view);
        this.llBuger = root.findViewById(R.id.llBuger);
        this.rlTopContent = root.findViewById(R.id.rlTopContent);
        this.ivPromotion = root.findViewById(R.id.ivPromotion);
        this.ivWatermarkTopLeft = root.findViewById(R.id.ivWatermarkTopLeft);
        this.rlDetailCustom = root.findViewById(R.id.rlDetailCustom);
        this.ivLogo = root.findViewById(R.id.ivLogo);
        this.tvHeadline = root.findViewById(R.id.tvHeadline);
        this.tvAdvertiser = root.findViewById(R.id.tvAdvertiser);
        this.tvActionCall = root.findViewById(R.id.tvActionCall);
        this.containerNativeHomeAd = root.findViewById(R.id.containerNativeHomeAd);
        this.viewContainerMainAction = root.findViewById(R.id.viewContainerMainAction);
        this.adLogo = root.findViewById(R.id.adLogo);
        this.adWatermark = root.findViewById(R.id.adWatermark);
        this.viewNativeAd = root.findViewById(R.id.viewNativeAd);
        this.tvCollection = root.findViewById(R.id.tvCollection);
        this.vpStickers = root.findViewById(R.id.vpStickers);
        this.ipi = root.findViewById(R.id.ipi);
        this.viewSponsored = root.findViewById(R.id.viewSponsored);
        this.viewSponsoredContainer = root.findViewById(R.id.viewSponsoredContainer);
        // Stores this binding on the root view so the data binding library can return it for that
        // view later. It is the last step of construction.
        setRootTag(root);
    }

    /**
     * DataBinderMapper calls this for activity_main with an already inflated view; no views are
     * inflated here.
     */
    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ActivityMainBinding(bindingComponent, view);
    }

    /**
     * With no expressions there is nothing to recompute, so invalidating does nothing and
     * hasPendingBindings below always reports false.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Returning false tells the caller that this layout accepts no variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observed fields exist, so no change is ever acted on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The library calls this when bindings run. It is empty because there are no expressions to
     * evaluate.
     */
    @Override
    protected void executeBindings() {
    }
}
