/*
 * Runs the home screen of a photo editor. It has a drawer menu, a paged app-collection strip, a
 * header slot and a "what's new" card, and a grid of action tiles that open the editors. The
 * header and the card each show one of three things: a built-in promo, a remotely configured
 * custom promo, or a native ad. They read the PCMOnlineObject held by SingletonHelper and fall
 * back from the preferred ad network to the other network, then to the custom promo. Tile taps
 * pass through onAction and onClick to feature methods. From Android M on, those methods first
 * request camera and storage permissions under a per-feature request code and, if any are missing,
 * continue in onRequestPermissionsResult. Camera capture and image picking return through
 * onActivityResult, and the camera's target URI is kept in fileUri across recreation.
 */
package photo.editor.collage.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import photo.editor.collage.PCMBaseApplication;
import photo.editor.collage.R;
import photo.editor.collage.adapter.ImageAdapter;
import photo.editor.collage.bitmap.BitmapResizer;
import photo.editor.collage.databinding.ActivityMainBinding;
import photo.editor.collage.fragments.SelectImageFragment;
import photo.editor.collage.helpers.AndroidHelper;
import photo.editor.collage.helpers.PlayStoresHelper;
import photo.editor.collage.helpers.SingletonHelper;
import photo.editor.collage.image.ImageLoader;
import photo.editor.collage.objects.AppAdObject;
import photo.editor.collage.objects.PCMOnlineObject;
import photo.editor.collage.utils.CollageHelper;
import photo.editor.collage.utils.Constants;
import photo.editor.collage.utils.Utility;
import photo.editor.collage.widget.CustPagerTransformer;

/**
 * While this screen is resumed it is registered as the application's current activity, and
 * onCreate also stores it as SingletonHelper's activityMain, so other classes can reach this
 * instance.
 */
public class MainActivity extends AppCompatActivity {
    ActivityMainBinding binding;

    /**
     * Output URI handed to the camera app. onActivityResult reads it to find the captured photo,
     * and onSaveInstanceState keeps it in case the activity is recreated while the camera is in
     * front.
     */
    Uri fileUri;
    /**
     * Picker fragment most recently added by openCollage.
     */
    SelectImageFragment galleryFragment;
    /**
     * Resolves picked images for the mirror flow. Its listener, set in onCreate, calls
     * fileSizeAlertDialogBuilder, which reads the loader's selectedImagePath.
     */
    ImageLoader imageLoader;
    /**
     * Current Facebook native ad for the header. The listener callbacks compare their ad against
     * this field, so callbacks from an ad that has since been replaced are ignored.
     */
    private NativeAd nativeFANAd;
    /**
     * Wall-clock millis of the last header ad load. It stays -1 until onCreate calls
     * loadHomePageAdAction, and onResume reloads the header once more than a minute has passed.
     */
    private long timeAdHomePage = -1;
    private NativeAd nativeWhatsNewFANAd;

    /**
     * startActivityForResult codes. onActivityResult uses them to tell a camera capture (100) from
     * a mirror image pick (3).
     */
    int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null.
     */
    int MEDIA_TYPE_IMAGE = 1;
    int REQUEST_MIRROR = 3;
    /**
     * Permission request codes, one per checkAndRequest method. onRequestPermissionsResult uses
     * the code to resume the matching feature, so the values must stay distinct.
     */
    int PERMISSION_GALLERY_EDITOR = 6001;
    int PERMISSION_COLLAGE_EDITOR = 11;
    int PERMISSION_SINGLE_EDITOR = 22;
    int PERMISSION_SCRAPBOOK_EDITOR = 33;
    int PERMISSION_CAMERA_EDITOR = 44;
    int PERMISSION_MIRROR_EDITOR = 55;
    int PERMISSION_CUT_EDITOR = 66;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Publishes this instance through the singleton before any other setup runs.
        SingletonHelper.getInstance().activityMain = this;

        // Starts the remote configuration load. The ad setup below reads whatever PCMOnlineObject
        // the singleton holds at this moment, and onResume retries the load until it succeeds.
        PCMBaseApplication.getInstance().loadPCMOnline();
        this.loadAppsCollection();

        // The header is sized as a 16:9 box across the screen width. For example, a 1080 px wide
        // screen gives 1080 * 9 / 16 = 607.5, truncated to 607 px.
        int hHeight = (int) ((AndroidHelper.getScreenWith(this) * 9.0f) / 16.0f);
        binding.rlTopContent.getLayoutParams().height = hHeight;

        this.imageLoader = new ImageLoader(this);
        // When the loader reports a selected image, control passes to the size check, which opens
        // the mirror editor.
        this.imageLoader.setListener(() -> fileSizeAlertDialogBuilder());

        this.handleNavigation();

        // The header ad and the what's-new card are set up before the tiles are built, and the
        // square banner is loaded last.
        this.loadHomePageAdAction();
        this.loadWhatsNewAdAction();
        this.loadMainUI();

