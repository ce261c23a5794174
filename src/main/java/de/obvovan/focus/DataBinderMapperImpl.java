/*
 * Turns an inflated view of one of the app's binding layouts into its generated binding object,
 * and translates between layout tags, layout resource ids and bindable property ids for the data
 * binding runtime. getDataBinder first maps the resource id to a small private code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag to pick the binding class for the
 * configuration variant that was inflated. getLayoutId goes the other way, from tag to resource
 * id, through InnerLayoutIdLookup, and convertBrIdToString gives a BR number's name through
 * InnerBrLookup. The three tables are filled once in static initializers, and the methods here
 * only read them.
 */
package de.obvovan.focus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import de.obvovan.focus.databinding.FragmentLazyLoadBindingImpl;
import de.obvovan.focus.databinding.FragmentNavigationDrawerBindingImpl;
import de.obvovan.focus.databinding.FragmentSourcepointDialogBindingImpl;
import de.obvovan.focus.databinding.FragmentUgcOnboardingBindingImpl;
import de.obvovan.focus.databinding.FragmentUgcOnboardingBindingLandImpl;
import de.obvovan.focus.databinding.FragmentUgcSummaryMainBindingImpl;
import de.obvovan.focus.databinding.FragmentUgcSummaryMainBindingLandImpl;
import de.obvovan.focus.databinding.ViewFindLocationSilentlyTeaserBindingImpl;
import de.obvovan.focus.databinding.ViewFindLocationTeaserBindingImpl;
import de.obvovan.focus.databinding.ViewUgcMediaCardAddNewMediaBindingImpl;
import de.obvovan.focus.databinding.ViewUgcOnboardingTextBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * androidx.databinding.DataBinderMapperImpl's constructor registers an instance of this class with
 * the merged mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These are private codes for the switch in getDataBinder. Each is positive and differs from
   * every other, and that is all the switch and its > 0 test need. Declaration order does not
   * follow the numbers: LAYOUT_DIALOGGOTOSMARTLOCK is 10, although LAYOUT_ACTIVITYPROFILE,
   * declared above it, is 17.
   */
  private static final int LAYOUT_FRAGMENTLAZYLOAD = 1;

  private static final int LAYOUT_FRAGMENTNAVIGATIONDRAWER = 2;

  private static final int LAYOUT_FRAGMENTSOURCEPOINTDIALOG = 3;

  private static final int LAYOUT_FRAGMENTUGCONBOARDING = 4;

  private static final int LAYOUT_FRAGMENTUGCSUMMARYMAIN = 5;

  private static final int LAYOUT_VIEWFINDLOCATIONSILENTLYTEASER = 6;

  private static final int LAYOUT_VIEWFINDLOCATIONTEASER = 7;

  private static final int LAYOUT_VIEWUGCMEDIACARDADDNEWMEDIA = 8;

  private static final int LAYOUT_VIEWUGCONBOARDINGTEXT = 9;

  /**
   * The profile screens use 17 to 21. A new layout needs a number that no constant here has yet,
   * because two case labels with the same value in one switch do not compile.
   */
  private static final int LAYOUT_ACTIVITYPROFILE = 17;

  private static final int LAYOUT_FRAGMENTPROFILEPRIVATE = 18;

  private static final int LAYOUT_FRAGMENTPROFILEPUBLIC = 19;

  private static final int LAYOUT_FRAGMENTPROFILEIMAGECROP = 20;

  private static final int LAYOUT_FRAGMENTGEEKDELETEUSER = 21;

  /**
   * The account and login codes 10 to 16 fill the range between the first block, 1 to 9, and the
   * profile codes from 17 up.
   */
  private static final int LAYOUT_DIALOGGOTOSMARTLOCK = 10;

  private static final int LAYOUT_FRAGMENTAGBCONFIRMATIONDIALOG = 11;

  private static final int LAYOUT_FRAGMENTDETERMINEUSEREMAIL = 12;

  private static final int LAYOUT_FRAGMENTLOGINUSER = 13;

  private static final int LAYOUT_FRAGMENTREGISTEREMAILUSER = 14;

  private static final int LAYOUT_FRAGMENTREGISTERFIREBASEUSER = 15;

  private static final int LAYOUT_FRAGMENTPROFILEEDIT = 16;

  // user: the reader-article media screens
  private static final int LAYOUT_FRAGMENTUGCMEDIAPREVIEWSTRIP = 24;

  /**
   * The codes need not be consecutive, because each case matches its number exactly. So 25 and 27
   * work here as well as any other free values.
   */
  private static final int LAYOUT_FRAGMENTUGCCROPIMAGE = 25;

  private static final int LAYOUT_VIEWUGCMEDIACARD = 27;

  // regio
  private static final int LAYOUT_ACTIVITYREGIOMAP = 101;

  /**
   * The reader-article codes run from 101 to 112, but some are declared after the 201 block below.
   * Lookup depends only on the values, not on where they are declared.
   */
  private static final int LAYOUT_FRAGMENTREGIOMAPBOTTOM = 102;

  private static final int LAYOUT_FRAGMENTUSERARTICLEOVERVIEW = 106;

  private static final int LAYOUT_VIEWUGCARTICLEUPLOADSTATE = 107;

  private static final int LAYOUT_VIEWUGCARTICLEUPLOADSTATEBUTTON = 108;
  // track
  private static final int LAYOUT_VIEWFACEBOOKNATIVEADTEASER = 201;

  private static final int LAYOUT_VIEWFACEBOOKNATIVEARTICLEADBOX = 202;

  /**
   * These continue the 101 series between 103 and 112, next to 106 to 108 above.
   */
  private static final int LAYOUT_FRAGMENTUGCOFFBOARDING = 103;

  private static final int LAYOUT_FRAGMENTUGCSUMMARYAUTHOR = 104;

  private static final int LAYOUT_FRAGMENTUGCSUMMARYLOGIN = 105;

  private static final int LAYOUT_VIEWUGCOFFBOARDINGTEXT = 109;

  private static final int LAYOUT_FRAGMENTUGCADDMEDIA = 110;

  private static final int LAYOUT_FRAGMENTUGCADDMEDIABOTTOMDIALOG = 111;

  private static final int LAYOUT_FRAGMENTUGCEDITARTICLE = 112;

  /**
   * Maps an R.layout resource id to one of the codes above. SparseIntArray.get returns 0 for a key
   * it does not hold. Since every code is positive, 0 tells getDataBinder that the layout is not
   * one of this app's binding layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each layout is put once, however many configuration variants it has. All variants of a
    // layout share one R.layout id, so the variant is told apart later by the view's tag, not
    // here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_lazy_load, LAYOUT_FRAGMENTLAZYLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_navigation_drawer, LAYOUT_FRAGMENTNAVIGATIONDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_sourcepoint_dialog, LAYOUT_FRAGMENTSOURCEPOINTDIALOG);
    // fragment_ugc_onboarding also has a landscape variant, and both arrive through this single
    // entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_ugc_onboarding, LAYOUT_FRAGMENTUGCONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_ugc_summary_main, LAYOUT_FRAGMENTUGCSUMMARYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.view_find_location_silently_teaser, LAYOUT_VIEWFINDLOCATIONSILENTLYTEASER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.view_find_location_teaser, LAYOUT_VIEWFINDLOCATIONTEASER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.view_ugc_media_card_add_new_media, LAYOUT_VIEWUGCMEDIACARDADDNEWMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.view_ugc_onboarding_text, LAYOUT_VIEWUGCONBOARDINGTEXT);
    // A resource id put here without a matching case in getDataBinder would pass the > 0 test,
    // match no case, and fall through to the final return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_profile_private, LAYOUT_FRAGMENTPROFILEPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_profile_public, LAYOUT_FRAGMENTPROFILEPUBLIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_profile_image_crop, LAYOUT_FRAGMENTPROFILEIMAGECROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_geek_delete_user, LAYOUT_FRAGMENTGEEKDELETEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.dialog_go_to_smart_lock, LAYOUT_DIALOGGOTOSMARTLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_agb_confirmation_dialog, LAYOUT_FRAGMENTAGBCONFIRMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_determine_user_email, LAYOUT_FRAGMENTDETERMINEUSEREMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_login_user, LAYOUT_FRAGMENTLOGINUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_register_email_user, LAYOUT_FRAGMENTREGISTEREMAILUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_register_firebase_user, LAYOUT_FRAGMENTREGISTERFIREBASEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_profile_edit, LAYOUT_FRAGMENTPROFILEEDIT);
    // user: the reader-article media screens
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_ugc_media_preview_strip, LAYOUT_FRAGMENTUGCMEDIAPREVIEWSTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_ugc_crop_image, LAYOUT_FRAGMENTUGCCROPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.view_ugc_media_card, LAYOUT_VIEWUGCMEDIACARD);
    // regio
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.activity_regio_map, LAYOUT_ACTIVITYREGIOMAP);
    // fragment_regio_map_bottom maps to 102, next to activity_regio_map's 101.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_regio_map_bottom, LAYOUT_FRAGMENTREGIOMAPBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_user_article_overview, LAYOUT_FRAGMENTUSERARTICLEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.view_ugc_article_upload_state, LAYOUT_VIEWUGCARTICLEUPLOADSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.view_ugc_article_upload_state_button, LAYOUT_VIEWUGCARTICLEUPLOADSTATEBUTTON);
    // track
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.view_facebook_native_ad_teaser, LAYOUT_VIEWFACEBOOKNATIVEADTEASER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.view_facebook_native_article_ad_box, LAYOUT_VIEWFACEBOOKNATIVEARTICLEADBOX);
    // The reader-article screens 103 to 112 are registered after the two ad layouts. Order here
    // has no effect, since each put only sets one key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_ugc_offboarding, LAYOUT_FRAGMENTUGCOFFBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_ugc_summary_author, LAYOUT_FRAGMENTUGCSUMMARYAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_ugc_summary_login, LAYOUT_FRAGMENTUGCSUMMARYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.view_ugc_offboarding_text, LAYOUT_VIEWUGCOFFBOARDINGTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_ugc_add_media, LAYOUT_FRAGMENTUGCADDMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_ugc_add_media_bottom_dialog, LAYOUT_FRAGMENTUGCADDMEDIABOTTOMDIALOG);
    // Each R.layout id appears at most once in these puts. A second put for the same key would
    // overwrite the earlier code, not add a new one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.obvovan.focus.R.layout.fragment_ugc_edit_article, LAYOUT_FRAGMENTUGCEDITARTICLE);
  }

  /**
   * Builds the binding for a view inflated from one of the app's layouts. The root view's tag
   * carries the layout folder and name, as in layout/<name>_0, or a qualified folder such as
   * layout-land, and it decides the class. For example, a fragment_ugc_onboarding view tagged
   * "layout-land/fragment_ugc_onboarding_0" gets a FragmentUgcOnboardingBindingLandImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_regio_map gives 101 and reaches its case. A layout id absent from
    // the table gives 0, and the method skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be this app's. So a view of an unknown
      // layout returns null even when it has no tag, instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag offers nothing to match a variant against, so the
        // call throws instead of returning a binding.
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag with exact strings. A tag with any other spelling, or one that
      // is not a String, reaches that case's IllegalArgumentException, whose message includes the
      // tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLAZYLOAD: {
          // equals is called on the literal, so a tag of another type just compares unequal and
          // never throws a ClassCastException here.
          if ("layout/fragment_lazy_load_0".equals(tag)) {
            return new FragmentLazyLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lazy_load is invalid. Received: " + tag);
        }
        // A layout with one variant accepts exactly one tag. Any tag from a qualified folder, such
        // as layout-land, ends in the throw below.
        case  LAYOUT_FRAGMENTNAVIGATIONDRAWER: {
          if ("layout/fragment_navigation_drawer_0".equals(tag)) {
            return new FragmentNavigationDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navigation_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSOURCEPOINTDIALOG: {
          if ("layout/fragment_sourcepoint_dialog_0".equals(tag)) {
            return new FragmentSourcepointDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sourcepoint_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUGCONBOARDING: {
          // This layout has two variants. The default folder and layout-land each have their own
          // binding class, chosen by the folder prefix at the start of the tag.
          if ("layout/fragment_ugc_onboarding_0".equals(tag)) {
            return new FragmentUgcOnboardingBindingImpl(component, view);
          }
          // Only the exact layout-land prefix is accepted. A tag from any other qualified folder
          // still throws.
          if ("layout-land/fragment_ugc_onboarding_0".equals(tag)) {
            return new FragmentUgcOnboardingBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ugc_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUGCSUMMARYMAIN: {
          // fragment_ugc_summary_main follows the same two-way choice as the onboarding case
          // above.
          if ("layout/fragment_ugc_summary_main_0".equals(tag)) {
            return new FragmentUgcSummaryMainBindingImpl(component, view);
          }
          if ("layout-land/fragment_ugc_summary_main_0".equals(tag)) {
            return new FragmentUgcSummaryMainBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ugc_summary_main is invalid. Received: " + tag);
        }
        // Each teaser layout has only its default variant.
        case  LAYOUT_VIEWFINDLOCATIONSILENTLYTEASER: {
          if ("layout/view_find_location_silently_teaser_0".equals(tag)) {
            return new ViewFindLocationSilentlyTeaserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_find_location_silently_teaser is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFINDLOCATIONTEASER: {
          if ("layout/view_find_location_teaser_0".equals(tag)) {
            return new ViewFindLocationTeaserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_find_location_teaser is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUGCMEDIACARDADDNEWMEDIA: {
          if ("layout/view_ugc_media_card_add_new_media_0".equals(tag)) {
            return new ViewUgcMediaCardAddNewMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ugc_media_card_add_new_media is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUGCONBOARDINGTEXT: {
          if ("layout/view_ugc_onboarding_text_0".equals(tag)) {
            return new ViewUgcOnboardingTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ugc_onboarding_text is invalid. Received: " + tag);
        }
        // The binding classes from here on are referred to by their full names instead of imports;
        // the type built is the same either way.
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new de.obvovan.focus.databinding.ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEPRIVATE: {
          if ("layout/fragment_profile_private_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentProfilePrivateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_private is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEPUBLIC: {
          if ("layout/fragment_profile_public_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentProfilePublicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_public is invalid. Received: " + tag);
        }
        // The image crop screen of the profile accepts only its default tag.
        case  LAYOUT_FRAGMENTPROFILEIMAGECROP: {
          if ("layout/fragment_profile_image_crop_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentProfileImageCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_image_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGEEKDELETEUSER: {
          if ("layout/fragment_geek_delete_user_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentGeekDeleteUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_geek_delete_user is invalid. Received: " + tag);
        }
        // The class built here is named DialogGoToSmartLockBinding, without the Impl suffix the
        // other cases use.
        case  LAYOUT_DIALOGGOTOSMARTLOCK: {
          if ("layout/dialog_go_to_smart_lock_0".equals(tag)) {
            return new de.obvovan.focus.databinding.DialogGoToSmartLockBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_go_to_smart_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAGBCONFIRMATIONDIALOG: {
          if ("layout/fragment_agb_confirmation_dialog_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentAgbConfirmationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agb_confirmation_dialog is invalid. Received: " + tag);
        }
        // Each of the account and login cases from 10 to 16 has one tag and one class.
        case  LAYOUT_FRAGMENTDETERMINEUSEREMAIL: {
          if ("layout/fragment_determine_user_email_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentDetermineUserEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_determine_user_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINUSER: {
          if ("layout/fragment_login_user_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentLoginUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTEREMAILUSER: {
          if ("layout/fragment_register_email_user_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentRegisterEmailUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_email_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERFIREBASEUSER: {
          if ("layout/fragment_register_firebase_user_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentRegisterFirebaseUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_firebase_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEEDIT: {
          if ("layout/fragment_profile_edit_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentProfileEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
        }
        // user: the reader-article media screens
        case  LAYOUT_FRAGMENTUGCMEDIAPREVIEWSTRIP: {
          // The media preview strip has a single default variant.
          if ("layout/fragment_ugc_media_preview_strip_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentUgcMediaPreviewStripBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ugc_media_preview_strip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUGCCROPIMAGE: {
          if ("layout/fragment_ugc_crop_image_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentUgcCropImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ugc_crop_image is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUGCMEDIACARD: {
          if ("layout/view_ugc_media_card_0".equals(tag)) {
            return new de.obvovan.focus.databinding.ViewUgcMediaCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ugc_media_card is invalid. Received: " + tag);
        }
        // regio
        case  LAYOUT_ACTIVITYREGIOMAP: {
          // Code 101. This case, like the others, returns as soon as the tag matches, so no later
          // check runs.
          if ("layout/activity_regio_map_0".equals(tag)) {
            return new de.obvovan.focus.databinding.ActivityRegioMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_regio_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGIOMAPBOTTOM: {
          if ("layout/fragment_regio_map_bottom_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentRegioMapBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_regio_map_bottom is invalid. Received: " + tag);
        }
        // The user article overview accepts only its default tag.
        case  LAYOUT_FRAGMENTUSERARTICLEOVERVIEW: {
          if ("layout/fragment_user_article_overview_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentUserArticleOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_article_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUGCARTICLEUPLOADSTATE: {
          // Only the default tag and the layout-xlarge-land tag are accepted here. For example,
          // "layout-land/view_ugc_article_upload_state_0" matches neither and reaches the throw
          // below.
          if ("layout/view_ugc_article_upload_state_0".equals(tag)) {
            return new de.obvovan.focus.databinding.ViewUgcArticleUploadStateBindingImpl(component, view);
          }
          if ("layout-xlarge-land/view_ugc_article_upload_state_0".equals(tag)) {
            return new de.obvovan.focus.databinding.ViewUgcArticleUploadStateBindingXlargeLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ugc_article_upload_state is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUGCARTICLEUPLOADSTATEBUTTON: {
          if ("layout/view_ugc_article_upload_state_button_0".equals(tag)) {
            return new de.obvovan.focus.databinding.ViewUgcArticleUploadStateButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ugc_article_upload_state_button is invalid. Received: " + tag);
        }
        // track
        case  LAYOUT_VIEWFACEBOOKNATIVEADTEASER: {
          // Three variants: default, layout-land and layout-xlarge. The tests run in this order,
          // but each tag can match only one literal, so the order does not change the result.
          if ("layout/view_facebook_native_ad_teaser_0".equals(tag)) {
            return new de.obvovan.focus.databinding.ViewFacebookNativeAdTeaserBindingImpl(component, view);
          }
          if ("layout-land/view_facebook_native_ad_teaser_0".equals(tag)) {
            return new de.obvovan.focus.databinding.ViewFacebookNativeAdTeaserBindingLandImpl(component, view);
          }
          if ("layout-xlarge/view_facebook_native_ad_teaser_0".equals(tag)) {
            return new de.obvovan.focus.databinding.ViewFacebookNativeAdTeaserBindingXlargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_facebook_native_ad_teaser is invalid. Received: " + tag);
        }
        // The article ad box has one variant, unlike the ad teaser above.
        case  LAYOUT_VIEWFACEBOOKNATIVEARTICLEADBOX: {
          if ("layout/view_facebook_native_article_ad_box_0".equals(tag)) {
            return new de.obvovan.focus.databinding.ViewFacebookNativeArticleAdBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_facebook_native_article_ad_box is invalid. Received: " + tag);
        }
        // Offboarding has a landscape class, like onboarding.
        case  LAYOUT_FRAGMENTUGCOFFBOARDING: {
          if ("layout/fragment_ugc_offboarding_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentUgcOffboardingBindingImpl(component, view);
          }
          if ("layout-land/fragment_ugc_offboarding_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentUgcOffboardingBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ugc_offboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUGCSUMMARYAUTHOR: {
          if ("layout/fragment_ugc_summary_author_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentUgcSummaryAuthorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ugc_summary_author is invalid. Received: " + tag);
        }
        // The login summary has only its default variant.
        case  LAYOUT_FRAGMENTUGCSUMMARYLOGIN: {
          if ("layout/fragment_ugc_summary_login_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentUgcSummaryLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ugc_summary_login is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUGCOFFBOARDINGTEXT: {
          if ("layout/view_ugc_offboarding_text_0".equals(tag)) {
            return new de.obvovan.focus.databinding.ViewUgcOffboardingTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ugc_offboarding_text is invalid. Received: " + tag);
        }
        // The add-media screen has a default and a layout-land variant, like the offboarding case.
        case  LAYOUT_FRAGMENTUGCADDMEDIA: {
          if ("layout/fragment_ugc_add_media_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentUgcAddMediaBindingImpl(component, view);
          }
          if ("layout-land/fragment_ugc_add_media_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentUgcAddMediaBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ugc_add_media is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUGCADDMEDIABOTTOMDIALOG: {
          if ("layout/fragment_ugc_add_media_bottom_dialog_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentUgcAddMediaBottomDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ugc_add_media_bottom_dialog is invalid. Received: " + tag);
        }
        // Code 112, the highest in the 101 series.
        case  LAYOUT_FRAGMENTUGCEDITARTICLE: {
          if ("layout/fragment_ugc_edit_article_0".equals(tag)) {
            return new de.obvovan.focus.databinding.FragmentUgcEditArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ugc_edit_article is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout is not in INTERNAL_LAYOUT_ID_LOOKUP, or its code matches no
    // case. A null result means this mapper has no binding for the layout, so the merged mapper
    // asks its other mappers.
    return null;
  }

  /**
   * This overload is for layouts whose root yields several views rather than one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input and every other input all give null, so multi-view roots never get a
    // binding from this mapper.
    if(views == null || views.length == 0) {
      return null;
    }
    // No binding layout of the app has a <merge> root.
    return null;
  }

  /**
   * Looks up the layout resource id a tag names, the reverse of the tag check in getDataBinder.
   * Several tags can lead to one id. For example, "layout/view_facebook_native_ad_teaser_0" and
   * its layout-land and layout-xlarge forms all give R.layout.view_facebook_native_ad_teaser.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only when it is present. 0 stands for no layout, because Android
    // never uses 0 as a resource id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a BR id. For example, 48 gives "viewModel". An id with no entry, such as
   * 3, gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one depends on. Each call builds a new list holding one new base
   * adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper covers the binding adapters of the data binding runtime, so they
    // are looked up alongside this app's layouts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The reverse of BR. Each put must match the number and name of a field there, and numbers BR
   * does not use, such as 3 or 4, have no entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(37);

    static {
      // _all at 0 is listed as well, so a change notice for every property can also be named.
      sKeys.put(0, "_all");
      sKeys.put(1, "aboutMe");
      sKeys.put(2, "action");
      sKeys.put(5, "articleText");
      sKeys.put(6, "config");
      sKeys.put(7, "configuration");
      sKeys.put(9, "dataAvailable");
      sKeys.put(11, "editLocationText");
      sKeys.put(12, "email");
      sKeys.put(14, "facebookUrl");
      sKeys.put(15, "facebookUsername");
      sKeys.put(16, "firstname");
      sKeys.put(17, "fragment");
      sKeys.put(18, "fullName");
      sKeys.put(19, "gender");
      sKeys.put(20, "handler");
      sKeys.put(21, "headline");
      sKeys.put(22, "imageUrl");
      sKeys.put(24, "lastname");
      sKeys.put(25, "loading");
      sKeys.put(26, "locations");
      sKeys.put(27, "mediaInfo");
      sKeys.put(28, "nativeAd");
      sKeys.put(29, "noDataAvailable");
      sKeys.put(30, "notRegisteredLoggedIn");
      sKeys.put(32, "overhead");
      sKeys.put(33, "overheadVisible");
      sKeys.put(35, "password");
      sKeys.put(37, "profileImageUrl");
      sKeys.put(38, "regioLocationName");
      sKeys.put(39, "remoteConfig");
      sKeys.put(42, "titleText");
      sKeys.put(43, "twitterUrl");
      sKeys.put(44, "twitterUsername");
      sKeys.put(45, "uploadState");
      sKeys.put(46, "userViewModel");
      sKeys.put(48, "viewModel");
      sKeys.put(49, "websiteUrl");
    }
  }

  /**
   * Maps each tag that getDataBinder accepts to its layout resource id. A layout with n variants
   * has n keys here; for example, view_facebook_native_ad_teaser has three.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/fragment_lazy_load_0", de.obvovan.focus.R.layout.fragment_lazy_load);
      sKeys.put("layout/fragment_navigation_drawer_0", de.obvovan.focus.R.layout.fragment_navigation_drawer);
      sKeys.put("layout/fragment_sourcepoint_dialog_0", de.obvovan.focus.R.layout.fragment_sourcepoint_dialog);
      sKeys.put("layout/fragment_ugc_onboarding_0", de.obvovan.focus.R.layout.fragment_ugc_onboarding);
      // The landscape tag maps to the same resource id as the default tag, because both variants
      // share R.layout.fragment_ugc_onboarding.
      sKeys.put("layout-land/fragment_ugc_onboarding_0", de.obvovan.focus.R.layout.fragment_ugc_onboarding);
      sKeys.put("layout/fragment_ugc_summary_main_0", de.obvovan.focus.R.layout.fragment_ugc_summary_main);
      sKeys.put("layout-land/fragment_ugc_summary_main_0", de.obvovan.focus.R.layout.fragment_ugc_summary_main);
      sKeys.put("layout/view_find_location_silently_teaser_0", de.obvovan.focus.R.layout.view_find_location_silently_teaser);
      sKeys.put("layout/view_find_location_teaser_0", de.obvovan.focus.R.layout.view_find_location_teaser);
      sKeys.put("layout/view_ugc_media_card_add_new_media_0", de.obvovan.focus.R.layout.view_ugc_media_card_add_new_media);
      sKeys.put("layout/view_ugc_onboarding_text_0", de.obvovan.focus.R.layout.view_ugc_onboarding_text);
      sKeys.put("layout/activity_profile_0", de.obvovan.focus.R.layout.activity_profile);
      sKeys.put("layout/fragment_profile_private_0", de.obvovan.focus.R.layout.fragment_profile_private);
      sKeys.put("layout/fragment_profile_public_0", de.obvovan.focus.R.layout.fragment_profile_public);
      sKeys.put("layout/fragment_profile_image_crop_0", de.obvovan.focus.R.layout.fragment_profile_image_crop);
      sKeys.put("layout/fragment_geek_delete_user_0", de.obvovan.focus.R.layout.fragment_geek_delete_user);
      sKeys.put("layout/dialog_go_to_smart_lock_0", de.obvovan.focus.R.layout.dialog_go_to_smart_lock);
      sKeys.put("layout/fragment_agb_confirmation_dialog_0", de.obvovan.focus.R.layout.fragment_agb_confirmation_dialog);
      sKeys.put("layout/fragment_determine_user_email_0", de.obvovan.focus.R.layout.fragment_determine_user_email);
      sKeys.put("layout/fragment_login_user_0", de.obvovan.focus.R.layout.fragment_login_user);
      sKeys.put("layout/fragment_register_email_user_0", de.obvovan.focus.R.layout.fragment_register_email_user);
      sKeys.put("layout/fragment_register_firebase_user_0", de.obvovan.focus.R.layout.fragment_register_firebase_user);
      sKeys.put("layout/fragment_profile_edit_0", de.obvovan.focus.R.layout.fragment_profile_edit);
      // user: the reader-article media screens
      sKeys.put("layout/fragment_ugc_media_preview_strip_0", de.obvovan.focus.R.layout.fragment_ugc_media_preview_strip);
      sKeys.put("layout/fragment_ugc_crop_image_0", de.obvovan.focus.R.layout.fragment_ugc_crop_image);
      sKeys.put("layout/view_ugc_media_card_0", de.obvovan.focus.R.layout.view_ugc_media_card);
      // regio
      sKeys.put("layout/activity_regio_map_0", de.obvovan.focus.R.layout.activity_regio_map);
      sKeys.put("layout/fragment_regio_map_bottom_0", de.obvovan.focus.R.layout.fragment_regio_map_bottom);
      sKeys.put("layout/fragment_user_article_overview_0", de.obvovan.focus.R.layout.fragment_user_article_overview);
      sKeys.put("layout/view_ugc_article_upload_state_0", de.obvovan.focus.R.layout.view_ugc_article_upload_state);
      // The xlarge-land tag also maps to the one view_ugc_article_upload_state resource id.
      sKeys.put("layout-xlarge-land/view_ugc_article_upload_state_0", de.obvovan.focus.R.layout.view_ugc_article_upload_state);
      sKeys.put("layout/view_ugc_article_upload_state_button_0", de.obvovan.focus.R.layout.view_ugc_article_upload_state_button);
      // track
      sKeys.put("layout/view_facebook_native_ad_teaser_0", de.obvovan.focus.R.layout.view_facebook_native_ad_teaser);
      // The layout-land and layout-xlarge tags for the ad teaser map to the same id as its default
      // tag.
      sKeys.put("layout-land/view_facebook_native_ad_teaser_0", de.obvovan.focus.R.layout.view_facebook_native_ad_teaser);
      sKeys.put("layout-xlarge/view_facebook_native_ad_teaser_0", de.obvovan.focus.R.layout.view_facebook_native_ad_teaser);
      sKeys.put("layout/view_facebook_native_article_ad_box_0", de.obvovan.focus.R.layout.view_facebook_native_article_ad_box);
      sKeys.put("layout/fragment_ugc_offboarding_0", de.obvovan.focus.R.layout.fragment_ugc_offboarding);
      sKeys.put("layout-land/fragment_ugc_offboarding_0", de.obvovan.focus.R.layout.fragment_ugc_offboarding);
      sKeys.put("layout/fragment_ugc_summary_author_0", de.obvovan.focus.R.layout.fragment_ugc_summary_author);
      sKeys.put("layout/fragment_ugc_summary_login_0", de.obvovan.focus.R.layout.fragment_ugc_summary_login);
      sKeys.put("layout/view_ugc_offboarding_text_0", de.obvovan.focus.R.layout.view_ugc_offboarding_text);
      sKeys.put("layout/fragment_ugc_add_media_0", de.obvovan.focus.R.layout.fragment_ugc_add_media);
      // The landscape add-media tag maps to R.layout.fragment_ugc_add_media, like its default tag.
      sKeys.put("layout-land/fragment_ugc_add_media_0", de.obvovan.focus.R.layout.fragment_ugc_add_media);
      sKeys.put("layout/fragment_ugc_add_media_bottom_dialog_0", de.obvovan.focus.R.layout.fragment_ugc_add_media_bottom_dialog);
      // Any tag that getDataBinder accepts also needs a key in this map, or getLayoutId returns 0
      // for it.
      sKeys.put("layout/fragment_ugc_edit_article_0", de.obvovan.focus.R.layout.fragment_ugc_edit_article);
    }
  }
}
