/*
 * Holds the integer ids that name each bindable property and layout variable, from _all at 0 up to
 * websiteUrl at 49. Bindings pass these ids when they set a variable or report a change.
 * InnerBrLookup in DataBinderMapperImpl maps the same numbers back to these names, so a renamed or
 * renumbered field needs the matching put changed there too.
 */
package de.obvovan.focus;

/**
 * Ids of the bindable properties and layout variables, in alphabetical order. The binding
 * classes compare against these numbers as literals, so each keeps its value.
 */
public class BR {
  /**
   * Zero is the id data binding uses for a change that covers every property of an observable at
   * once, not just one of them.
   */
  public static final int _all = 0;

  public static final int aboutMe = 1;

  public static final int action = 2;

  public static final int articleText = 5;

  public static final int config = 6;

  public static final int configuration = 7;

  public static final int dataAvailable = 9;

  public static final int editLocationText = 11;

  public static final int email = 12;

  public static final int facebookUrl = 14;

  public static final int facebookUsername = 15;

  public static final int firstname = 16;

  public static final int fragment = 17;

  public static final int fullName = 18;

  public static final int gender = 19;

  public static final int handler = 20;

  public static final int headline = 21;

  public static final int imageUrl = 22;

  public static final int lastname = 24;

  public static final int loading = 25;

  public static final int locations = 26;

  public static final int mediaInfo = 27;

  public static final int nativeAd = 28;

  public static final int noDataAvailable = 29;

  public static final int notRegisteredLoggedIn = 30;

  public static final int overhead = 32;

  public static final int overheadVisible = 33;

  public static final int password = 35;

  public static final int profileImageUrl = 37;

  public static final int regioLocationName = 38;

  public static final int remoteConfig = 39;

  public static final int titleText = 42;

  public static final int twitterUrl = 43;

  public static final int twitterUsername = 44;

  public static final int uploadState = 45;

  public static final int userViewModel = 46;

  /**
   * convertBrIdToString turns 48 back into "viewModel".
   */
  public static final int viewModel = 48;

  public static final int websiteUrl = 49;
}
