/*
 * Turns a RawCredential into an AuthStrategy wrapped in a Play services Task. A user whose
 * register status requires login gets a login strategy, and the credential fields that are filled
 * decide which kind. Any other user gets a register strategy. That is either email-only, or built
 * from Firebase uid and token plus name data taken from the current Facebook profile or the
 * Firebase display name. Invalid input does not throw to the caller but surfaces as a failed Task.
 */
package de.obvovan.focus.user.register_login.strategy;

import android.content.Context;
import android.widget.Toast;

import com.facebook.Profile;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import de.obvovan.focus.tracking.CrashlyticsTracker;
import de.obvovan.focus.user.register_login.RegisterLoginRemoteConfig;
import de.obvovan.focus.user.register_login.credential.ProviderType;
import de.obvovan.focus.user.register_login.credential.RawCredential;
import de.obvovan.focus.user.register_login.login.LoginEmailCredential;
import de.obvovan.focus.user.register_login.login.LoginFirebaseCredential;
import de.obvovan.focus.user.register_login.login.LoginStrategy;
import de.obvovan.focus.user.register_login.login.LoginUserException;
import de.obvovan.focus.user.register_login.register.RegisterFirebaseCredential;
import de.obvovan.focus.user.register_login.register.RegisterStrategy;
import de.obvovan.focus.user.register_login.register.RegisterUserException;
import de.obvovan.focus.user.register_login.register.status.RegisterStatus;
import de.obvovan.focus.util.StringUtils;

import java.util.Arrays;

public class AuthStrategyBuilder {

  /**
   * Held as the application context, so the builder never keeps a caller's Activity; it is used
   * only to show the missing-name toast.
   */
  private final Context applicationContext;

  public AuthStrategyBuilder(final Context context) {
    this.applicationContext = context.getApplicationContext();
  }

  public Task<AuthStrategy> createStrategy(final RawCredential rawCredential) {
    final Task<AuthStrategy> task;

    final RegisterStatus registerStatus = rawCredential.getRegisterStatus();
    // A null register status counts as not registered, so such credentials always take the
    // register path.
    boolean userIsRegistered = registerStatus != null && registerStatus.isLoginRequired();
    if (userIsRegistered) {
      task = createLoginStrategyTask(rawCredential);
    } else {
      task = createRegisterStrategyTask(rawCredential);
    }

    // Logs only when the task already holds an exception at this point; the same task is returned
    // either way.
    if (task.getException() != null) {
      CrashlyticsTracker.logException(task.getException());
    }

    return task;
  }

  private Task<AuthStrategy> createRegisterStrategyTask(final RawCredential rawCredential) {
    // Only the email provider with a non-empty email registers by email alone; every other case
    // needs Firebase user data and may fail.
    if (rawCredential.getProviderType() == ProviderType.EMAIL && StringUtils.isFilled(rawCredential.getEmail())) {
      return Tasks.forResult(new RegisterStrategy(rawCredential.getEmail()));

    } else {
      return createRegisterFirebaseStrategyTask(rawCredential);
    }
  }

  private Task<AuthStrategy> createRegisterFirebaseStrategyTask(final RawCredential rawCredential) {
    // Tasks.call turns the checked AuthException thrown by the callable into a failed task instead
    // of throwing here.
    return Tasks.call(() -> createRegisterFirebaseStrategy(rawCredential));
  }

  private AuthStrategy createRegisterFirebaseStrategy(final RawCredential rawCredential) throws AuthException {
    // Fetched first, so a missing Firebase user or display name fails the task before any
    // credential field is checked.
    final ProviderUserData providerUserData = fetchProviderUserData();

    final String email = rawCredential.getEmail();
    final String authToken = rawCredential.getFirebaseAuthToken();
    final String firebaseUid = rawCredential.getFirebaseUid();

    final String gender = providerUserData.gender;
    final String firstname = providerUserData.firstName;
    final String lastname = providerUserData.lastName;
    final String salutation = providerUserData.salutation;

    RegisterStrategy unifiedCredential = null;
    // Email, Firebase uid and auth token must all be filled; the name fields come from fetched
    // data and are not checked here.
    if (StringUtils.isFilled(email, firebaseUid, authToken)) {
      RegisterFirebaseCredential credential = new RegisterFirebaseCredential(gender, email, authToken, firstname, lastname, salutation, firebaseUid, rawCredential.getProviderType());
      unifiedCredential = new RegisterStrategy(credential);
    }

    if (unifiedCredential != null) {
      return unifiedCredential;

    } else {
      String userData = providerUserData.toString();
      String rawCredentialString = rawCredential.toString();
      // The message joins the raw credential and the provider data strings so that the failing
      // input can be seen in the log.
      throw new RegisterUserException("Invalid raw credentials for registration:" + rawCredentialString + " " + userData, null);

    }
  }