        this.loadSquareBanner();
    }

    private void loadSquareBanner() {
        // No banner is shown when the remote main ad type is Banned.
        if(SingletonHelper.getInstance().getObjPCMOnline().getMainAdType() == Constants.PCMOnlineConstants.AdType.Banned) return;
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The AdMob banner unit id comes from the remote configuration's id object.
        mAdView.setAdUnitId(SingletonHelper.getInstance().getObjPCMOnline().getIdAdObject().getBannerAdMob());
        AdRequest adRequest = new AdRequest.Builder().build();

        // Clearing the container first means only one banner is ever present, even if this runs
        // more than once.
        binding.viewSponsoredContainer.removeAllViews();
        binding.viewSponsoredContainer.addView(mAdView);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                // The sponsored section is made visible only after a banner has actually loaded. A
                // failed load leaves it as the layout set it.
                binding.viewSponsored.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

        mAdView.loadAd(adRequest);
    }

    private void handleNavigation() {
        // The burger button opens the drawer from its start edge.
        binding.llBuger.setOnClickListener((vi) -> binding.drawerLayout.openDrawer(Gravity.START));

        binding.navView.findViewById(R.id.llAbout).setOnClickListener((vi) -> {
            // Each drawer entry closes the drawer before acting, so the drawer is not still open
            // when the user returns.
            binding.drawerLayout.closeDrawer(Gravity.START);
            startActivity(new Intent(MainActivity.this, AboutActivity.class));
        });

        binding.navView.findViewById(R.id.llRate).setOnClickListener((vi) -> {
            binding.drawerLayout.closeDrawer(Gravity.START);
            // Opens the Play listing for this app's own package, with a toast asking for a rating.
            PlayStoresHelper.openPlayApp(this, getPackageName());
            Toast.makeText(this, "Please rate us in the Play Store and tell us what you love :)", Toast.LENGTH_LONG).show();
        });

        binding.navView.findViewById(R.id.llShare).setOnClickListener((vi) -> {
            binding.drawerLayout.closeDrawer(Gravity.START);
            MainActivity.this.share();
        });

        binding.navView.findViewById(R.id.llFeedback).setOnClickListener((vi) -> {
            binding.drawerLayout.closeDrawer(Gravity.START);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // Builds a blank feedback email to the support address stored in resources; the
            // chooser lets the user pick a mail app.
            emailIntent.setType("plain/text");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_support)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(Intent.createChooser(emailIntent, "Send Feedback..."));
        });

        binding.navView.findViewById(R.id.tvPrivacy).setOnClickListener((vi) -> {
            binding.drawerLayout.closeDrawer(Gravity.START);
            Intent intent = new Intent(this, AboutActivity.class);
            // The boolean extra "key" set to true separates the privacy entry from the plain About
            // entry, which starts AboutActivity with no extras.
            intent.putExtra("key", true);
            startActivity(intent);
        });
    }

    private void loadAppsCollection() {
        PCMOnlineObject pcmOnlineObject = SingletonHelper.getInstance().getObjPCMOnline();

        // The pager is half the screen width tall, for example 540 px on a 1080 px wide screen.
        binding.vpStickers.getLayoutParams().height = AndroidHelper.getScreenWith(this) / 2;
        binding.vpStickers.setPageTransformer(false, new CustPagerTransformer(this));

        binding.vpStickers.setAdapter(new ImageAdapter(getSupportFragmentManager(), this));

        try {
            // Starts on page 2. Any exception from this call is ignored, and the pager then stays
            // on its default page.
            binding.vpStickers.setCurrentItem(2);
        } catch (Exception ex) {
        }
        binding.ipi.setViewPager(binding.vpStickers);

        // The heading text is replaced only when the remote collection list is non-empty;
        // otherwise the layout's own text stays.
        if (pcmOnlineObject.getAdsCollection().size() > 0) {
            binding.tvCollection.setText("App's Collection");
        }
    }

    /**
     * Chooses what the header shows from the remote home page ad type, then may start a network ad
     * that later replaces it.
     */
    private void loadHomePageAdAction() {
        PCMOnlineObject pcmOnlineObj = SingletonHelper.getInstance().getObjPCMOnline();
        AppAdObject homePageAdObj = pcmOnlineObj.getHomePageAppAdObject();
        // Shows the custom promo, or the built-in header, right away. The slot is then filled
        // while a network ad loads, and a successful ad replaces it.
        setHomePageCustomHandle(homePageAdObj);
        // Records the load time that onResume's one-minute reload check compares against.
        this.timeAdHomePage = System.currentTimeMillis();
        switch (pcmOnlineObj.getHomePageAdType()){
            // Banned and Default both show the built-in header image with no promo.
            case Banned: setHomePageBeautyPhoto(); break;
            case Default: setHomePageBeautyPhoto(); break;
            case Unset: setHomePageCustomHandle(homePageAdObj); break;
            case Custom: setHomePageCustomHandle(homePageAdObj); break;
            case FAN:
                // An ad id counts as configured only when it is longer than 3 characters. FAN
                // tries the Facebook ad first, then AdMob, then the custom promo. For example, an
                // empty Facebook id with a 30-character AdMob id leads to setHomePageAdMob.
                if(pcmOnlineObj.getIdAdObject().getNativeFAN().length() > 3) {
                    setHomePageFAN(pcmOnlineObj,homePageAdObj);
                }else if(pcmOnlineObj.getIdAdObject().getNativeAdMob().length() > 3){
                    setHomePageAdMob(pcmOnlineObj,homePageAdObj);
                }else {
                    setHomePageCustomHandle(homePageAdObj);
                }break;
            case AdMob:
                // The AdMob case follows the same logic as FAN, with the order of the two networks
                // swapped.
                if (pcmOnlineObj.getIdAdObject().getNativeAdMob().length() > 3) {
                    setHomePageAdMob(pcmOnlineObj,homePageAdObj);
                } else if (pcmOnlineObj.getIdAdObject().getNativeFAN().length() > 3) {
                    setHomePageFAN(pcmOnlineObj,homePageAdObj);
                } else {
                    setHomePageCustomHandle(homePageAdObj);
                }
                break;
        }
    }

    /**
     * Built-in header: hides the custom detail row, the native ad container and the watermark, and
     * shows the bundled header image.
     */
    private void setHomePageBeautyPhoto() {
        binding.rlTopContent.setVisibility(View.VISIBLE);
        binding.rlDetailCustom.setVisibility(View.GONE);
        binding.containerNativeHomeAd.setVisibility(View.GONE);
        binding.ivWatermarkTopLeft.setVisibility(View.GONE);
        // Cancels any Picasso load still pending for the promo view, so a late custom image cannot
        // overwrite the bundled one.
        Picasso.with(this).cancelRequest(binding.ivPromotion);
        binding.ivPromotion.setImageResource(R.mipmap.ic_main_header);
        // Replaces any earlier promo click action with a no-op.
        binding.ivPromotion.setOnClickListener(view -> {});
    }

    /**
     * Shows the remote promo: feature image, icon, app and publisher names, a watermark, and a
     * call-to-action label.
     */
    private void setHomePageCustom(AppAdObject homePageAdObj) {
        binding.rlTopContent.setVisibility(View.VISIBLE);
        binding.rlDetailCustom.setVisibility(View.VISIBLE);
        binding.containerNativeHomeAd.setVisibility(View.GONE);
        binding.ivWatermarkTopLeft.setVisibility(View.VISIBLE);

        // Image load errors are only printed; the text fields below are still filled.
        try {
            Picasso.with(this)
                    .load(homePageAdObj.getFeatureUrl())
                    .into(binding.ivPromotion);

            Picasso.with(this)
                    .load(homePageAdObj.getIconUrl())
                    .into(binding.ivLogo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        binding.tvHeadline.setText(homePageAdObj.getAppName());
        binding.tvAdvertiser.setText(homePageAdObj.getPubName());
        // An app id shorter than 3 characters means there is no store listing, so the button reads
        // "Visit Site" instead of "Install". setHomePageAction applies the same test.
        if (homePageAdObj.getAppId().length() < 3) binding.tvActionCall.setText("Visit Site");
        else binding.tvActionCall.setText("Install");

        // Tapping the promo image and tapping the detail row run the same action.
        binding.ivPromotion.setOnClickListener(vi -> setHomePageAction(homePageAdObj));
        binding.rlDetailCustom.setOnClickListener(vi -> setHomePageAction(homePageAdObj));
    }

    /**
     * Picks a destination in this order: the explicit link, then the Play listing for the app id,
     * then the app URL. Each value counts as present only when it is at least 3 characters long.
     * For example, an empty link with app id "com.x.y" opens the Play listing for com.x.y.
     */
    private void setHomePageAction(AppAdObject homePageAdObj) {
        if (homePageAdObj.getLink().length() < 3) {
            if (homePageAdObj.getAppId().length() < 3)
                PlayStoresHelper.openUrl(this, homePageAdObj.getAppUrl());
            else
                PlayStoresHelper.openPlayApp(this, homePageAdObj.getAppId());

        } else
            PlayStoresHelper.openUrl(this, homePageAdObj.getLink());
    }

    private void setHomePageCustomHandle(AppAdObject homePageAdObj) {
        // If the promoted app is this app itself, the built-in header is shown instead of a promo
        // for itself.
        if (homePageAdObj.getAppId().equals(this.getPackageName())) {
            setHomePageBeautyPhoto();
        } else {
            setHomePageCustom(homePageAdObj);
        }
    }

    private void setHomePageAdMob(PCMOnlineObject pcmOnlineObj, AppAdObject homePageAdObj){
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        // One loader accepts both app-install and content formats. Whichever format arrives hides
        // the header and custom row and fills the native container.
        AdLoader adLoader = new AdLoader.Builder(this, pcmOnlineObj.getIdAdObject().getNativeAdMob())
                .forAppInstallAd(appInstallAd -> {
                    binding.rlTopContent.setVisibility(View.GONE);
                    binding.rlDetailCustom.setVisibility(View.GONE);
                    binding.containerNativeHomeAd.setVisibility(View.VISIBLE);
                    displayHomePageAppInstallAd(binding.containerNativeHomeAd, appInstallAd);
                })
                .forContentAd(contentAd -> {
                    binding.rlTopContent.setVisibility(View.GONE);
                    binding.rlDetailCustom.setVisibility(View.GONE);
                    binding.containerNativeHomeAd.setVisibility(View.VISIBLE);
                    displayHomePageContentAd(binding.containerNativeHomeAd, contentAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // On failure, tries the Facebook ad if its id is configured; otherwise
                        // goes back to the custom promo or built-in header.
                        if (pcmOnlineObj.getIdAdObject().getNativeFAN().length() > 3) {
                            setHomePageFAN(pcmOnlineObj,homePageAdObj);
                        } else {
                            setHomePageCustomHandle(homePageAdObj);
                        }
                    }
                })
                .withNativeAdOptions(adOptions).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    private void setHomePageFAN(PCMOnlineObject pcmOnlineObj, AppAdObject homePageAdObj) {
        // Replacing the field makes callbacks from any earlier ad fail the identity checks below.
        this.nativeFANAd = new NativeAd(this, pcmOnlineObj.getIdAdObject().getNativeFAN());
        nativeFANAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Rendering waits for the media: loadAd leads to onAdLoaded, which calls
                // downloadMedia, and its completion arrives here.
                if (MainActivity.this.nativeFANAd != null && MainActivity.this.nativeFANAd == ad)
                    inflateAd(MainActivity.this.nativeFANAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error, tries AdMob if its id is configured; otherwise shows the custom promo
                // or built-in header.
                if(pcmOnlineObj.getIdAdObject().getNativeAdMob().length() > 3){
                    setHomePageAdMob(pcmOnlineObj,homePageAdObj);
                }else {
                    setHomePageCustomHandle(homePageAdObj);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Starts the media download only for the ad currently held in the field.
                if (MainActivity.this.nativeFANAd != null && MainActivity.this.nativeFANAd == ad)
                    MainActivity.this.nativeFANAd.downloadMedia();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        });
        nativeFANAd.loadAd();
    }

    /**
     * The parameter shadows the field of the same name; the only caller passes that field.
     */
    private void inflateAd(NativeAd nativeFANAd) {
        try {
            if (nativeFANAd != null) {
                // Drops any earlier view registration before the newly inflated views are
                // registered below.
                nativeFANAd.unregisterView();
            }

            binding.rlTopContent.setVisibility(View.GONE);
            binding.rlDetailCustom.setVisibility(View.GONE);
            binding.containerNativeHomeAd.setVisibility(View.VISIBLE);

            // The container is cleared so that repeated loads do not stack ad layouts.
            binding.containerNativeHomeAd.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.content_facebook_native, binding.containerNativeHomeAd, false);
            binding.containerNativeHomeAd.addView(adView);
            ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);

            // The media area gets the same 16:9 height as the header.
            int hHeight = (int) ((AndroidHelper.getScreenWith(this) * 9.0f) / 16.0f);
            nativeAdMedia.getLayoutParams().height = hHeight;

            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
            nativeAdTitle.setText(nativeFANAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeFANAd.getAdSocialContext());
            nativeAdBody.setText(nativeFANAd.getAdBodyText());
            // When the ad has no call to action, the button is made INVISIBLE, so it keeps its
            // layout space.
            nativeAdCallToAction.setVisibility(nativeFANAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeFANAd.getAdCallToAction());
            sponsoredLabel.setText(nativeFANAd.getSponsoredTranslation());

            nativeFANAd.getAdIcon();

            // This container is looked up from the activity rather than from adView. The lookup
            // finds the new layout's container because adView was already added to the screen
            // above.
            LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeFANAd, true);
            // Index 0 puts the AdChoices icon first in its container.
            adChoicesContainer.addView(adChoicesView, 0);

            // Only the title and call-to-action are passed as clickable views, alongside the media
            // and icon views passed separately.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            nativeFANAd.registerViewForInteraction(binding.containerNativeHomeAd,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);

            // The burger button is hidden while the Facebook ad fills the header.
            binding.llBuger.setVisibility(View.GONE);
        } catch (Exception ex) {
            // Any failure while building the ad view falls back to the configured custom promo or
            // the built-in header.
            ex.printStackTrace();
            setHomePageCustomHandle(SingletonHelper.getInstance().getObjPCMOnline().getHomePageAppAdObject());
        }
    }

    /**
     * Builds the AdMob app-install view for the header. Each asset is filled in its own try block,
     * so a missing asset leaves only that view empty and unregistered.
     */
    private void displayHomePageAppInstallAd(ViewGroup parent, NativeAppInstallAd ad) {
        parent.removeAllViews();
        try {
            // Inflated without a parent, so it is attached only after setNativeAd at the end.
            NativeAppInstallAdView adView = (NativeAppInstallAdView) ((LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.admob_native_home_page_app_install_ad, null);


            try {
                ImageView ivLogo = adView.findViewById(R.id.ivLogo);
                ivLogo.setImageDrawable(ad.getIcon().getDrawable());
                adView.setIconView(ivLogo);
            } catch (Exception e) {
            }

            try {
                TextView tvHeadline = adView.findViewById(R.id.tvHeadline);
                tvHeadline.setText(ad.getHeadline());
                adView.setHeadlineView(tvHeadline);
            } catch (Exception e) {
            }

            try {
                TextView tvAdvertiser = adView.findViewById(R.id.tvAdvertiser);
                tvAdvertiser.setText(ad.getStore());
                adView.setStoreView(tvAdvertiser);
            } catch (Exception e) {
            }


            try {
                TextView tvActionCall = adView.findViewById(R.id.tvActionCall);
                // The call to action is lowercased, then its first letter is upper-cased: "INSTALL
                // NOW" becomes "Install now". An empty string makes charAt(0) throw, and the catch
                // leaves the button unregistered.
                String text = ad.getCallToAction().toString().toLowerCase();
                text = String.valueOf(text.charAt(0)).toUpperCase() + text.subSequence(1, text.length());
                tvActionCall.setText(text);
                adView.setCallToActionView(tvActionCall);
            } catch (Exception e) {
            }

            try {
                TextView tvBody = adView.findViewById(R.id.tvBody);
                tvBody.setText(ad.getBody());
                adView.setBodyView(tvBody);
            } catch (Exception e) {
            }

            View viewPromotion = adView.findViewById(R.id.viewPromotion);
            // The promotion area takes the same 16:9 height as the header.
            int hHeight = (int) ((AndroidHelper.getScreenWith(this) * 9.0f) / 16.0f);
            viewPromotion.getLayoutParams().height = hHeight;

            try {
                com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.media);
                ImageView mainImageView = adView.findViewById(R.id.ivCoverPhoto);

                // A video ad uses the MediaView and hides the cover image. Otherwise the MediaView
                // is hidden and the first image is shown. An empty image list throws into the
                // catch, which leaves the media area unset.
                if (ad.getVideoController().hasVideoContent()) {
                    mainImageView.setVisibility(View.GONE);
                    adView.setMediaView(mediaView);
                } else {
                    mediaView.setVisibility(View.GONE);
                    adView.setImageView(mainImageView);
                    mainImageView.setImageDrawable(ad.getImages().get(0).getDrawable());
                    adView.setImageView(mainImageView);
                }
            } catch (Exception ex) {
            }

            // setNativeAd runs after all asset views are registered, and only then is the view
            // attached. A failure before this point leaves the parent empty, because it was
            // cleared at the start.
            adView.setNativeAd(ad);
            parent.addView(adView);
        } catch (Exception e) { }
    }

    /**
     * Content-ad version of the header builder, using the same per-asset try blocks.
     */
    private void displayHomePageContentAd(ViewGroup parent, NativeContentAd ad) {
        parent.removeAllViews();
        try {
            NativeContentAdView adView = (NativeContentAdView) ((LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.admob_native_home_page_content_ad, null);

            try {
                ImageView ivLogo = adView.findViewById(R.id.ivLogo);
                // With no logo, the ad's images are used instead: the second image when there is
                // more than one, otherwise the first. For example, three images and no logo gives
                // image index 1.
                if (ad.getLogo() != null)
                    ivLogo.setImageDrawable(ad.getLogo().getDrawable());
                else {
                    if (ad.getImages().size() > 1)
                        ivLogo.setImageDrawable(ad.getImages().get(1).getDrawable());
                    else
                        ivLogo.setImageDrawable(ad.getImages().get(0).getDrawable());
                }
                adView.setLogoView(ivLogo);
            } catch (Exception e) { }

            try {
                TextView tvHeadline = adView.findViewById(R.id.tvHeadline);
                tvHeadline.setText(ad.getHeadline());
                adView.setHeadlineView(tvHeadline);
            } catch (Exception e) { }

            try {
                TextView tvAdvertiser = adView.findViewById(R.id.tvAdvertiser);
                // Content ads show the advertiser in this field, where app-install ads show the
                // store.
                tvAdvertiser.setText(ad.getAdvertiser());
                adView.setAdvertiserView(tvAdvertiser);
            } catch (Exception e) { }


            try {
                TextView tvActionCall = adView.findViewById(R.id.tvActionCall);
                tvActionCall.setText(ad.getCallToAction());
                adView.setCallToActionView(tvActionCall);
            } catch (Exception e) { }

            try {
                TextView tvBody = adView.findViewById(R.id.tvBody);
                tvBody.setText(ad.getBody());
                adView.setBodyView(tvBody);
            } catch (Exception e) { }

            View viewPromotion = adView.findViewById(R.id.viewPromotion);
            int hHeight = (int) ((AndroidHelper.getScreenWith(this) * 9.0f) / 16.0f);
            viewPromotion.getLayoutParams().height = hHeight;

            // Unlike the app-install builder, this media block has no inner try. A failure here
            // reaches the outer catch and drops the whole ad, leaving the already-cleared parent
            // empty.
            com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.media);
            ImageView mainImageView = adView.findViewById(R.id.ivCoverPhoto);

            if (ad.getVideoController().hasVideoContent()) {
                mainImageView.setVisibility(View.GONE);
                adView.setMediaView(mediaView);
            } else {
                mediaView.setVisibility(View.GONE);
                adView.setImageView(mainImageView);
                mainImageView.setImageDrawable(ad.getImages().get(0).getDrawable());
                adView.setImageView(mainImageView);
            }

            adView.setNativeAd(ad);
            parent.addView(adView);
        } catch (Exception e) { }
    }
    //#endregion END HOME ADS

    //#region BEGIN WHATSNEW ADS
    private void loadWhatsNewAdAction() {
        // The rate card is shown first as the default; the switch below may replace it.
        this.setWhatsNewRate();
        PCMOnlineObject pcmOnlineObj = SingletonHelper.getInstance().getObjPCMOnline();
        AppAdObject whatsNewObj = pcmOnlineObj.getWhatsNewAppAdObject();

        // Follows the same type-and-id fallback rules as the header. setWhatsNewFAN shows the rate
        // card, so the Facebook branch never renders a network ad in this card.
        switch (pcmOnlineObj.getWhatsNewAdType()){
            case Banned:
                setWhatsNewRate();
                break;
            case Unset:
                setWhatsNewCustomHandle(whatsNewObj);
                break;
            case Default:
                setWhatsNewRate();
                break;
            case Custom:
                setWhatsNewCustomHandle(whatsNewObj);
                break;
            case FAN:
                // A Facebook id longer than 3 characters wins here; otherwise AdMob is tried, and
                // then the custom promo.
                if (pcmOnlineObj.getIdAdObject().getNativeFAN().length() > 3){
                    setWhatsNewFAN(pcmOnlineObj, whatsNewObj);
                }
                else if (pcmOnlineObj.getIdAdObject().getNativeAdMob().length() > 3){
                    setWhatsNewAdMob(pcmOnlineObj, whatsNewObj);
                }
                else {
                    setWhatsNewCustomHandle(whatsNewObj);
                }
                break;
            case AdMob:
                if (pcmOnlineObj.getIdAdObject().getNativeAdMob().length() > 3){
                    setWhatsNewAdMob(pcmOnlineObj, whatsNewObj);
                }
                else if (pcmOnlineObj.getIdAdObject().getNativeFAN().length() > 3){
                    setWhatsNewFAN(pcmOnlineObj, whatsNewObj);
                }
                else {
                    setWhatsNewCustomHandle(whatsNewObj);
                }
                break;
        }
    }

    /**
     * Default card: star watermark, launcher icon, and a tap that opens this app's Play listing
     * with a rating toast.
     */
    private void setWhatsNewRate() {
        binding.adWatermark.setVisibility(View.VISIBLE);
        binding.adWatermark.setImageResource(R.mipmap.ad_star_watermark);
        binding.adLogo.setImageResource(R.mipmap.ic_launcher);

        findViewById(R.id.sl_other).setOnClickListener((vi) -> {
            PlayStoresHelper.openPlayApp(this,getPackageName());
            Toast.makeText(this,"Please rate us in the Play Store and tell us what you love :)",Toast.LENGTH_LONG).show();
        });
    }

    private void setWhatsNewCustom(AppAdObject whatsNewObj) {
        binding.adWatermark.setVisibility(View.VISIBLE);
        binding.adWatermark.setImageResource(R.mipmap.ad_watermark);
        // The promo icon loads asynchronously into the card's logo view.
        Picasso.with(this).load(whatsNewObj.getIconUrl()).into(binding.adLogo);

        // Uses the same destination order as setHomePageAction: link, then the Play listing for
        // the app id, then the app URL, each needing at least 3 characters.
        findViewById(R.id.sl_other).setOnClickListener((vi) -> {
            if(whatsNewObj.getLink().length() < 3) {
                if(whatsNewObj.getAppId().length() < 3) PlayStoresHelper.openUrl(this, whatsNewObj.getAppUrl());
                else PlayStoresHelper.openPlayApp(this, whatsNewObj.getAppId());
            }
            else PlayStoresHelper.openUrl(this, whatsNewObj.getLink());
        });
    }

    private void setWhatsNewCustomHandle(AppAdObject whatsNewObj) {
        // If the promoted app is this package, the rate card is shown instead of a promo for
        // itself.
        if (whatsNewObj.getAppId().equals(getPackageName())) setWhatsNewRate();
        else this.setWhatsNewCustom(whatsNewObj);
    }

    private void setWhatsNewFAN(PCMOnlineObject pcmOnlineObj, AppAdObject whatsNewObj) {
        // The Facebook network is not used for this card; the rate card is shown instead.
        this.setWhatsNewRate();
    }

    private void setWhatsNewAdMob(PCMOnlineObject pcmOnlineObj, AppAdObject whatsNewObj) {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        AdLoader adLoader = new AdLoader.Builder(this, pcmOnlineObj.getIdAdObject().getNativeAdMob())
                .forAppInstallAd(appInstallAd -> {
                    // The card's own click handling is turned off, so taps reach the native ad
                    // placed inside it.
                    findViewById(R.id.sl_other).setClickable(false);
                    binding.viewNativeAd.setVisibility(View.VISIBLE);
                    binding.viewNativeAd.removeAllViews();
                    displayWhatsNewAppInstallAd(binding.viewNativeAd, appInstallAd);
                })
                .forContentAd(contentAd -> {
                    findViewById(R.id.sl_other).setClickable(false);
                    binding.viewNativeAd.setVisibility(View.VISIBLE);
                    binding.viewNativeAd.removeAllViews();
                    displayWhatsNewContentAd(binding.viewNativeAd, contentAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // On failure, falls back to the custom promo or the rate card. No Facebook
                        // attempt is made for this card.
                        setWhatsNewCustomHandle(whatsNewObj);
                    }
                })
                .withNativeAdOptions(adOptions).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Compact app-install layout for the card. Only the icon, headline and store are set, each in
     * its own try block.
     */
    private void displayWhatsNewAppInstallAd(ViewGroup parent, NativeAppInstallAd ad) {
        parent.removeAllViews();
        try {
            NativeAppInstallAdView adView = (NativeAppInstallAdView) ((LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.admob_native_whatsnew_app_install_ad, null);


            try {
                ImageView ivLogo = adView.findViewById(R.id.ivLogo);
                ivLogo.setImageDrawable(ad.getIcon().getDrawable());
                adView.setIconView(ivLogo);
            } catch (Exception e) {
            }

            try {
                TextView tvHeadline = adView.findViewById(R.id.tvHeadline);
                tvHeadline.setText(ad.getHeadline());
                adView.setHeadlineView(tvHeadline);
            } catch (Exception e) {
            }

            try {
                TextView tvAdvertiser = adView.findViewById(R.id.tvAdvertiser);
                tvAdvertiser.setText(ad.getStore());
                adView.setStoreView(tvAdvertiser);
            } catch (Exception e) {
            }

            adView.setNativeAd(ad);
            parent.addView(adView);
        } catch (Exception e) { }
    }

    /**
     * Only the logo is set, using the same image fallback as the header content ad.
     */
    private void displayWhatsNewContentAd(ViewGroup parent, NativeContentAd ad) {
        parent.removeAllViews();
        try {
            NativeContentAdView adView = (NativeContentAdView) ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.content_native_whatsnew_content_ad, null);

            try {
                ImageView ivLogo = adView.findViewById(R.id.ivLogo);
                if (ad.getLogo() != null)
                    ivLogo.setImageDrawable(ad.getLogo().getDrawable());
                else {
                    if (ad.getImages().size() > 1)
                        ivLogo.setImageDrawable(ad.getImages().get(1).getDrawable());
                    else
                        ivLogo.setImageDrawable(ad.getImages().get(0).getDrawable());
                }
                adView.setLogoView(ivLogo);
            } catch (Exception e) { }

            adView.setNativeAd(ad);
            parent.addView(adView);
        } catch (Exception e) { }
    }
    //#endregion END WHATSNEW ADS

    // Lays the action tiles out two per row; a lone last tile is widened to fill its row.
    private void loadMainUI() {
        // Example sizes on a 1080 px wide screen where 15 dp is 45 px: each tile is 540 - 45 - 22
        // = 473 px wide and 1080 / 3 = 360 px tall.
        int screenWidth = AndroidHelper.getScreenWith(this);
        int margin15 = (int) AndroidHelper.convertDpToPixel(15, this);
        // The pixel value is truncated to int and then halved with integer division, so 45 px
        // gives 22.
        int margin7_5 = (int) AndroidHelper.convertDpToPixel(15, this) / 2;
        int itemMainActionWidth = screenWidth / 2 - margin15 - margin7_5;
        int itemMainActionHeight = screenWidth / 3;
        View viewHomeDoubleActionContainer;
        LinearLayout viewContainer;
        View view;
        // count is the number of tiles in the current row container. The container is added to the
        // screen when its first tile arrives (count becomes 1), and a fresh container is inflated
        // once the row holds two tiles.
        int count = 0;


        viewHomeDoubleActionContainer = getLayoutInflater().inflate(R.layout.view_home_double_action_container, null);
        viewContainer = viewHomeDoubleActionContainer.findViewById(R.id.viewContainer);

        if (count == 2) {
            count = 0;
            viewHomeDoubleActionContainer = getLayoutInflater().inflate(R.layout.view_home_double_action_container, null);
            viewContainer = viewHomeDoubleActionContainer.findViewById(R.id.viewContainer);
        }
        if (++count == 1) {
            binding.viewContainerMainAction.addView(viewHomeDoubleActionContainer);
        }
        view = getLayoutInflater().inflate(R.layout.view_home_action_collage, null);
        // Each tile gets the computed size and a half-margin on both sides.
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(itemMainActionWidth, itemMainActionHeight);
        lp0.setMargins(margin7_5, 0, margin7_5, 0);
        view.setLayoutParams(lp0);
        viewContainer.addView(view);


        if (count == 2) {
            count = 0;
            viewHomeDoubleActionContainer = getLayoutInflater().inflate(R.layout.view_home_double_action_container, null);
            viewContainer = viewHomeDoubleActionContainer.findViewById(R.id.viewContainer);
        }
        if (++count == 1) {
            binding.viewContainerMainAction.addView(viewHomeDoubleActionContainer);
        }
        view = getLayoutInflater().inflate(R.layout.view_home_action_cut, null);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(itemMainActionWidth, itemMainActionHeight);
        lp4.setMargins(margin7_5, 0, margin7_5, 0);
        view.setLayoutParams(lp4);
        viewContainer.addView(view);


        // After the cut tile, the first row holds two tiles, so a new row container is prepared
        // here for the mirror tile.
        if (count == 2) {
            count = 0;
            viewHomeDoubleActionContainer = getLayoutInflater().inflate(R.layout.view_home_double_action_container, null);
            viewContainer = viewHomeDoubleActionContainer.findViewById(R.id.viewContainer);
        }

        if (count == 2) {
            count = 0;
            viewHomeDoubleActionContainer = getLayoutInflater().inflate(R.layout.view_home_double_action_container, null);
            viewContainer = viewHomeDoubleActionContainer.findViewById(R.id.viewContainer);
        }
        if (++count == 1) {
            binding.viewContainerMainAction.addView(viewHomeDoubleActionContainer);
        }
        view = getLayoutInflater().inflate(R.layout.view_home_action_mirror, null);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(itemMainActionWidth, itemMainActionHeight);
        lp6.setMargins(margin7_5, 0, margin7_5, 0);
        view.setLayoutParams(lp6);
        viewContainer.addView(view);

        if (count == 2) {
            count = 0;
            viewHomeDoubleActionContainer = getLayoutInflater().inflate(R.layout.view_home_double_action_container, null);
            viewContainer = viewHomeDoubleActionContainer.findViewById(R.id.viewContainer);
        }
        if (++count == 1) {
            binding.viewContainerMainAction.addView(viewHomeDoubleActionContainer);
        }
        view = getLayoutInflater().inflate(R.layout.view_home_action_selfies, null);
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(itemMainActionWidth, itemMainActionHeight);
        lp7.setMargins(margin7_5, 0, margin7_5, 0);
        view.setLayoutParams(lp7);
        viewContainer.addView(view);

        // With the four tiles above, the rows are collage and cut, then mirror and selfies. After
        // selfies, count is 2 and is reset to 0 here, so the widening branch below is not taken.
        if (count == 2) {
            count = 0;
            viewHomeDoubleActionContainer = getLayoutInflater().inflate(R.layout.view_home_double_action_container, null);
            viewContainer = viewHomeDoubleActionContainer.findViewById(R.id.viewContainer);
        }
        if (count == 1) {
            try {
                // A lone tile spans two tile widths plus the gap between them, for example 473 * 2
                // + 45 = 991 px.
                LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(itemMainActionWidth * 2 + margin15, itemMainActionHeight);
                lp9.setMargins(margin7_5, 0, margin7_5, 0);
                // An exception, such as a container with no child, is ignored and the tile keeps
                // its normal width.
                viewContainer.getChildAt(0).setLayoutParams(lp9);
            }catch (Exception e){}
        }
    }

    private void fileSizeAlertDialogBuilder() {
        // Measures the picked image against the bound from Utility.maxSizeForDimension. Both
        // branches open the mirror editor, so the outcome does not depend on the returned point.
        Point p = BitmapResizer.decodeFileSize(new File(imageLoader.selectedImagePath), Utility.maxSizeForDimension(this, 1, 1500));
        if (p == null || p.x != -1) {
            this.startShaderActivity();
        }
        else{
            this.startShaderActivity();
        }
    }

    public void onAction(View view) {
        // The tap is handled 300 ms later through a Handler bound to the calling thread's looper.
        new Handler().postDelayed(() -> onClick(view),300);
    }

    public void onClick(View v) {
        // Maps view ids to features. The sl_rate id opens the saved-collage gallery, and sl_more
        // opens the publisher's store page.
        switch (v.getId()) {
            case R.id.viewBeauty: {
                this.beauty();
            }
            break;
             case R.id.viewCollage: {
                this.collage();
            }
            break;
            case R.id.viewCutEditor: {
                this.openCut();
            }
            break;
            case R.id.viewFrames: {
                this.openFrames();
            }
            break;
            case R.id.viewMirror: {
                this.editorMirror();
            }
            break;
            case R.id.viewSelfies: {
                this.selfieCamera();
            }
            break;
            case R.id.sl_rate: {
                this.gallery();
            }
            break;
            case R.id.sl_more: {
                this.more();
            }
            break;
        }
    }

    public void collage() {
        // Below Android M, permissions are granted at install, so the feature opens directly.
        // Otherwise it opens only when all three permissions are already held, and a request's
        // answer continues in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.openCollage(false, false, false);
            return;
        }
        if (this.checkAndRequestCollagePermissions()) this.openCollage(false, false, false);
    }

    public void openFrames(){
        // onRequestPermissionsResult reads this flag again for the single-editor request code, so
        // it must be set before the permission check.
        SingletonHelper.getInstance().isFramesMode = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.openCollage(true, SingletonHelper.getInstance().isFramesMode, false);
            return;
        }
        if (this.checkAndRequestSinglePermissions())
            this.openCollage(true, SingletonHelper.getInstance().isFramesMode, false);
    }

    private void openCut() {
        // The flag is set before the permission check; openCutEditor sets it again.
        SingletonHelper.getInstance().isCutMode = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.openCutEditor();
            return;
        }
        if (this.checkAndRequestCutPermissions()) this.openCutEditor();
    }

    private void editorMirror() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            // The picked image returns to onActivityResult under REQUEST_MIRROR.
            this.startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), REQUEST_MIRROR);
            return;
        }
        if (this.checkAndRequestMirrorPermissions()) {
            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            this.startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), REQUEST_MIRROR);
        }
    }

    private void gallery() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.startActivity(new Intent(this, MyCollageActivity.class));
            return;
        }
        // Opens the saved-collage screen once storage and camera permissions are held.
        if (this.checkAndRequestGalleryPermissions()) this.startActivity(new Intent(this, MyCollageActivity.class));
    }

    private void more() {
        // Opens the Play Store page for the publisher name stored in resources.
        PlayStoresHelper.openPlayStore(this, getString(R.string.pub_name));
    }

    private void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text names the app and links to this package's Play listing.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " - Let me recommend you this application! - https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");
        // Shows the chooser only when some app can handle the share; otherwise shows a toast.
        if (this.isAvailable(sendIntent)) {
            this.startActivity(Intent.createChooser(sendIntent, "Share to friend..."));
        } else {
            Toast.makeText(this, "There is no app available for this task", Toast.LENGTH_SHORT).show();
        }
    }

    private void rate() {
        try {
            // Tries the Play Store app's market scheme first, and falls back to the web listing
            // when no activity handles that scheme.
            Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(marketIntent);
        }
    }

    private void beauty() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Beauty opens the picker in single-image mode, with scrapbook and shape modes off.
            openCollage(true, false, false);
            return;
        }
        if (this.checkAndRequestSinglePermissions()) openCollage(true, false, false);
    }

    private void selfieCamera() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The output URI is stored in fileUri before launch so onActivityResult can find the
            // photo.
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(cameraIntent, this.CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            return;
        }
        if (this.checkAndRequestCameraPermissions()) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(cameraIntent, this.CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers as the application's current activity; onPause clears it.
        PCMBaseApplication.getInstance().setCurrentActivity(this);
        // Retries the remote configuration load if the previous load did not succeed.
        if (!SingletonHelper.getInstance().getObjPCMOnline().isLoadPCMOnlineSuccessful())
            PCMBaseApplication.getInstance().loadPCMOnline();

        try {
            long t = System.currentTimeMillis();
            // Reloads the header ad only after more than one minute. For example, 90,000 ms
            // elapsed gives 1.5 and reloads, while exactly 60,000 ms gives 1.0 and does not.
            if ((t - this.timeAdHomePage) / 60000.0f > 1)
                loadHomePageAdAction();
        } catch (Exception ex) { }

        try {
            // When the package name does not contain "pcm.", WarningActivity is opened over this
            // screen with a fade, and this happens on every resume.
            if (!this.getPackageName().contains("pcm.")) {
                Intent intent = new Intent(getBaseContext(), WarningActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception ex) { }
    }

    private void startShaderActivity() {
        // Uses the same size bound as fileSizeAlertDialogBuilder.
        int maxSize = Utility.maxSizeForDimension(this, 1, 1500);

        Intent shaderIntent = new Intent(getApplicationContext(), MirrorImageActivity.class);
        // Extras read by MirrorImageActivity: the picked path, isSession set to false, and the
        // size bound.
        shaderIntent.putExtra("selectedImagePath", imageLoader.selectedImagePath);
        shaderIntent.putExtra("isSession", false);
        shaderIntent.putExtra("MAX_SIZE", maxSize);
        Utility.logFreeMemory(this);
        startActivity(shaderIntent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target URI so the capture result can still be found after recreation.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target URI saved in onSaveInstanceState.
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Intent collageIntent;
            // Camera results are handled for every result code; other request codes are handled
            // only on RESULT_OK.
            if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    collageIntent = new Intent(this, CreateCollageActivity.class);
                    System.out.println("CAMERA IMAGE PATH" + fileUri.getPath());
                    // The path comes from the URI created just before the camera was launched.
                    collageIntent.putExtra("selected_image_path", fileUri.getPath());
                    startActivity(collageIntent);
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_MIRROR) {
                    try {
                        // The loader resolves the picked image; on failure, the not-found message
                        // is shown.
                        imageLoader.getImageFromIntent(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "" + getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (NullPointerException ex) {
            // A null here, such as an unset fileUri, is printed and otherwise ignored.
            ex.printStackTrace();
        }
    }

    public boolean isAvailable(Intent intent) {
        PackageManager mgr = getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities that accept implicit intents in the
        // default category.
        List<ResolveInfo> list = mgr.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // Returns true when at least one activity can handle the intent.
        return list.size() > 0;
    }

    public void openCutEditor() {
        // The cut flag is set again here because the permission result reaches this method
        // directly, without going through openCut.
        SingletonHelper.getInstance().isCutMode = true;
        Toast.makeText(this, "Choose background photo", Toast.LENGTH_LONG).show();
        openCollage(true, false, false);
    }

    public void openCollage(boolean isblur, boolean isScrapBook, boolean isShape) {
        // Adds the picker fragment into gallery_fragment_container, then sets the three flags on
        // it.
        galleryFragment = CollageHelper.addGalleryFragment(MainActivity.this, R.id.gallery_fragment_container, null, true, null);
        galleryFragment.setCollageSingleMode(isblur);//init collage mode
        galleryFragment.setIsScrapbook(isScrapBook);
        galleryFragment.setIsShape(isShape);
        // Scrapbook mode keeps the fragment's own selection limit; every other mode caps the
        // selection at MAX_COLLAGE.
        if (!isScrapBook) galleryFragment.setLimitMax(SelectImageFragment.MAX_COLLAGE);
    }


    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then lets a visible picker handle it, and only then
        // finishes the activity.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
            return;
        }

        SelectImageFragment fragment = CollageHelper.getGalleryFragment(MainActivity.this);

        if ((fragment != null) && (fragment.isVisible())) {
            fragment.onBackPressed();
        } else {
            this.finish();
        }
    }

    public void backToHome() {
        // Forwards back to a visible picker fragment. Errors are ignored, and nothing happens when
        // no picker is visible.
        try {
            SelectImageFragment fragment = CollageHelper.getGalleryFragment(MainActivity.this);

            if ((fragment != null) && (fragment.isVisible())) {
                fragment.onBackPressed();
                return;
            }
        } catch (Exception e) { }

        try {
            SelectImageFragment fragment = CollageHelper.getGalleryFragment(MainActivity.this);
            if ((fragment != null) && (fragment.isVisible())) {
                fragment.onBackPressed();
                return;
            }
        } catch (Exception e) { }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    public File getOutputMediaFile(int type) {
        File mediaFile, mediaStorageDir;

        // Photos go into a folder, named by app_directory_name, under the shared public Pictures
        // directory.
        mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_directory_name));

        if (!mediaStorageDir.exists()) {
            // If the folder is missing and cannot be created, logs the failure and returns null.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(getString(R.string.app_directory_name), "Oops! Failed create " + getString(R.string.app_directory_name) + " directory");
                return null;
            }
        }

        // The name is IMG_ plus the local time as yyyyMMdd_HHmmss plus .jpg, so two captures in
        // the same second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_COLLAGE_EDITOR) {
            // Only the first requested permission is checked again, and the feature opens if that
            // one is now granted. For example, if READ and CAMERA were requested and only READ was
            // granted, the collage picker still opens.
            if (ActivityCompat.checkSelfPermission(MainActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                MainActivity.this.openCollage(false, false, false);
            } else {
                Toast.makeText(MainActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_GALLERY_EDITOR) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                MainActivity.this.startActivity(new Intent(this, MyCollageActivity.class));
            } else {
                Toast.makeText(MainActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_SINGLE_EDITOR) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                // The single-editor code serves both beauty and frames; isFramesMode supplies the
                // scrapbook argument.
                MainActivity.this.openCollage(true, SingletonHelper.getInstance().isFramesMode, false);
            } else {
                Toast.makeText(MainActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_CUT_EDITOR) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                MainActivity.this.openCutEditor();
            } else {
                Toast.makeText(MainActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_SCRAPBOOK_EDITOR) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                // Opens the picker in scrapbook mode, which keeps the fragment's own selection
                // limit.
                MainActivity.this.openCollage(false,true, false);
            } else {
                Toast.makeText(MainActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_CAMERA_EDITOR) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Launches the camera the same way as selfieCamera, storing the output URI first.
                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(cameraIntent, this.CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            } else {
                Toast.makeText(MainActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_MIRROR_EDITOR) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                Intent pickIntent = new Intent();
                pickIntent.setType("image/*");
                pickIntent.setAction(Intent.ACTION_GET_CONTENT);
                // Opens the same image chooser as editorMirror, returning under REQUEST_MIRROR.
                MainActivity.this.startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), REQUEST_MIRROR);

            } else {
                Toast.makeText(MainActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean checkAndRequestGalleryPermissions() {
        // Collects whichever of READ, WRITE and CAMERA are not yet granted. If any are missing,
        // requests them under this feature's code and returns false; otherwise returns true. The
        // other six checkAndRequest methods differ only in the request code.
        int permissionCAMERA = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int storagePermission2 = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (storagePermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // The request is asynchronous, so the feature continues, if allowed, in
            // onRequestPermissionsResult under PERMISSION_GALLERY_EDITOR.
            ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_GALLERY_EDITOR);
            return false;
        }

        return true;
    }

    private boolean checkAndRequestCollagePermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int storagePermission2 = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (storagePermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // A granted answer under this code opens the collage picker.
            ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_COLLAGE_EDITOR);
            return false;
        }

        return true;
    }

    private boolean checkAndRequestSinglePermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int storagePermission2 = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (storagePermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // A granted answer under this code opens the single-image picker, with scrapbook mode
            // taken from isFramesMode.
            ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_SINGLE_EDITOR);
            return false;
        }

        return true;
    }

    private boolean checkAndRequestCutPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int storagePermission2 = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (storagePermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // A granted answer under this code goes to openCutEditor.
            ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_CUT_EDITOR);
            return false;
        }

        return true;
    }

    private boolean checkAndRequestScrapbookPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int storagePermission2 = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (storagePermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // A granted answer under this code opens the picker in scrapbook mode.
            ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_SCRAPBOOK_EDITOR);
            return false;
        }

        return true;
    }

    private boolean checkAndRequestCameraPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int storagePermission2 = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (storagePermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // A granted answer under this code launches the camera capture.
            ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_CAMERA_EDITOR);
            return false;
        }

        return true;
    }

    private boolean checkAndRequestMirrorPermissions() {
        int permissionCAMERA = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int storagePermission2 = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (storagePermission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // A granted answer under this code opens the image chooser for the mirror editor.
            ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_MIRROR_EDITOR);
            return false;
        }

        return true;
    }

    @Override
    protected void onPause() {
        // Clears the current activity before the superclass pause, undoing the registration made
        // in onResume.
        PCMBaseApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }
}