  /**
   * Builds name data for registration. Gender is fixed and the salutation comes from remote
   * config; names come from the Facebook profile when both are present, otherwise from the
   * Firebase display name.
   */
  private ProviderUserData fetchProviderUserData() throws FetchException {
    final RegisterLoginRemoteConfig remoteConfig = new RegisterLoginRemoteConfig();

    final String providerDisplayName = getAndCheckFirebaseDisplayName();
    final Profile facebookProfile = Profile.getCurrentProfile();

    final String gender = "n";
    final String salutation = remoteConfig.getRegisterUserGenderIsNotAvailable();

    String firstname = null;
    String lastname = null;

    if (facebookProfile != null) {
      firstname = facebookProfile.getFirstName();
      lastname = facebookProfile.getLastName();
    }

    // If either Facebook name is missing, the display name is split at its last space. "Anna Maria
    // Schmidt" gives firstname "Anna Maria" and lastname "Schmidt". "Cher" sets only lastname, so
    // firstname stays as Facebook gave it, or falls back to the remote config placeholder. "Anna "
    // gives lastname "" and firstname "Anna".
    if (firstname == null || lastname == null) {
      // If the extended infos can't be fetched, we try to make the most from the displayname (split by latest space separator)
      int latestSpaceIndex = providerDisplayName.lastIndexOf(' ');

      if (latestSpaceIndex != -1) {
        lastname = providerDisplayName.substring(latestSpaceIndex + 1, providerDisplayName.length());
        firstname = providerDisplayName.substring(0, latestSpaceIndex);
      } else {
        lastname = providerDisplayName;
      }

      if (StringUtils.isNullOrEmpty(firstname)) {
        firstname = remoteConfig.getRegisterUserFirstNameIsNotAvailable();
      }
    }

    return new ProviderUserData(gender, salutation, firstname, lastname);
  }

  /**
   * Returns the current Firebase user's display name. It throws FetchException if there is no
   * user, and shows a remote-config toast before throwing when the name is null or empty.
   */
  private String getAndCheckFirebaseDisplayName() throws FetchException {
    final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
    if (firebaseUser == null) {
      throw new FetchException("Firebase user is null");
    }

    final String providerDisplayName = firebaseUser.getDisplayName();
    if (StringUtils.isNullOrEmpty(providerDisplayName)) {
      final String errorMessage = new RegisterLoginRemoteConfig().getRegisterUserNameIsNotAvailable();
      Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show();
      throw new FetchException("Firebase user display name is null: Firebase User " + firebaseUser);
    }

    return providerDisplayName;
  }

  private Task<AuthStrategy> createLoginStrategyTask(final RawCredential rawCredential) {
    return Tasks.call(() -> createLoginStrategy(rawCredential));
  }

  /**
   * Checks in order of precedence: email plus password, then Firebase uid plus token, then email
   * alone as user id. With none of these filled, it throws, which fails the task.
   */
  private AuthStrategy createLoginStrategy(final RawCredential rawCredential) throws LoginUserException {
    final AuthStrategy unifiedCredential;

    if (StringUtils.isFilled(rawCredential.getEmail(), rawCredential.getPassword())) {
      LoginEmailCredential emailCredential = new LoginEmailCredential(rawCredential.getEmail(), rawCredential.getPassword());
      unifiedCredential = new LoginStrategy(emailCredential);

    } else if (StringUtils.isFilled(rawCredential.getFirebaseUid(), rawCredential.getFirebaseAuthToken())) {
      LoginFirebaseCredential firebaseCredential = new LoginFirebaseCredential(rawCredential.getFirebaseUid(), rawCredential.getFirebaseAuthToken(), rawCredential.getProviderType());
      unifiedCredential = new LoginStrategy(firebaseCredential);

    } else if (StringUtils.isFilled(rawCredential.getEmail())) {
      final String emailBasedUserId = rawCredential.getEmail();
      unifiedCredential = new LoginStrategy(emailBasedUserId);
    } else {
      throw new LoginUserException("Invalid raw credentials for login:" + rawCredential.toString(), null);
    }

    return unifiedCredential;
  }

  /**
   * Holds the values gathered by fetchProviderUserData; its toString feeds the registration error
   * message.
   */
  private static class ProviderUserData {
    private final String gender;
    private final String salutation;
    private final String firstName;
    private final String lastName;

    ProviderUserData(final String gender, final String salutation, final String firstName, final String lastName) {
      super();
      this.gender = gender;
      this.salutation = salutation;
      this.firstName = firstName;
      this.lastName = lastName;
    }

    @Override
    public String toString() {
      return ProviderUserData.class.getSimpleName() + ": gender, salutation, firstName, lastName: " + Arrays.toString(new Object[]{gender, salutation, firstName, lastName});
    }
  }

  /**
   * Extends AuthException, so fetch failures pass through the AuthException throws clause of
   * createRegisterFirebaseStrategy.
   */
  private class FetchException extends AuthException {
    FetchException(final String message) {
      super(message, null);
    }
  }
}
